/*
 * Wraps a list of product records under one field, d, so a JSON object carrying an array under the
 * key "d" parses into a list of GetProductInfoInnnerPojo. Each inner record has the same fields,
 * keys and accessors as GetProductInfoPojo but is a separate type, so the two cannot be assigned
 * to each other. The outer class has the implicit no-argument constructor, so d starts empty and
 * stays empty rather than null when the key is missing.
 */
package com.cynoria.liberty.pojos;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class GetProductInfoPojoMVC {
    public List<GetProductInfoInnnerPojo> d = new ArrayList<>();

    /**
     * Declared as a non-static inner class, so each instance made in Java code needs an enclosing
     * GetProductInfoPojoMVC, for example outer.new GetProductInfoInnnerPojo().
     */
    public class GetProductInfoInnnerPojo {

        public String getProductId() {
            return ProductId;
        }

        public void setProductId(String productId) {
            ProductId = productId;
        }

        public String getProductName() {
            return ProductName;
        }

        public void setProductName(String productName) {
            ProductName = productName;
        }

        public String getProductCode() {
            return ProductCode;
        }

        public void setProductCode(String productCode) {
            ProductCode = productCode;
        }

        public String getUOM() {
            return UOM;
        }

        /**
         * this.UOM is required because the parameter hides the field.
         */
        public void setUOM(String UOM) {
            this.UOM = UOM;
        }

        public String getDescription() {
            return Description;
        }

        public void setDescription(String description) {
            Description = description;
        }

        public String getSapCode() {
            return SapCode;
        }

        public void setSapCode(String sapCode) {
            SapCode = sapCode;
        }

        public String getCategoryId() {
            return CategoryId;
        }

        public void setCategoryId(String categoryId) {
            CategoryId = categoryId;
        }

        public String getSubCategoryId() {
            return SubCategoryId;
        }

        public void setSubCategoryId(String subCategoryId) {
            SubCategoryId = subCategoryId;
        }

        public String getIsActive() {
            return IsActive;
        }

        public void setIsActive(String isActive) {
            IsActive = isActive;
        }

        public String getCategoryName() {
            return CategoryName;
        }

        public void setCategoryName(String categoryName) {
            CategoryName = categoryName;
        }

        public String getSubCategoryName() {
            return SubCategoryName;
        }

        public void setSubCategoryName(String subCategoryName) {
            SubCategoryName = subCategoryName;
        }

        @SerializedName("ProductId")
        public String ProductId;

        @SerializedName("ProductName")
        public String ProductName;

        @SerializedName("ProductCode")
        public String ProductCode;

        @SerializedName("UOM")
        public String UOM;

        @SerializedName("Description")
        public String Description;

        @SerializedName("SapCode")
        public String SapCode;

        @SerializedName("CategoryId")
        public String CategoryId;

        @SerializedName("SubCategoryId")
        public String SubCategoryId;

        /**
         * IsActive is text; compare its String value rather than treating it as a boolean.
         */
        @SerializedName("IsActive")
        public String IsActive;

        @SerializedName("CategoryName")
        public String CategoryName;

        @SerializedName("SubCategoryName")
        public String SubCategoryName;
    }
}
