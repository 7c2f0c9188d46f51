package com.ralrilin.arfa.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Today's omzet chart: bar labels (title) and amounts (price), in the same order.
 */
public class DataOmzetChartToday {

    @SerializedName("title")
    @Expose
    private List<String> title;
    @SerializedName("price")
    @Expose
    private List<String> price;

    public List<String> getTitle() {
        return title;
    }

    public List<String> getPrice() {
        return price;
    }

}
