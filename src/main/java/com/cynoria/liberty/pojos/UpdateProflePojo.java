/*
 * Gson body of a profile update: the constructor copies its nine arguments into the request fields
 * unchanged, and the reply later fills only ResponseCode and ResponseMessage. The request keys are
 * lower camel case while the reply keys start with a capital, so each @SerializedName must match
 * the server exactly.
 */
package com.cynoria.liberty.pojos;

import com.google.gson.annotations.SerializedName;

/**
 * Request and reply share one object. The constructor fills the profile fields, and the reply
 * fills ResponseCode and ResponseMessage.
 */
public class UpdateProflePojo {

    /**
     * Null until a reply is parsed, so under Gson's defaults a fresh request omits both reply
     * keys.
     */
    @SerializedName("ResponseCode")
    public String ResponseCode;

    @SerializedName("ResponseMessage")
    public String ResponseMessage;

    @SerializedName("email")
    public String email;

    @SerializedName("firstName")
    public String firstName;

    @SerializedName("lastName")
    public String lastName;

    @SerializedName("username")
    public String username;

    @SerializedName("mobile")
    public String mobile;

    @SerializedName("userTypeID")
    public String userTypeID;

    @SerializedName("lastUpdatedBy")
    public String lastUpdatedBy;

    /**
     * Sent as whatever text the caller passes; no date format is applied here.
     */
    @SerializedName("lastUpdated")
    public String lastUpdated;

    /**
     * A primitive, so it is always sent (true or false).
     */
    @SerializedName("status")
    public boolean status;

    public UpdateProflePojo(String email, String firstName, String lastName, String username, String mobile, String userTypeID, String lastUpdatedBy, String lastUpdated, boolean status) {
        this.email = email;
        this.firstName = firstName;
        this.lastName = lastName;
        this.username = username;
        this.mobile = mobile;
        this.userTypeID = userTypeID;
        this.lastUpdatedBy = lastUpdatedBy;
        this.lastUpdated = lastUpdated;
        this.status = status;
    }

    public String getResponseCode() {
        return ResponseCode;
    }

    public String getResponseMessage() {
        return ResponseMessage;
    }
}
