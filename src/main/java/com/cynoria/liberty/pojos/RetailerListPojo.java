/*
 * Holds one retailer's email, mobile number, login id and name, each mapped by Gson to the JSON
 * key of the same name. The public fields and the getters and setters reach the same values.
 */
package com.cynoria.liberty.pojos;

import com.google.gson.annotations.SerializedName;

public class RetailerListPojo {

    @SerializedName("EmailID")
    public String EmailID;
    @SerializedName("MobileNumber")
    public String MobileNumber;
    @SerializedName("LoginId")
    public String LoginId;
    @SerializedName("Name")
    public String Name;


public String getEmailID() {
        return EmailID;
    }

public void setEmailID(String emailID) {
        EmailID = emailID;
    }

public String getMobileNumber() {
        return MobileNumber;
    }

public void setMobileNumber(String mobileNumber) {
        MobileNumber = mobileNumber;
    }

public String getLoginId() {
        return LoginId;
    }

public void setLoginId(String loginId) {
        LoginId = loginId;
    }

public String getName() {
        return Name;
    }

public void setName(String name) {
        Name = name;
    }

}
