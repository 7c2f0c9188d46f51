/*
 * Gson maps total, total_issue, total_omzet, total_target, date and a data array of
 * ModelReportData rows. The underscore getters return the camelCase fields for the JSON keys of
 * the same words. Each field is null when its key is absent.
 */
package com.ralrilin.arfa.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Report of a pilot or an outlet for a date. Totals are amounts as text.
 */
public class ModelReportDetail {

    @SerializedName("total")
    @Expose
    private String total;
    @SerializedName("total_issue")
    @Expose
    private String totalIssue;
    @SerializedName("total_omzet")
    @Expose
    private String totalOmzet;
    @SerializedName("total_target")
    @Expose
    private String totalTarget;
    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("data")
    @Expose
    private List<ModelReportData> data;

    public String getTotal() {
        return total;
    }

    public String getTotal_issue() {
        return totalIssue;
    }

    public String getTotal_omzet() {
        return totalOmzet;
    }

    public String getTotal_target() {
        return totalTarget;
    }

    public String getDate() {
        return date;
    }

    public List<ModelReportData> getData() {
        return data;
    }

}
