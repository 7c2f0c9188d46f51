/*
 * Carries a subset of ModelTransaction's keys: user and outlet ids, cart_code and the
 * cart_waiting, cart_payment and cart_pay values, all as strings. When Gson writes this object,
 * fields left null are omitted unless it is built with serializeNulls, so the JSON sent holds only
 * the fields that were set. Field names equal their keys, and @SerializedName keeps each key fixed
 * if a field is renamed.
 */
package com.ralrilin.arfa.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ModelTransactionUpdate {


    @SerializedName("user_id")
    @Expose
    private String user_id;
    @SerializedName("outlet_id")
    @Expose
    private String outlet_id;
    /**
     * cart_code is the key this object shares with CartData and ModelTransaction, so it ties the
     * update to one cart.
     */
    @SerializedName("cart_code")
    @Expose
    private String cart_code;
    @SerializedName("cart_waiting")
    @Expose
    private String cart_waiting;
    @SerializedName("cart_payment")
    @Expose
    private String cart_payment;
    /**
     * A plain String; this class does no parsing or range checks on the amount.
     */
    @SerializedName("cart_pay")
    @Expose
    private String cart_pay;


    /**
     * Returns null for any field not set before use.
     */
    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getOutlet_id() {
        return outlet_id;
    }

    public void setOutlet_id(String outlet_id) {
        this.outlet_id = outlet_id;
    }

    public String getCart_code() {
        return cart_code;
    }

    public void setCart_code(String cart_code) {
        this.cart_code = cart_code;
    }


    public String getCart_waiting() {
        return cart_waiting;
    }

    public void setCart_waiting(String cart_waiting) {
        this.cart_waiting = cart_waiting;
    }


    public String getCart_payment() {
        return cart_payment;
    }

    public void setCart_payment(String cart_payment) {
        this.cart_payment = cart_payment;
    }


    public String getCart_pay() {
        return cart_pay;
    }

    public void setCart_pay(String cart_pay) {
        this.cart_pay = cart_pay;
    }


}
