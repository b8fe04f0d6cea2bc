/*
 * Holds a warranty registration in Gson-mapped String fields. The six-argument constructor sets
 * scan number, product, start and end dates, warranty-up-to and creator, and leaves the consumer
 * and bill fields null. The thirteen-argument constructor also fills consumer name, number and
 * address, plus bill number, bill date, party name and bill image. Neither constructor sets
 * ResponseCode or ResponseMessage; only the setters or Gson fill them.
 */
package com.cynoria.liberty.pojos;

import com.google.gson.annotations.SerializedName;

public class WarrantyRegistrationSubmitPojo {

    @SerializedName("ResponseCode")
    public String ResponseCode;

    public String getResponseCode() {
        return ResponseCode;
    }

    public void setResponseCode(String responseCode) {
        ResponseCode = responseCode;
    }

    public String getResponseMessage() {
        return ResponseMessage;
    }

    public void setResponseMessage(String responseMessage) {
        ResponseMessage = responseMessage;
    }

    @SerializedName("ResponseMessage")
    public String ResponseMessage;

    public WarrantyRegistrationSubmitPojo(String scanNumber, String productId, String startDate, String endDate, String warrantyUpTo, String createdBy) {
        this.scanNumber = scanNumber;
        ProductId = productId;
        StartDate = startDate;
        EndDate = endDate;
        WarrantyUpTo = warrantyUpTo;
        CreatedBy = createdBy;
    }

    /**
     * Parameter order differs from field order: consumerNo and consumerAddress come right after
     * consumerName and before the bill values, so callers must follow this signature.
     */
    public WarrantyRegistrationSubmitPojo(String scanNumber, String productId, String startDate, String endDate, String warrantyUpTo, String createdBy, String consumerName, String consumerNo, String consumerAddress, String billNumber, String billDate, String partyName, String billImage) {
        this.scanNumber = scanNumber;
        ProductId = productId;
        StartDate = startDate;
        EndDate = endDate;
        WarrantyUpTo = warrantyUpTo;
        CreatedBy = createdBy;
        ConsumerName = consumerName;
        ConsumerNo = consumerNo;
        ConsumerAddress = consumerAddress;
        BillNumber = billNumber;
        BillDate = billDate;
        PartyName = partyName;
        BillImage = billImage;
    }

    @SerializedName("scanNumber")
    public String  scanNumber;

    @SerializedName("ProductId")
    public String ProductId;

    @SerializedName("StartDate")
    public String StartDate;

    @SerializedName("WarrantyUpTo")
    public String WarrantyUpTo;

    @SerializedName("CreatedBy")
    public String CreatedBy;

    @SerializedName("EndDate")
    public String EndDate;

    @SerializedName("ConsumerName")
    public String   ConsumerName;

    @SerializedName("BillNumber")
    public String   BillNumber;
    @SerializedName("BillDate")
    public String   BillDate;
    @SerializedName("PartyName")
    public String   PartyName;
    /**
     * BillImage is a plain String, and whatever image encoding the caller puts here is stored
     * unchanged.
     */
    @SerializedName("BillImage")
    public String   BillImage;

    @SerializedName("ConsumerNo")
    public String ConsumerNo;

    @SerializedName("ConsumerAddress")
    public String ConsumerAddress;

}
