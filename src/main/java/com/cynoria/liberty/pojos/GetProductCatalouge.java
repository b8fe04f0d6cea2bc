/*
 * Gson holder for the catalogue reply: a ResponseCode and a list of DetailsBean items, each
 * holding one product's attributes as text plus its image link. Nothing is computed; the getters
 * return the parsed fields unchanged.
 */
package com.cynoria.liberty.pojos;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply-only: GET ProductMaster/GetProductCatalouge fills it, one DetailsBean per catalogue item.
 */
public class GetProductCatalouge {

    /**
     * Held as text; a numeric 200 in the JSON arrives as "200".
     */
    @SerializedName("ResponseCode")
    public String ResponseCode;

    /**
     * Starts as an empty list, so a reply without the Details key yields an empty list, while an
     * explicit JSON null replaces it with null.
     */
    @SerializedName("Details")
    public List<DetailsBean> Details = new ArrayList<>();

    public String getResponseCode() {
        return ResponseCode;
    }

    public List<DetailsBean> getDetails() {
        return Details;
    }

    /**
     * Every field is a String; Gson reads a JSON number into a String field as its text, so a Size
     * of 8 becomes "8".
     */
    public class DetailsBean {

        @SerializedName("ProductType")
        public String ProductType;

        @SerializedName("ArticleNo")
        public String ArticleNo;

        @SerializedName("Color")
        public String Color;

        @SerializedName("Size")
        public String Size;

        @SerializedName("Upper")
        public String Upper;

        @SerializedName("Lining")
        public String Lining;

        @SerializedName("Toe")
        public String Toe;

        @SerializedName("Sole")
        public String Sole;

        @SerializedName("AntiPenetration")
        public String AntiPenetration;

        @SerializedName("Property")
        public String Property;

        /**
         * Image URL; null or "" makes the adapters load a placeholder instead.
         */
        @SerializedName("ProductImage")
        public String ProductImage;

        public String getProductType() {
            return ProductType;
        }

        public String getArticleNo() {
            return ArticleNo;
        }

        public String getColor() {
            return Color;
        }

        public String getSize() {
            return Size;
        }

        public String getUpper() {
            return Upper;
        }

        public String getLining() {
            return Lining;
        }

        public String getToe() {
            return Toe;
        }

        public String getSole() {
            return Sole;
        }

        public String getAntiPenetration() {
            return AntiPenetration;
        }

        public String getProperty() {
            return Property;
        }

        public String getProductImage() {
            return ProductImage;
        }
    }
}
