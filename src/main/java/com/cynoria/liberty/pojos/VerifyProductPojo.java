package com.cynoria.liberty.pojos;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Request and reply share one object. The constructor fills the scan request (label code, user,
 * device and location); the reply fills the product details, its images, social links and the
 * free-form key/value properties, the warranty state and the installation links. Null fields are
 * left out when serializing under Gson's defaults.
 */
public class VerifyProductPojo {

    @SerializedName("lablelUUID")
    public String lablelUUID;

    @SerializedName("userId")
    public String userId;

    @SerializedName("userPhone")
    public String userPhone;

    @SerializedName("userEmail")
    public String userEmail;

    @SerializedName("longitude")
    public String longitude;

    @SerializedName("latitude")
    public String latitude;

    @SerializedName("deviceType")
    public String deviceType;

    @SerializedName("cityName")
    public String cityName;

    @SerializedName("districtName")
    public String districtName;

    @SerializedName("countryName")
    public String countryName;

    @SerializedName("stateName")
    public String stateName;

    @SerializedName("PostalCode")
    public String PostalCode;

    @SerializedName("ResponseCode")
    public String ResponseCode;

    @SerializedName("ResponseMessage")
    public String ResponseMessage;

    @SerializedName("ProductId")
    public String ProductId;

    @SerializedName("ProductName")
    public String ProductName;

    @SerializedName("ProductCode")
    public String ProductCode;

    @SerializedName("Description")
    public String Description;

    @SerializedName("BatchNumber")
    public String BatchNumber;

    @SerializedName("FeedbackId")
    public String FeedbackId;

    @SerializedName("MRP")
    public String MRP;

    /**
     * The points a genuine scan of this product earns.
     */
    @SerializedName("RewardPoints")
    public String RewardPoints;

    /**
     * Date the label's warranty was registered; empty while it is not.
     */
    @SerializedName("WarrantyStartDate")
    public String WarrantyStartDate;

    /**
     * Links of the product's installation manuals and videos.
     */
    @SerializedName("Manual")
    public List<String> Manual;

    @SerializedName("Video")
    public List<String> Video;

    /**
     * Image URLs; an ArrayList because the caller passes it on as an Intent extra.
     */
    @SerializedName("Images")
    public ArrayList<String> Images;

    @SerializedName("SocialList")
    public List<BrandSelectionPojo.SocialList> SocialList;

    /**
     * The product's extra attributes as key/value rows, read directly by the caller.
     */
    @SerializedName("properties")
    public List<DynamicKeyValuePojoInner> properties;

    public VerifyProductPojo(String lablelUUID, String userId, String userPhone, String userEmail,
                             String longitude, String latitude, String deviceType, String cityName,
                             String districtName, String countryName, String stateName, String PostalCode) {
        this.lablelUUID = lablelUUID;
        this.userId = userId;
        this.userPhone = userPhone;
        this.userEmail = userEmail;
        this.longitude = longitude;
        this.latitude = latitude;
        this.deviceType = deviceType;
        this.cityName = cityName;
        this.districtName = districtName;
        this.countryName = countryName;
        this.stateName = stateName;
        this.PostalCode = PostalCode;
    }

    public String getResponseCode() {
        return ResponseCode;
    }

    public String getResponseMessage() {
        return ResponseMessage;
    }

    public String getProductId() {
        return ProductId;
    }

    public String getProductName() {
        return ProductName;
    }

    public String getProductCode() {
        return ProductCode;
    }

    public String getDescription() {
        return Description;
    }

    public String getBatchNumber() {
        return BatchNumber;
    }

    public String getFeedbackId() {
        return FeedbackId;
    }

    public ArrayList<String> getImages() {
        return Images;
    }

    public List<BrandSelectionPojo.SocialList> getSocialList() {
        return SocialList;
    }

    /**
     * One product attribute, e.g. key "Size" with value "8".
     */
    public static class DynamicKeyValuePojoInner {

        @SerializedName("key")
        public String key;

        @SerializedName("value")
        public String value;
    }
}
