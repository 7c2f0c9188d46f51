/*
 * Wraps the data array as ModelReportPilotData elements. Gson leaves the list null when the key is
 * missing.
 */
package com.ralrilin.arfa.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ModelReportPilotDetail {

    @SerializedName("data")
    @Expose
    private List<ModelReportPilotData> data;

    public List<ModelReportPilotData> getData() {
        return data;
    }

}
