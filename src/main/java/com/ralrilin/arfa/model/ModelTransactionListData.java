/*
 * Holds one cart row of a transaction list: its code, time, pilot name and item count. Gson fills
 * the fields from the cart_code, cart_time, cart_pilot and cart_count keys. A key absent from the
 * JSON leaves its field null. ModelTransactionSyncData extends the row with a sync flag.
 */
package com.ralrilin.arfa.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A cart in the transaction list. Filled by Gson or built locally through the setters.
 */
public class ModelTransactionListData {

    @SerializedName("cart_code")
    @Expose
    private String cartCode;
    @SerializedName("cart_time")
    @Expose
    private String cartTime;
    @SerializedName("cart_pilot")
    @Expose
    private String cartPilot;
    /**
     * Boxed Integer, so a missing count reads as null rather than 0; unboxing it unchecked would
     * throw.
     */
    @SerializedName("cart_count")
    @Expose
    private Integer cartCount;

    public String getCartCode() {
        return cartCode;
    }

    public void setCartCode(String cartCode) {
        this.cartCode = cartCode;
    }

    public String getCartTime() {
        return cartTime;
    }

    public void setCartTime(String cartTime) {
        this.cartTime = cartTime;
    }

    public String getCartPilot() {
        return cartPilot;
    }

    public void setCartPilot(String cartPilot) {
        this.cartPilot = cartPilot;
    }

    public Integer getCartCount() {
        return cartCount;
    }

    public void setCartCount(Integer cartCount) {
        this.cartCount = cartCount;
    }

}
