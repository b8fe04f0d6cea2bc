/*
 * Carries an issue report in Gson-mapped String fields. The constructor fills userName, productID,
 * MRP and description, while Message and Code are filled only by their setters or by Gson when
 * JSON is parsed into this type.
 */
package com.cynoria.liberty.pojos;

import com.google.gson.annotations.SerializedName;

public class RaiseIssueSubmitPojo {

    public RaiseIssueSubmitPojo(String userName, String productID, String MRP, String description) {
        this.userName = userName;
        this.productID = productID;
        this.MRP = MRP;
        this.description = description;
    }

    @SerializedName("userName")
    public String userName;

    @SerializedName("productID")
    public String productID;

    /**
     * MRP is a String, so nothing here parses or checks it as a number.
     */
    @SerializedName("MRP")
    public String MRP;

    @SerializedName("description")
    public String description;

    @SerializedName("Message")
    public String Message;

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    @SerializedName("Code")
    public String Code;



}
