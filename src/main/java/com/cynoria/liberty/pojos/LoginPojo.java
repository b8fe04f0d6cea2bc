/*
 * Login request body: the constructor sets UserName and Password, sent under the keys "UserName"
 * and "Password".
 */
package com.cynoria.liberty.pojos;

import com.google.gson.annotations.SerializedName;

public class LoginPojo {

    public LoginPojo(String userName, String password) {
        UserName = userName;
        Password = password;
    }

    @SerializedName("UserName")
    public String UserName;

    @SerializedName("Password")
    public String Password;

}
