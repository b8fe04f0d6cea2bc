/*
 * Asks for a user's reward points by e-mail: the constructor sets email for the request, and the
 * reply fills ResponseCode, ResponseMessage and RewardPoints, read through their getters.
 */
package com.cynoria.liberty.pojos;

import com.google.gson.annotations.SerializedName;

public class LoyaltyPointsMobilePojo {

    public LoyaltyPointsMobilePojo(String email) {

        this.email = email;
    }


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

        public String getRewardPoints() {
            return RewardPoints;
        }

        public void setRewardPoints(String rewardPoints) {
            RewardPoints = rewardPoints;
        }

        @SerializedName("ResponseCode")
    public String ResponseCode;

         @SerializedName("ResponseMessage")
    public String ResponseMessage;

         @SerializedName("email")
    public String email;

         /**
          * RewardPoints is a String and stays null until a reply sets it, so parse it before doing
          * arithmetic.
          */
         @SerializedName("RewardPoints")
    public String RewardPoints;
}
