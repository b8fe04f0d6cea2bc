/*
 * Request and reply for a reward-points report over a date range: the constructor sets FromDate,
 * ToDate and Username for the request, and the reply fills ResponseCode, ResponseMessage and Data.
 * Each Data row is a LoyalityPointsReportPojoInner with its UID, user, product code and name,
 * SapCode, points, verified date and e-mail. Values of every kind, dates and points included, are
 * carried as Strings exactly as the JSON gives them.
 */
package com.cynoria.liberty.pojos;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class LoyalityPointsReportPojo {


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

         @SerializedName("FromDate")
    public String FromDate;

         @SerializedName("ToDate")
    public String ToDate;

         @SerializedName("Username")
    public String Username;

    /**
     * The dates are stored as passed, with no parsing or range check, so their format must be
     * whatever the receiving service expects; the response fields stay null and Gson by default
     * omits them.
     */
    public LoyalityPointsReportPojo( String fromDate, String toDate, String username ) {

        FromDate = fromDate;
        ToDate = toDate;
        Username = username;
    }

    public List<LoyalityPointsReportPojoInner> getData() {
        return Data;
    }

    public void setData(List<LoyalityPointsReportPojoInner> data) {
        Data = data;
    }

    /**
     * This class has no no-argument constructor, so Gson creates it without running this
     * initializer; if the reply has no "Data" key, Data can end up null instead of an empty list.
     */
    public List<LoyalityPointsReportPojoInner> Data = new ArrayList<>();

    public class LoyalityPointsReportPojoInner {
        @SerializedName("UID")
        public String UID;
        @SerializedName("UserName")
        public String UserName;
        @SerializedName("Name")
        public String Name;
        @SerializedName("ProductCode")
        public String ProductCode;

        @SerializedName("ProductName")
        public String ProductName;
        @SerializedName("RewardPoints")
        public String RewardPoints;

        /**
         * Gson matches "VerfiedDate" exactly as written here, so the field, its annotation and the
         * JSON key must keep the same spelling.
         */
        @SerializedName("VerfiedDate")
        public String VerfiedDate;

        @SerializedName("EmailId")
        public String EmailId;

        @SerializedName("SapCode")
        public String SapCode;

        public String getUID() {
            return UID;
        }

        /**
         * this.UID is needed because the parameter hides the field.
         */
        public void setUID(String UID) {
            this.UID = UID;
        }

        public String getVerfiedDate() {
            return VerfiedDate;
        }

        public void setVerfiedDate(String verfiedDate) {
            VerfiedDate = verfiedDate;
        }

        public String getRewardPoints() {
            return RewardPoints;
        }

        public void setRewardPoints(String rewardPoints) {
            RewardPoints = rewardPoints;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public String getEmailId() {
            return EmailId;
        }

        public void setEmailId(String emailId) {
            EmailId = emailId;
        }

        public String getProductCode() {
            return ProductCode;
        }

        public void setProductCode(String productCode) {
            ProductCode = productCode;
        }

        public String getProductName() {
            return ProductName;
        }

        public void setProductName(String productName) {
            ProductName = productName;
        }

        public String getSapCode() {
            return SapCode;
        }

        public void setSapCode(String sapCode) {
            SapCode = sapCode;
        }

        public String getUserName() {
            return UserName;
        }

        public void setUserName(String userName) {
            UserName = userName;
        }
    }
}
