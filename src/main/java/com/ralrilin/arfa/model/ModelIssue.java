/*
 * Carries one issue record: user and outlet ids, quantity, price, summary and date, all as
 * strings. The accessor names, such as getIssue_UserID, differ from the field names, but Gson
 * binds through the fields, so only the @SerializedName keys shape the JSON.
 */
package com.ralrilin.arfa.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ModelIssue {



    @Expose
    @SerializedName("user_id")
    private String user_id;

    @Expose
    @SerializedName("outlet_id")
    private String outlet_id;

    /**
     * Quantity and price are text, so a caller doing arithmetic must parse them and handle null.
     */
    @Expose
    @SerializedName("issue_qty")
    private String issue_qty;

    @Expose
    @SerializedName("issue_price")
    private String issue_price;

    @Expose
    @SerializedName("issue_summary")
    private String issue_summary;

    /**
     * The key here is plain date, while ModelIssueData uses issue_date; mapping between the two
     * classes has to translate it.
     */
    @Expose
    @SerializedName("date")
    private String date;

    /**
     * Returns the user_id field; the Issue_ prefix exists only in the accessor names.
     */
    public String getIssue_UserID() {
        return user_id;
    }

    public void setIssue_UserID(String user_id) {
        this.user_id = user_id;
    }

    public String getIssue_OutletID() {
        return outlet_id;
    }
    public void setIssue_OutletID(String outlet_id) {
        this.outlet_id = outlet_id;
    }
    public String getIssue_qty() { return issue_qty;}
    public void setIssue_qty(String issue_qty) {this.issue_qty = issue_qty; }
    public String getIssue_price() { return issue_price;}
    public void setIssue_price(String issue_price) {this.issue_price = issue_price; }
    public String getIssue_summary() {return issue_summary;}
    public void setIssue_summary(String issue_summary) {this.issue_summary = issue_summary; }
    public String getIssue_date() {return date;}
    public void setIssue_date(String date) {this.date = date; }


}
