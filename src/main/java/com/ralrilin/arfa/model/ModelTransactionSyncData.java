package com.ralrilin.arfa.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A local cart with its sync state (cart_sync "1" = sent). Built from SQLite through the setters.
 */
public class ModelTransactionSyncData {

    @SerializedName("cart_code")
    @Expose
    private String cartCode;
    @SerializedName("cart_time")
    @Expose
    private String cartTime;
    @SerializedName("cart_pilot")
    @Expose
    private String cartPilot;
    @SerializedName("cart_count")
    @Expose
    private Integer cartCount;
    @SerializedName("cart_sync")
    @Expose
    private String cartSync;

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

    public String getCartSync() {
        return cartSync;
    }

    public void setCartSync(String cartSync) {
        this.cartSync = cartSync;
    }

}
