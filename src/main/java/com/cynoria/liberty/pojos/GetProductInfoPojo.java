/*
 * Flat description of one product: ids, names, code, unit of measure, description, SapCode,
 * category and subcategory, and IsActive. Every field is a public String mapped to the identically
 * named JSON key, so it can be filled by Gson directly or through the getter and setter pairs,
 * which only read and assign. No constructor is declared, so Gson uses the implicit no-argument
 * one and any key missing from the JSON leaves that field null.
 */
package com.cynoria.liberty.pojos;

import com.google.gson.annotations.SerializedName;

public class GetProductInfoPojo {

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
     * The parameter shares the field's name, hence this.UOM; without it the assignment would
     * change nothing.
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

    /**
     * Ids arrive as Strings, so comparing two products compares text, where "7" and "07" differ.
     */
    @SerializedName("ProductId")
    public String ProductId ;

    @SerializedName("ProductName")
    public String ProductName ;

    @SerializedName("ProductCode")
    public String ProductCode ;

    @SerializedName("UOM")
    public String UOM ;

    @SerializedName("Description")
    public String Description ;

    @SerializedName("SapCode")
    public String SapCode ;

    @SerializedName("CategoryId")
    public String CategoryId ;

    @SerializedName("SubCategoryId")
    public String SubCategoryId ;

    /**
     * IsActive is a String, not a boolean; callers must compare its text, and it is null when the
     * key is absent.
     */
    @SerializedName("IsActive")
    public String IsActive ;

    @SerializedName("CategoryName")
    public String CategoryName ;

    @SerializedName("SubCategoryName")
    public String SubCategoryName ;


}
