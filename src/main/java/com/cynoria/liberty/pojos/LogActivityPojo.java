/*
 * Request body recording one user activity: the constructor sets activity, lastUpdatedBy,
 * lastUpdatedTimeStamp and address, each sent under the same camelCase key.
 */
package com.cynoria.liberty.pojos;

import com.google.gson.annotations.SerializedName;

public class LogActivityPojo {

    /**
     * The timestamp is taken as a String and sent as given; nothing here checks or formats it.
     */
    public LogActivityPojo(String activity, String lastUpdatedBy, String lastUpdatedTimeStamp, String address) {

        this.activity = activity;
        this.lastUpdatedBy = lastUpdatedBy;
        this.lastUpdatedTimeStamp = lastUpdatedTimeStamp;
        this.address = address;
    }

    @SerializedName("activity")
    public String activity ;

    @SerializedName("lastUpdatedBy")
    public String lastUpdatedBy ;

    @SerializedName("lastUpdatedTimeStamp")
    public String lastUpdatedTimeStamp ;

    @SerializedName("address")
    public String address ;


}
