package com.ralrilin.arfa.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A local cart with its sync state (cart_sync "1" = sent). Built from SQLite through the setters.
 */
public class ModelTransactionSyncData extends ModelTransactionListData {

    @SerializedName("cart_sync")
    @Expose
    private String cartSync;

    public String getCartSync() {
        return cartSync;
    }

    public void setCartSync(String cartSync) {
        this.cartSync = cartSync;
    }

}
