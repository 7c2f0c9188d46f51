/*
 * Holds one entry of the data_other array in M_OmzetOutlet, pairing keys such as today, yesterday
 * and month with matching *_date strings, plus issue and pilot. No field carries @Expose, so a
 * Gson instance created with excludeFieldsWithoutExposeAnnotation would skip every one of them. A
 * plain Gson instance maps them through @SerializedName.
 */
package com.ralrilin.arfa.model;

import com.google.gson.annotations.SerializedName;

public class DataOther {

	/**
	 * Gson writes these private fields directly when reading JSON, so the setters below are not
	 * involved in parsing.
	 */
	@SerializedName("today")
	private String today;

	@SerializedName("issue")
	private String issue;

	/**
	 * Every value is a String, dates included; a key missing from the response leaves its field
	 * null.
	 */
	@SerializedName("month_date")
	private String monthDate;

	@SerializedName("today_date")
	private String todayDate;

	@SerializedName("pilot")
	private String pilot;

	@SerializedName("month")
	private String month;

	@SerializedName("yesterday")
	private String yesterday;

	@SerializedName("yesterday_date")
	private String yesterdayDate;

	public void setYesterday(String yesterday){
		this.yesterday = yesterday;
	}

	public String getYesterday(){
		return yesterday;
	}

	public void setMonth(String month){
		this.month = month;
	}

	public String getMonth(){
		return month;
	}

	public void setMonthDate(String monthDate){
		this.monthDate = monthDate;
	}

	public String getMonthDate(){
		return monthDate;
	}

	public void setIssue(String issue){
		this.issue = issue;
	}

	public String getIssue(){
		return issue;
	}

	public void setTodayDate(String todayDate){
		this.todayDate = todayDate;
	}

	public String getTodayDate(){
		return todayDate;
	}

	public void setYesterdayDate(String yesterdayDate){
		this.yesterdayDate = yesterdayDate;
	}

	public String getYesterdayDate(){
		return yesterdayDate;
	}

	public void setToday(String today){
		this.today = today;
	}

	public String getToday(){
		return today;
	}

	public void setPilot(String pilot){
		this.pilot = pilot;
	}

	public String getPilot(){
		return pilot;
	}
}
