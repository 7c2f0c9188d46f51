/*
 * Gson fills the cart header and its item lines from the keys named below. count and total are
 * boxed Integers, while pay, pay_return and the other header values are strings. A missing count
 * or total therefore yields null, and unboxing it into an int throws a NullPointerException.
 */
package com.ralrilin.arfa.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Detail of one cart: its items (data) and its header values.
 */
public class ModelTransactionDetail {

    @SerializedName("count")
    @Expose
    private Integer count;
    @SerializedName("code")
    @Expose
    private String code;
    @SerializedName("total")
    @Expose
    private Integer total;
    @SerializedName("waiting")
    @Expose
    private String waiting;
    @SerializedName("payment")
    @Expose
    private String payment;
    /**
     * pay and pay_return stay strings, and no arithmetic or check between them and total happens
     * here.
     */
    @SerializedName("pay")
    @Expose
    private String pay;
    @SerializedName("pay_return")
    @Expose
    private String payReturn;
    /**
     * date, time and datetime are three separate strings. Nothing here checks that they agree or
     * parses them.
     */
    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("time")
    @Expose
    private String time;
    @SerializedName("datetime")
    @Expose
    private String datetime;
    @SerializedName("order")
    @Expose
    private String order;
    /**
     * The cart's item lines as ModelTransactionData. It is null when the key is missing.
     */
    @SerializedName("data")
    @Expose
    private List<ModelTransactionData> data;

    public Integer getCount() {
        return count;
    }

    public String getCode() {
        return code;
    }

    public Integer getTotal() {
        return total;
    }

    public String getWaiting() {
        return waiting;
    }

    public String getPayment() {
        return payment;
    }

    public String getPay() {
        return pay;
    }

    public String getPay_return() {
        return payReturn;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }

    public String getDatetime() {
        return datetime;
    }

    public String getOrder() {
        return order;
    }

    public List<ModelTransactionData> getData() {
        return data;
    }

}
