package com.cynoria.liberty.pojos;

import com.google.gson.annotations.SerializedName;

/**
 * Request and reply share one object. The constructor sets Rating and FeedbackId; the reply fills
 * the response code, message and the product's rating totals.
 */
public class RatingPojo {

    @SerializedName("Rating")
    public float Rating;

    @SerializedName("FeedbackId")
    public String FeedbackId;

    @SerializedName("ResponseCode")
    public String ResponseCode;

    @SerializedName("ResponseMessage")
    public String ResponseMessage;

    @SerializedName("ProductRating")
    public String ProductRating;

    @SerializedName("TotalRatingCount")
    public String TotalRatingCount;

    public RatingPojo(float rating, String feedbackId) {
        Rating = rating;
        FeedbackId = feedbackId;
    }

    public String getResponseCode() {
        return ResponseCode;
    }

    public String getResponseMessage() {
        return ResponseMessage;
    }

    public String getProductRating() {
        return ProductRating;
    }

    public String getTotalRatingCount() {
        return TotalRatingCount;
    }
}
