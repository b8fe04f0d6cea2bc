/*
 * Holds a consolidated reward-points reply: ResponseCode and ResponseMessage report the outcome,
 * and Data lists one row per user with mobile number, username, name and points. No constructor is
 * declared, so Java supplies a no-argument one and Gson calls it, which means Data starts as an
 * empty list and stays empty, not null, when the reply has no "Data" key.
 */
package com.cynoria.liberty.pojos;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ConsolidatedLoyalityPointsReportPojo {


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



    public List<ConsolidatedLoyalityPointsReportPojoInner> getData() {
        return Data;
    }

    /**
     * Keeps the caller's list reference; the list is not copied.
     */
    public void setData(List<ConsolidatedLoyalityPointsReportPojoInner> data) {
        Data = data;
    }

    public List<ConsolidatedLoyalityPointsReportPojoInner> Data = new ArrayList<>();



    /**
     * RewardPoints is a String, so totals need parsing first; a key missing from a row leaves its
     * field null.
     */
    public class ConsolidatedLoyalityPointsReportPojoInner {
        @SerializedName("MobileNo")
        public String MobileNo;
        @SerializedName("Username")
        public String Username;
        @SerializedName("Name")
        public String Name;
        @SerializedName("RewardPoints")
        public String RewardPoints;

        public String getUsername() {
            return Username;
        }

        public void setUsername(String username) {
            Username = username;
        }


        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public String getMobileNo() {
            return MobileNo;
        }

        public void setMobileNo(String mobileNo) {
            MobileNo = mobileNo;
        }

        public String getRewardPoints() {
            return RewardPoints;
        }

        public void setRewardPoints(String rewardPoints) {
            RewardPoints = rewardPoints;
        }
    }
}
