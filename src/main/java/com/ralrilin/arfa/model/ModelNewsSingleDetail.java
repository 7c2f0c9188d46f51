/*
 * Wraps a single-post response. The post arrives as an element of the data list rather than as a
 * plain object.
 */
package com.ralrilin.arfa.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ModelNewsSingleDetail {

    @SerializedName("data")
    @Expose
    private List<ModelNewsSingleData> data;

    public List<ModelNewsSingleData> getData() {
        return data;
    }

}
