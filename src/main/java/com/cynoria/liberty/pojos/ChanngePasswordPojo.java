/*
 * Request and reply body for a password change: the constructor sets the four fields sent out, and
 * the reply fills responseCode and responseMessage, which are read through their getters.
 */
package com.cynoria.liberty.pojos;

import com.google.gson.annotations.SerializedName;

public class ChanngePasswordPojo {

    @SerializedName("loggedInUsing")
    public  String loggedInUsing ;
    @SerializedName("loginId")
    public String loginId ;
    @SerializedName("newPassword")
    public  String newPassword ;
    @SerializedName("oldPassword")
    public String oldPassword ;
    /**
     * Keys here are camelCase ("loginId", "responseCode"), unlike the capitalised keys in the
     * report classes, and Gson matches them case-sensitively, so the reply must use these exact
     * spellings.
     */
    @SerializedName("responseCode")
    public  String responseCode ;
    @SerializedName("responseMessage")
    public  String responseMessage ;


    /**
     * The response fields stay null here, so with Gson defaults they are left out of the request
     * JSON.
     */
    public ChanngePasswordPojo(String loggedInUsing, String loginId, String newPassword, String oldPassword) {
        this.loggedInUsing = loggedInUsing;
        this.loginId = loginId;
        this.newPassword = newPassword;
        this.oldPassword = oldPassword;

    }

    public String getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public void setResponseMessage(String responseMessage) {
        this.responseMessage = responseMessage;
    }
}
