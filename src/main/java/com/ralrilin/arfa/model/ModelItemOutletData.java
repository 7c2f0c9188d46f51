/*
 * Holds one outlet item, parsed by Gson from item_id, item_name, item_price, item_avatar and
 * item_count. Every field has a setter, so code can also build or change an item. Prices and
 * counts are strings that callers must parse.
 */
package com.ralrilin.arfa.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An item sold by an outlet. item_count is the quantity picked on the sale screen;
 * it is set locally and not sent by the server.
 */
public class ModelItemOutletData {

    @SerializedName("item_id")
    @Expose
    private String itemId;
    @SerializedName("item_name")
    @Expose
    private String itemName;
    @SerializedName("item_price")
    @Expose
    private String itemPrice;
    @SerializedName("item_avatar")
    @Expose
    private String itemAvatar;
    @SerializedName("item_count")
    @Expose
    private String itemCount;

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getItemPrice() {
        return itemPrice;
    }

    public void setItemPrice(String itemPrice) {
        this.itemPrice = itemPrice;
    }

    public String getItemAvatar() {
        return itemAvatar;
    }

    public void setItemAvatar(String itemAvatar) {
        this.itemAvatar = itemAvatar;
    }

    public String getItemCount() {
        return itemCount;
    }

    /**
     * Replaces the count outright. Nothing here checks that it is a number or that it is
     * non-negative.
     */
    public void setItemCount(String itemCount) {
        this.itemCount = itemCount;
    }

}
