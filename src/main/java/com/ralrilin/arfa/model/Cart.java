/*
 * Gson maps the JSON keys message, count and data onto the fields below by their SerializedName.
 * Keys missing from the response leave the matching field null. There are no setters, so values
 * come only from parsing.
 */
package com.ralrilin.arfa.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of transaction_by_outlet_all: the carts of an outlet for a date.
 */
public class Cart {

    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("count")
    @Expose
    private Integer count;
    @SerializedName("data")
    @Expose
    private List<CartData> data;

    public String getMessage() {
        return message;
    }

    public Integer getCount() {
        return count;
    }

    public List<CartData> getData() {
        return data;
    }

}
