/*
 * Request and reply tracing one scanned item through four stages: the constructor sets scanNumber
 * for the request, and the reply fills listMapping, listPacking, listDispatch and listAcceptance,
 * each a list of its own inner row type. Every row type carries a CssClass string alongside its
 * stage data, such as dates, carton or slip numbers and warehouses. The four lists are independent
 * and nothing here links a row in one to a row in another, so any ordering across stages comes
 * from the reply itself.
 */
package com.cynoria.liberty.pojos;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ProductJourneyPojo {



     public String getResponseCode() {
            return ResponseCode;
        }

        public void setResponseCode(String responseCode) {
            ResponseCode = responseCode;
        }

        public String getResponseMessage() {
            return ResponseMessage;
        }

        public void setResponseMessage(String responseMessage) {
            ResponseMessage = responseMessage;
        }

        public String getScanNumber() {
            return scanNumber;
        }

        public void setScanNumber(String scanNumber) {
            this.scanNumber = scanNumber;
        }

        @SerializedName("ResponseCode")
    public String ResponseCode;

         @SerializedName("ResponseMessage")
    public String ResponseMessage;

         @SerializedName("scanNumber")
    public String scanNumber;

    /**
     * Only scanNumber is set; the response fields stay null and are omitted under Gson's defaults,
     * while the four lists go out as empty arrays.
     */
    public ProductJourneyPojo(String scanNumber) {
        this.scanNumber = scanNumber;
    }

    public List<ListMappingInnerPojo> getListMapping() {
        return listMapping;
    }

    public void setListMapping(List<ListMappingInnerPojo> listMapping) {
        this.listMapping = listMapping;
    }

    public List<ListMappingInnerPojo> listMapping = new ArrayList<>();

    /**
     * The row classes have no accessors, so code reads their fields directly; Qty arrives as a
     * String, so counting needs parsing first.
     */
    public class ListMappingInnerPojo{

        @SerializedName("Qty")
        public String Qty;

        @SerializedName("MapDate")
        public String MapDate;

        @SerializedName("SapCode")
        public String SapCode;

        @SerializedName("ProductName")
        public String ProductName;

        @SerializedName("ProductCode")
        public String ProductCode;

        @SerializedName("CssClass")
        public String CssClass;



    }

    public List<ListPackingInnerPojo> getListPacking() {
        return listPacking;
    }

    public void setListPacking(List<ListPackingInnerPojo> listPacking) {
        this.listPacking = listPacking;
    }

    public List<ListPackingInnerPojo> listPacking = new ArrayList<>();

    /**
     * Non-static inner class: building a row in Java code needs an enclosing instance, as in
     * journey.new ListPackingInnerPojo().
     */
    public class ListPackingInnerPojo{

        @SerializedName("PackingDate")
        public String PackingDate;

        @SerializedName("CartonNumber")
        public String CartonNumber;

        @SerializedName("Warehouse")
        public String Warehouse;

        @SerializedName("CssClass")
        public String CssClass;

    }

    public List<ListDispatchInnerPojo> getListDispatch() {
        return listDispatch;
    }

    public void setListDispatch(List<ListDispatchInnerPojo> listDispatch) {
        this.listDispatch = listDispatch;
    }

    public List<ListDispatchInnerPojo> listDispatch = new ArrayList<>();

    public class ListDispatchInnerPojo{

        @SerializedName("DispatchDate")
        public String DispatchDate;

        @SerializedName("DispatchSlipNumber")
        public String DispatchSlipNumber;

        @SerializedName("DispatchFrom")
        public String DispatchFrom;

        @SerializedName("DispatchTo")
        public String DispatchTo;

        @SerializedName("CssClass")
        public String CssClass;

    }

    public List<ListAcceptanceInnerPojo> getListAcceptance() {
        return listAcceptance;
    }

    public void setListAcceptance(List<ListAcceptanceInnerPojo> listAcceptance) {
        this.listAcceptance = listAcceptance;
    }

    public List<ListAcceptanceInnerPojo> listAcceptance = new ArrayList<>();

    public class ListAcceptanceInnerPojo{

        @SerializedName("Warehouse")
        public String Warehouse;

        @SerializedName("Date")
        public String Date;

        @SerializedName("CssClass")
        public String CssClass;

    }

}
