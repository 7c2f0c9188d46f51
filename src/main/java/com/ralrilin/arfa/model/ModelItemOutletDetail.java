/*
 * Wraps a list response: a status flag, a message, count and order numbers, and the data array of
 * ModelItemOutletData entries. Gson fills the fields directly.
 */
package com.ralrilin.arfa.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ModelItemOutletDetail {



    /**
     * A Boolean wrapper stays null when the key is absent, and unboxing it in a condition then
     * throws a NullPointerException.
     */
    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Gson accepts a JSON number or a numeric string here; any other text fails the parse with a
     * JsonSyntaxException.
     */
    @SerializedName("count")
    @Expose
    private Integer count;
    @SerializedName("order")
    @Expose
    private Integer order;
    /**
     * Stays null, not empty, when data is missing from the response.
     */
    @SerializedName("data")
    @Expose
    private List<ModelItemOutletData> data = null;

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Integer getCount() {
        return count;
    }

    public String setCount(String count){ return count; }

    public Integer getOrder() {
        return order;
    }

    public String setOrder(String order){ return order; }


    public List<ModelItemOutletData> getData() {
        return data;
    }

    public void setData(List<ModelItemOutletData> data) {
        this.data = data;
    }


}
