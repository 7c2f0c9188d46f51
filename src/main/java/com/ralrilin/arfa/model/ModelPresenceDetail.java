/*
 * Holds message, count and a data list of ModelPresenceData, each mapped by Gson from the key of
 * the same name. Any field whose key is absent stays null.
 */
package com.ralrilin.arfa.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ModelPresenceDetail {

    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("count")
    @Expose
    private Integer count;
    @SerializedName("data")
    @Expose
    private List<ModelPresenceData> data;

    public String getMessage() {
        return message;
    }

    public Integer getCount() {
        return count;
    }

    public List<ModelPresenceData> getData() {
        return data;
    }

}
