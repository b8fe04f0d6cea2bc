package com.cynoria.liberty.pojos;

import com.google.gson.annotations.SerializedName;

/**
 * Request and reply share one object. The constructor fills the registration fields; the reply
 * echoes the user back (Id, Name, EmailId, MobileNumber, Image) with its response code and message.
 * Null fields are left out when serializing under Gson's defaults.
 */
public class SignupPojo {

    @SerializedName("ResponseCode")
    public String ResponseCode;

    @SerializedName("ResponseMessage")
    public String ResponseMessage;

    @SerializedName("Id")
    public String Id;

    @SerializedName("Password")
    public String Password;

    @SerializedName("Name")
    public String Name;

    @SerializedName("Address")
    public String Address;

    @SerializedName("City")
    public String City;

    @SerializedName("State")
    public String State;

    @SerializedName("Country")
    public String Country;

    @SerializedName("Pincode")
    public String Pincode;

    @SerializedName("MobileNumber")
    public String MobileNumber;

    /**
     * The profile picture.
     */
    @SerializedName("Image")
    public String Image;

    @SerializedName("EmailId")
    public String EmailId;

    public SignupPojo(String password, String name, String address, String city, String state, String country, String pincode, String mobile, String profilePicture, String emailId) {
        Password = password;
        Name = name;
        Address = address;
        City = city;
        State = state;
        Country = country;
        Pincode = pincode;
        MobileNumber = mobile;
        Image = profilePicture;
        EmailId = emailId;
    }

    public String getResponseCode() {
        return ResponseCode;
    }

    public String getResponseMessage() {
        return ResponseMessage;
    }

    public String getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }

    public String getMobileNumber() {
        return MobileNumber;
    }

    public String getImage() {
        return Image;
    }

    public String getEmailId() {
        return EmailId;
    }
}
