/*
 * Gson fills item_name, item_qty and item_price as strings. ReportThisDayAdapter shows the
 * quantity as it is and passes the price to currencyFormat, which needs text that
 * Double.parseDouble accepts.
 */
package com.ralrilin.arfa.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A report row: an item sold, its quantity and its amount.
 */
public class ModelReportData {

    @SerializedName("item_name")
    @Expose
    private String itemName;
    @SerializedName("item_qty")
    @Expose
    private String itemQty;
    @SerializedName("item_price")
    @Expose
    private String itemPrice;

    public String getItemName() {
        return itemName;
    }

    public String getItemQty() {
        return itemQty;
    }

    public String getItemPrice() {
        return itemPrice;
    }

}
