package com.ralrilin.arfa.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Issues of an outlet for a date, with their summed price (total).
 */
public class ModelIssueDetail {

    @SerializedName("total")
    @Expose
    private String total;
    @SerializedName("data")
    @Expose
    private List<ModelIssueData> data;

    public String getTotal() {
        return total;
    }

    public List<ModelIssueData> getData() {
        return data;
    }

}
