/*
 * Flat transaction record that names a user, an outlet and one cart through cart_* keys, plus a
 * single items_id. Each field is declared next to its own getter and setter, and every value is a
 * String bound with @SerializedName and @Expose. It uses the same cart keys as CartData but has no
 * cart_id, outlet name, outlet region or nested order list. ModelTransactionUpdate carries a
 * subset of these keys.
 */
package com.ralrilin.arfa.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ModelTransaction {


    /**
     * Field names match the JSON keys; the annotation keeps the key fixed if a field is renamed.
     */
    @Expose
    @SerializedName("user_id")
    private String user_id;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    @Expose
    @SerializedName("outlet_id")
    private String outlet_id;

    public String getOutlet_id() {
        return outlet_id;
    }

    public void setOutlet_id(String outlet_id) {
        this.outlet_id = outlet_id;
    }

    /**
     * cart_code is the key shared with CartData and ModelTransactionUpdate, so all three can refer
     * to the same cart.
     */
    @Expose
    @SerializedName("cart_code")
    private String cart_code;

    public String getCart_code() {
        return cart_code;
    }

    public void setCart_code(String cart_code) {
        this.cart_code = cart_code;
    }

    /**
     * A String like every amount here, so totals need parsing and a null check first.
     */
    @Expose
    @SerializedName("cart_cost")
    private String cart_cost;

    public String getCart_cost() {
        return cart_cost;
    }

    public void setCart_cost(String cart_cost) {
        this.cart_cost = cart_cost;
    }

    @Expose
    @SerializedName("cart_order")
    private String cart_order;

    public String getCart_order() {
        return cart_order;
    }

    public void setCart_order(String cart_order) {
        this.cart_order = cart_order;
    }

    @Expose
    @SerializedName("cart_waiting")
    private String cart_waiting;


    public String getCart_waiting() {
        return cart_waiting;
    }

    public void setCart_waiting(String cart_waiting) {
        this.cart_waiting = cart_waiting;
    }

    @Expose
    @SerializedName("cart_payment")
    private String cart_payment;

    public String getCart_payment() {
        return cart_payment;
    }

    public void setCart_payment(String cart_payment) {
        this.cart_payment = cart_payment;
    }

    /**
     * cart_pay and cart_pay_return are stored independently; nothing here derives one from the
     * other or from cart_cost.
     */
    @Expose
    @SerializedName("cart_pay")
    private String cart_pay;

    public String getCart_pay() {
        return cart_pay;
    }

    public void setCart_pay(String cart_pay) {
        this.cart_pay = cart_pay;
    }

    @Expose
    @SerializedName("cart_pay_return")
    private String cart_pay_return;

    public String getCart_pay_return() {
        return cart_pay_return;
    }

    public void setCart_pay_return(String cart_pay_return) {
        this.cart_pay_return = cart_pay_return;
    }


    /**
     * The date and the date-time are separate strings, and nothing keeps them consistent.
     */
    @Expose
    @SerializedName("cart_date")
    private String cart_date;

    public String getCart_date() {
        return cart_date;
    }

    public void setCart_date(String cart_date) {
        this.cart_date = cart_date;
    }

    @Expose
    @SerializedName("cart_date_time")
    private String cart_date_time;

    public String getCart_date_time() {
        return cart_date_time;
    }

    public void setCart_date_time(String cart_date_time) {
        this.cart_date_time = cart_date_time;
    }

    @Expose
    @SerializedName("cart_status")
    private String cart_status;

    public String getCart_status() {
        return cart_status;
    }

    public void setCart_status(String cart_status) {
        this.cart_status = cart_status;
    }


    /**
     * One String rather than a list, unlike CartData's nested cart_data.
     */
    @Expose
    @SerializedName("items_id")
    private String items_id;

    /**
     * Null when items_id is absent from the JSON.
     */
    public String getItems_id() {
        return items_id;
    }

    public void setItems_id(String items_id) {
        this.items_id = items_id;
    }


}
