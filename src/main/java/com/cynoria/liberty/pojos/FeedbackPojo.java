/*
 * Feedback submission body, with responseCode and responseMessage read back from the reply through
 * their getters.
 */
package com.cynoria.liberty.pojos;

import com.google.gson.annotations.SerializedName;

public class FeedbackPojo {

    /**
     * Short form: only FeedbackId and Feedback are set, so Name, MobileNumber, EmailId,
     * ScannedImage and PurchasedFrom stay null and, with Gson defaults, are left out of the JSON.
     */
    public FeedbackPojo(String feedbackId, String feedback) {

        FeedbackId = feedbackId;
        Feedback = feedback;
    }

    /**
     * The parameters share the fields' names and hide them, so this. is needed on every assignment
     * except FeedbackId, whose parameter is lower-case; without it the parameter would be assigned
     * to itself and the field would stay null.
     */
    public FeedbackPojo(String feedbackId,String Name,String MobileNumber,String Feedback,String EmailId,String ScannedImage, String PurchasedFrom) {
        FeedbackId = feedbackId;
        this.Name = Name;
        this.MobileNumber = MobileNumber;
        this.Feedback = Feedback;
        this.EmailId = EmailId;
        this.ScannedImage = ScannedImage;
        this.PurchasedFrom = PurchasedFrom;
    }

    @SerializedName("responseCode")
    public  String responseCode ;

    @SerializedName("responseMessage")
    public  String responseMessage ;
    @SerializedName("FeedbackId")
    public String FeedbackId ;

    @SerializedName("Name")
    public String Name ;

    @SerializedName("MobileNumber")
    public String MobileNumber ;

    @SerializedName("Feedback")
    public String Feedback ;

    @SerializedName("EmailId")
    public String EmailId ;

    @SerializedName("ScannedImage")
    public String ScannedImage ;

    @SerializedName("PurchasedFrom")
    public String PurchasedFrom ;

    public String getResponseMessage() {
        return responseMessage;
    }

    public void setResponseMessage(String responseMessage) {
        this.responseMessage = responseMessage;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

}
