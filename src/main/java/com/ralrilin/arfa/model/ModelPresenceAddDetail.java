/*
 * Holds a response with message, count and a data list of ModelPresenceAddData elements. count is
 * a boxed Integer and is null when its key is missing, as are the other fields.
 */
package com.ralrilin.arfa.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ModelPresenceAddDetail {

    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("count")
    @Expose
    private Integer count;
    @SerializedName("data")
    @Expose
    private List<ModelPresenceAddData> data;

    public String getMessage() {
        return message;
    }

    public Integer getCount() {
        return count;
    }

    public List<ModelPresenceAddData> getData() {
        return data;
    }

}
