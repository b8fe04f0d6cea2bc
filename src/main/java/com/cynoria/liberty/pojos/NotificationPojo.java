package com.cynoria.liberty.pojos;

import com.google.gson.annotations.SerializedName;

/**
 * Type of APIInterface.NewProduct (request body and reply). Callers only use the nested
 * NotificationPojoInner rows, which NotificationAdapter binds.
 */
public class NotificationPojo {

    /**
     * One notification. An empty ProductName marks a reward notice, which shows RewardName,
     * RewardDesc and ToDate instead of the product fields.
     */
    public class NotificationPojoInner {

        @SerializedName("ProductName")
        public String ProductName;

        @SerializedName("ProductCode")
        public String ProductCode;

        @SerializedName("SapCode")
        public String SapCode;

        @SerializedName("RewardName")
        public String RewardName;

        @SerializedName("RewardDesc")
        public String RewardDesc;

        @SerializedName("ToDate")
        public String ToDate;

        public String getProductName() {
            return ProductName;
        }

        public String getProductCode() {
            return ProductCode;
        }

        public String getSapCode() {
            return SapCode;
        }

        public String getRewardName() {
            return RewardName;
        }

        public String getRewardDesc() {
            return RewardDesc;
        }

        public String getToDate() {
            return ToDate;
        }
    }
}
