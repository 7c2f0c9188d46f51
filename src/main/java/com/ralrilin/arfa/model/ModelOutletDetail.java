/*
 * Wraps the data array of an outlet list response as ModelOutletData items. It is null when the
 * key is absent.
 */
package com.ralrilin.arfa.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ModelOutletDetail {

    @SerializedName("data")
    @Expose
    private List<ModelOutletData> data;

    public List<ModelOutletData> getData() {
        return data;
    }

}
