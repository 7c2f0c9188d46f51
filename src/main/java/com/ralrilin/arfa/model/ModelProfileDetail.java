/*
 * Gson maps the data array to a list of ModelProfileData. A missing key gives null rather than an
 * empty list.
 */
package com.ralrilin.arfa.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of user_detail; data holds one element.
 */
public class ModelProfileDetail {

    @SerializedName("data")
    @Expose
    private List<ModelProfileData> data;

    public List<ModelProfileData> getData() {
        return data;
    }

}
