/*
 * Holds one selectable name, batchName. It is Serializable so that a list of these can travel as
 * an Intent extra, which is how SearchViewActivity reads it.
 */
package com.cynoria.liberty.search;

import java.io.Serializable;

public class LocationListPojo  implements Serializable {

    public LocationListPojo(String batchName) {
        this.batchName = batchName;


    }

    public LocationListPojo(){

    }



    private String batchName;

    public String getBatchName() {
        return batchName;
    }

    public void setBatchName(String batchName) {
        this.batchName = batchName;
    }

}
