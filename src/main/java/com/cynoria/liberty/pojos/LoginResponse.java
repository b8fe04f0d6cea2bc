package com.cynoria.liberty.pojos;

import com.google.gson.annotations.SerializedName;

/**
 * Both the login request (LoginPojo's UserName, which may be the email or the mobile number, and
 * Password) and its answer: responseCode "200" with the session, or another code with
 * responseMessage.
 */
public class LoginResponse extends LoginPojo {

    public LoginResponse(String userName, String password) {
        super(userName, password);
    }

    @SerializedName("responseCode")
    public String responseCode;

    @SerializedName("responseMessage")
    public String responseMessage;

    @SerializedName("Token")
    public String Token;

    @SerializedName("UserId")
    public String UserId;

    @SerializedName("LoginId")
    public String LoginId;

    @SerializedName("Name")
    public String Name;

    @SerializedName("EmailId")
    public String EmailId;

    @SerializedName("MobileNumber")
    public String MobileNumber;

    @SerializedName("LoginType")
    public String LoginType;

    @SerializedName("City")
    public String City;
}
