/*
 * Holds a points redemption. The constructor sets the redeemer, the distributor and the point
 * count, all as Strings. ResponseCode, ResponseMessage and Points stay null until their setters or
 * Gson fill them from the JSON keys of the same names.
 */
package com.cynoria.liberty.pojos;

import com.google.gson.annotations.SerializedName;

public class ReedemPojo {

    public ReedemPojo(String redeemById, String distributorId, String redeemPoints) {
        RedeemById = redeemById;
        DistributorId = distributorId;
        RedeemPoints = redeemPoints;
    }

    @SerializedName("RedeemById")
    public String RedeemById;
    @SerializedName("DistributorId")
    public String DistributorId;
    /**
     * RedeemPoints is a String, so the caller formats the number, and nothing here parses or
     * bounds it.
     */
    @SerializedName("RedeemPoints")
    public String RedeemPoints;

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

    public String getPoints() {
        return Points;
    }

    public void setPoints(String points) {
        Points = points;
    }

    @SerializedName("Points")
    public String Points;

}
