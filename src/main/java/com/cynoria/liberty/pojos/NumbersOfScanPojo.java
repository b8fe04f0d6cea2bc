/*
 * Request and reply for a user's scan history: the username constructor builds the request, and
 * the reply fills ResponseCode, ResponseMessage and ResponseTable with NumbersOfScanInner rows.
 * Each row carries a RandomNumber, status, date, product name and code, an image URL and a company
 * name, all as Strings. The email field is mapped but neither constructor sets it, so it is sent
 * only if a caller assigns it directly.
 */
package com.cynoria.liberty.pojos;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class NumbersOfScanPojo {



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

         @SerializedName("email")
    public String email;

         @SerializedName("username")
    public String username;

    /**
     * Sets only username; email and the response fields stay null and Gson by default leaves them
     * out, while ResponseTable goes out as an empty array.
     */
    public NumbersOfScanPojo( String username) {
        this.username = username;
    }

    /**
     * Gson calls this constructor when parsing, so the ResponseTable initializer runs and the list
     * is empty, not null, when the reply lacks that key.
     */
    public NumbersOfScanPojo( ) {

    }

    public List<NumbersOfScanInner> getResponseTable() {
        return ResponseTable;
    }

    public void setResponseTable(List<NumbersOfScanInner> responseTable) {
        ResponseTable = responseTable;
    }

    public List<NumbersOfScanInner> ResponseTable = new ArrayList<>();

    public class NumbersOfScanInner{
        @SerializedName("RandomNumber")
        public String RandomNumber;
        @SerializedName("Status")
        public String Status;
        @SerializedName("Date")
        public String Date;
        @SerializedName("ProductName")
        public String ProductName;
        @SerializedName("ProductCode")
        public String ProductCode;

        public String getRandomNumber() {
            return RandomNumber;
        }

        public void setRandomNumber(String randomNumber) {
            RandomNumber = randomNumber;
        }

        public String getProductCode() {
            return ProductCode;
        }

        public void setProductCode(String productCode) {
            ProductCode = productCode;
        }

        public String getStatus() {
            return Status;
        }

        public void setStatus(String status) {
            Status = status;
        }

        public String getDate() {
            return Date;
        }

        public void setDate(String date) {
            Date = date;
        }

        public String getProductName() {
            return ProductName;
        }

        public void setProductName(String productName) {
            ProductName = productName;
        }

        public String getImgURL() {
            return ImgURL;
        }

        public void setImgURL(String imgURL) {
            ImgURL = imgURL;
        }

        public String getCompanyName() {
            return CompanyName;
        }

        public void setCompanyName(String companyName) {
            CompanyName = companyName;
        }

        /**
         * ImgURL and CompanyName are declared after their accessors; field order has no effect on
         * which JSON keys Gson matches.
         */
        @SerializedName("ImgURL")
        public String ImgURL;
        @SerializedName("CompanyName")
        public String CompanyName;
    }
}
