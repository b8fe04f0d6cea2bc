/*
 * Mutable holder for one stored notification row: each column is a public String, set one by one
 * and read back through getters or the fields. No value is parsed or checked, so each stays
 * exactly as stored, including null.
 */
package com.cynoria.liberty.pojos;

/**
 * One row of the local notificationOffers table, filled column by column by
 * MyDataBase.getFavouriteListItemsPojoArrayList. Not sent over the network. isRead holds the text
 * "TRUE" or "FALSE".
 */
public class NotificationPojoDB {

    /**
     * The row id is held as a String like the other columns.
     */
    public String ID;
    public String ProductName;
    public String ProductCode;
    public String SapCode;
    public String RewardName;
    public String RewardDesc;
    public String ToDate;
    /**
     * Held as text, so a read check compares the string, e.g. "TRUE", not a boolean.
     */
    public String IsRead;
    public String DateTime;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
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

    public String getSapCode() {
        return SapCode;
    }

    public void setSapCode(String sapCode) {
        SapCode = sapCode;
    }

    public String getRewardName() {
        return RewardName;
    }

    public void setRewardName(String rewardName) {
        RewardName = rewardName;
    }

    public String getRewardDesc() {
        return RewardDesc;
    }

    public void setRewardDesc(String rewardDesc) {
        RewardDesc = rewardDesc;
    }

    public String getToDate() {
        return ToDate;
    }

    public void setToDate(String toDate) {
        ToDate = toDate;
    }

    public String getIsRead() {
        return IsRead;
    }

    public void setIsRead(String isRead) {
        IsRead = isRead;
    }

    /**
     * DateTime has a setter but no getter; it is read through the public field.
     */
    public void setDateTime(String dateTime) {
        DateTime = dateTime;
    }
}
