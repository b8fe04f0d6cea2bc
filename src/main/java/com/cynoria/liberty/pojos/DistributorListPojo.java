/*
 * Request and reply for a distributor list: the one-argument constructor sets Username for the
 * request, and the reply fills ResponseCode, ResponseMessage and Data with rows holding a name,
 * mobile number and e-mail.
 */
package com.cynoria.liberty.pojos;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class DistributorListPojo {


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

         @SerializedName("Username")
    public String Username;

    /**
     * Only Username is set; the response fields stay null and Gson by default omits them, while
     * Data goes out as an empty array.
     */
    public DistributorListPojo(String username) {

        Username = username;
    }

    /**
     * Gson finds and calls this no-argument constructor when parsing, so the Data initializer runs
     * and Data is an empty list rather than null if the reply carries no "Data" key.
     */
    public DistributorListPojo() {

    }

    public List<DistributorListInnerPojo> getData() {
        return Data;
    }

    public void setData(List<DistributorListInnerPojo> data) {
        Data = data;
    }

    public List<DistributorListInnerPojo> Data = new ArrayList<>();

    public class DistributorListInnerPojo {

        @SerializedName("Name")
        public String Name;

        @SerializedName("MobileNumber")
        public String MobileNumber;

        @SerializedName("EmailId")
        public String EmailId;

        public String getEmailId() {
            return EmailId;
        }

        public void setEmailId(String emailId) {
            EmailId = emailId;
        }

        public String getMobileNumber() {
            return MobileNumber;
        }

        public void setMobileNumber(String mobileNumber) {
            MobileNumber = mobileNumber;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }
    }
}
