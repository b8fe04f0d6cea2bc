package com.cynoria.liberty.pojos;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Request and reply share one object. The constructor sets the four request fields, and Gson fills
 * ResponseCode, ResponseMessage and details from the reply. Null fields are left out when
 * serializing under Gson's defaults.
 */
public class DateWisePojo {

    @SerializedName("ResponseCode")
    public String ResponseCode;

    @SerializedName("ResponseMessage")
    public String ResponseMessage;

    @SerializedName("FromDate")
    public String FromDate;

    @SerializedName("ToDate")
    public String ToDate;

    @SerializedName("EmailId")
    public String EmailId;

    @SerializedName("ReportType")
    public String ReportType;

    /**
     * Read directly by the caller. Left without an initializer so a request built by the
     * constructor does not send an empty list; it stays null when the reply lacks the key.
     */
    @SerializedName("details")
    public List<DateWisePojoInner> details;

    public DateWisePojo(String fromDate, String toDate, String emailId, String reportType) {
        FromDate = fromDate;
        ToDate = toDate;
        EmailId = emailId;
        ReportType = reportType;
    }

    public String getResponseCode() {
        return ResponseCode;
    }

    public String getResponseMessage() {
        return ResponseMessage;
    }

    public class DateWisePojoInner {

        @SerializedName("ProductId")
        public String ProductId;

        @SerializedName("ProductName")
        public String ProductName;

        @SerializedName("VerifiedDate")
        public String VerifiedDate;

        @SerializedName("City")
        public String City;

        @SerializedName("State")
        public String State;

        @SerializedName("Country")
        public String Country;

        @SerializedName("Pincode")
        public String Pincode;

        @SerializedName("Address")
        public String Address;

        @SerializedName("StatusMessage")
        public String StatusMessage;

        public String getProductId() {
            return ProductId;
        }

        public String getProductName() {
            return ProductName;
        }

        public String getVerifiedDate() {
            return VerifiedDate;
        }

        public String getCity() {
            return City;
        }

        public String getState() {
            return State;
        }

        public String getCountry() {
            return Country;
        }

        public String getPincode() {
            return Pincode;
        }

        public String getAddress() {
            return Address;
        }

        public String getStatusMessage() {
            return StatusMessage;
        }
    }
}
