/*
 * Carries both a passbook query and its reply: the constructor fills FromDate, ToDate, Username
 * and LoginType for the request, and Gson fills ResponseCode, ResponseMessage and the Data rows
 * from the reply. Rows are AllPassbookPojoInner objects, reached through the public Data field or
 * through getData and setData.
 */
package com.cynoria.liberty.pojos;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AllPassbookPojo {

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

         @SerializedName("LoginType")
    public String LoginType;

    public List<AllPassbookPojoInner> getData() {
        return Data;
    }

    /**
     * Stores the given list itself, not a copy, so later changes to that list show through
     * getData.
     */
    public void setData(List<AllPassbookPojoInner> data) {
        Data = data;
    }

    public List<AllPassbookPojoInner> Data = new ArrayList<>();

    /**
     * ResponseCode and ResponseMessage stay null, and Gson by default omits null fields, so the
     * request sends the four filters plus an empty Data array.
     */
    public AllPassbookPojo( String fromDate, String toDate, String username, String loginType) {

        FromDate = fromDate;
        ToDate = toDate;
        Username = username;
        LoginType = loginType;
    }

    /**
     * Every value, Points included, is a String, so any arithmetic needs parsing first.
     */
    public class AllPassbookPojoInner {
        @SerializedName("Name")
        public String Name;
        @SerializedName("NameTo")
        public String NameTo;
        @SerializedName("Date")
        public String Date;
        @SerializedName("Status")
        public String Status;
        @SerializedName("Points")
        public String Points;
        @SerializedName("ProductName")
        public String ProductName;

        public String getPoints() {
            return Points;
        }

        public void setPoints(String points) {
            Points = points;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public String getNameTo() {
            return NameTo;
        }

        public void setNameTo(String nameTo) {
            NameTo = nameTo;
        }

        public String getDate() {
            return Date;
        }

        public void setDate(String date) {
            Date = date;
        }

        public String getStatus() {
            return Status;
        }

        public void setStatus(String status) {
            Status = status;
        }

        public String getProductName() {
            return ProductName;
        }

        public void setProductName(String productName) {
            ProductName = productName;
        }
    }
}
