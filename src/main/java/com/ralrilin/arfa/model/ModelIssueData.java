/*
 * Holds one issue as listed back: id, quantity, price, summary and date, each a String bound by
 * @SerializedName and @Expose. Compared with ModelIssue it adds issue_id and has no user_id or
 * outlet_id, and its date key is issue_date rather than date.
 */
package com.ralrilin.arfa.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ModelIssueData {



    /**
     * Read from issue_id; null if the response leaves that key out.
     */
    @Expose
    @SerializedName("issue_id")
    private String issueId;
    @Expose
    @SerializedName("issue_qty")
    private String issueQty;
    /**
     * A String like the quantity, so sums or totals need parsing first.
     */
    @Expose
    @SerializedName("issue_price")
    private String issuePrice;
    @Expose
    @SerializedName("issue_summary")
    private String issueSummary;
    @Expose
    @SerializedName("issue_date")
    private String issueDate;

    public String getIssueId() {
        return issueId;
    }

    public void setIssueId(String issueId) {
        this.issueId = issueId;
    }

    public String getIssueQty() {
        return issueQty;
    }

    public void setIssueQty(String issueQty) {
        this.issueQty = issueQty;
    }

    public String getIssuePrice() {
        return issuePrice;
    }

    public void setIssuePrice(String issuePrice) {
        this.issuePrice = issuePrice;
    }

    public String getIssueSummary() {
        return issueSummary;
    }

    public void setIssueSummary(String issueSummary) {
        this.issueSummary = issueSummary;
    }

    public String getIssueDate() {
        return issueDate;
    }

    public void setIssueDate(String issueDate) {
        this.issueDate = issueDate;
    }

}
