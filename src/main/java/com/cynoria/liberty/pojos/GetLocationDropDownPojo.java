/*
 * Holds a location reply with ResponseCode, ResponseMessage and a single location string; unlike
 * the sibling classes its fields are private, so other code must use the getters and setters,
 * while Gson still reaches the fields by reflection.
 */
package com.cynoria.liberty.pojos;

import com.google.gson.annotations.SerializedName;

public class GetLocationDropDownPojo {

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

        public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    @SerializedName("ResponseCode")
    private  String ResponseCode ;

    @SerializedName("ResponseMessage")
    private String ResponseMessage ;

    /**
     * The key is lower-case "location", so a reply sending "Location" leaves this field null.
     */
    @SerializedName("location")
    private String location ;

}
