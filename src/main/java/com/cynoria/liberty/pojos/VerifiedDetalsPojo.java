/*
 * Describes one verification record. The sixteen-argument constructor fills every data field from
 * stampNo to pincode, while ResponseCode and ResponseMessage stay null until a setter or Gson
 * fills them. Gson maps each field to the key in its annotation, so the spelling and case, such as
 * IPorMAC and productId, must match the JSON being read or written. All values are Strings, dates
 * and pincode included, and none is parsed here.
 */
package com.cynoria.liberty.pojos;

import com.google.gson.annotations.SerializedName;

public class VerifiedDetalsPojo {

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

    @SerializedName("ResponseCode")
    public String ResponseCode;
    @SerializedName("ResponseMessage")
    public String ResponseMessage;
    @SerializedName("stampNo")
    public String stampNo;
    @SerializedName("productId")
    public String productId;
    @SerializedName("status")
    public String status;
    @SerializedName("username")
    public String username;
    @SerializedName("mobile")
    public String mobile;

    /**
     * Arguments are positional and all String, so swapping two of them, such as state and country,
     * still compiles and stores each value in the wrong field.
     */
    public VerifiedDetalsPojo(String stampNo, String productId, String status, String username, String mobile, String email, String remarks, String verifiedBy, String verifiedOn, String verificationMode, String ipOrMAC, String location, String address, String state, String country, String pincode) {
        this.stampNo = stampNo;
        this.productId = productId;
        this.status = status;
        this.username = username;
        this.mobile = mobile;
        this.email = email;
        this.remarks = remarks;
        this.verifiedBy = verifiedBy;
        this.verifiedOn = verifiedOn;
        this.verificationMode = verificationMode;
        // The ipOrMAC parameter goes to the field IPorMAC, which is serialized under the key
        // IPorMAC.
        IPorMAC = ipOrMAC;
        this.location = location;
        this.address = address;
        this.state = state;
        this.country = country;
        this.pincode = pincode;
    }

    @SerializedName("email")
    public String email;
    @SerializedName("remarks")
    public String remarks;
    @SerializedName("verifiedBy")
    public String verifiedBy;
    @SerializedName("verifiedOn")
    public String verifiedOn;
    @SerializedName("verificationMode")
    public String verificationMode;
    @SerializedName("IPorMAC")
    public String IPorMAC;
    @SerializedName("location")
    public String location;
    @SerializedName("address")
    public String address;
    @SerializedName("state")
    public String state;
    @SerializedName("country")
    public String country;
    @SerializedName("pincode")
    public String pincode;

}
