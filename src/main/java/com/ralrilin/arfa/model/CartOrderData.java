/*
 * Holds one item line parsed by Gson: item id, price and quantity, all kept as strings. Callers
 * must parse price and qty before doing arithmetic.
 */
package com.ralrilin.arfa.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One ordered item of a cart (CartData.cart_data).
 */
public class CartOrderData {

    @SerializedName("items_id")
    @Expose
    private String itemsId;
    @SerializedName("price")
    @Expose
    private String price;
    @SerializedName("qty")
    @Expose
    private String qty;

    public String getItemsId() {
        return itemsId;
    }

    public String getPrice() {
        return price;
    }

    public String getQty() {
        return qty;
    }

}
