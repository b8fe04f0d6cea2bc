package com.cynoria.liberty.pojos;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply-only: GET BrandMaster/GetBrand fills it. Details holds one entry per brand, and the caller
 * picks the brand by its Id.
 */
public class BrandSelectionPojo {

    @SerializedName("ResponseCode")
    public String ResponseCode;

    @SerializedName("ResponseMessage")
    public String ResponseMessage;

    @SerializedName("Details")
    public List<Detail> Details = new ArrayList<>();

    public String getResponseCode() {
        return ResponseCode;
    }

    public String getResponseMessage() {
        return ResponseMessage;
    }

    public List<Detail> getDetails() {
        return Details;
    }

    /**
     * One brand. Id is a number in the JSON; callers compare it as text through toString().
     */
    public class Detail {

        @SerializedName("Id")
        public Integer Id;

        @SerializedName("TestomonialLink")
        public String TestomonialLink;

        @SerializedName("MaintenanceTips")
        public String MaintenanceTips;

        @SerializedName("CarouselImagesList")
        public List<String> CarouselImagesList = new ArrayList<>();

        @SerializedName("SocialList")
        public List<SocialList> SocialList = new ArrayList<>();

        public Integer getId() {
            return Id;
        }

        public String getTestomonialLink() {
            return TestomonialLink;
        }

        public String getMaintenanceTips() {
            return MaintenanceTips;
        }

        public List<String> getCarouselImagesList() {
            return CarouselImagesList;
        }

        public List<SocialList> getSocialList() {
            return SocialList;
        }
    }

    /**
     * One social network link, e.g. Name "Facebook" with its Link URL. Callers match Name exactly.
     */
    public class SocialList {

        @SerializedName("Name")
        public String Name;

        @SerializedName("Link")
        public String Link;

        public String getName() {
            return Name;
        }

        public String getLink() {
            return Link;
        }
    }
}
