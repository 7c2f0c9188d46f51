/*
 * Wraps the data array of a news list response as ModelNewsData items. It is null when the key is
 * absent.
 */
package com.ralrilin.arfa.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ModelNewsDetail {

    @SerializedName("data")
    @Expose
    private List<ModelNewsData> data;

    public List<ModelNewsData> getData() {
        return data;
    }

}
