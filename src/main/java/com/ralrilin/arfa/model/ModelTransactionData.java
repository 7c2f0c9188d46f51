/*
 * Uses the same three JSON keys as ModelReportData (item_name, item_qty and item_price) but adds
 * setters, so a line can also be built in code. Quantity and price stay strings, so totals need
 * parsing by the caller.
 */
package com.ralrilin.arfa.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An item line of a cart. Filled by Gson or built locally through the setters.
 */
public class ModelTransactionData {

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

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getItemQty() {
        return itemQty;
    }

    public void setItemQty(String itemQty) {
        this.itemQty = itemQty;
    }

    public String getItemPrice() {
        return itemPrice;
    }

    public void setItemPrice(String itemPrice) {
        this.itemPrice = itemPrice;
    }

}
