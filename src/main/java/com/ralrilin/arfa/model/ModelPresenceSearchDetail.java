/*
 * Holds count and a data list of ModelPresenceSearchData. Unlike ModelPresenceDetail it has no
 * message field, so a message key in the JSON is ignored.
 */
package com.ralrilin.arfa.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ModelPresenceSearchDetail {

    @SerializedName("count")
    @Expose
    private Integer count;
    @SerializedName("data")
    @Expose
    private List<ModelPresenceSearchData> data;

    public Integer getCount() {
        return count;
    }

    public List<ModelPresenceSearchData> getData() {
        return data;
    }

}
