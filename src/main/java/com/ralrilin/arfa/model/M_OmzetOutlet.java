/*
 * Top-level Gson model for a response that bundles a date, a status flag and a message with a
 * pilot list, a list of DataOther entries and three chart objects. Fields carry @SerializedName
 * but not @Expose, so they are read only by a Gson instance that does not require that annotation.
 * Keys missing from the JSON leave reference fields null, so each getter may return null.
 */
package com.ralrilin.arfa.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class M_OmzetOutlet{

	@SerializedName("date")
	private String date;

	/**
	 * Null rather than empty when data_pilot is absent; check it before looping.
	 */
	@SerializedName("data_pilot")
	private List<DataPilot> dataPilot;

	@SerializedName("data_omzet_chart_month")
	private DataOmzetChartMonth dataOmzetChartMonth;

	@SerializedName("data_item_chart_month")
	private DataItemChartMonth dataItemChartMonth;

	/**
	 * A JSON array, even though its entries hold single named values; callers read index positions
	 * themselves.
	 */
	@SerializedName("data_other")
	private List<DataOther> dataOther;

	@SerializedName("message")
	private String message;

	@SerializedName("data_omzet_chart_today")
	private DataOmzetChartToday dataOmzetChartToday;

	/**
	 * Primitive, so a missing or null status key reads as false, the same as an explicit false.
	 */
	@SerializedName("status")
	private boolean status;

	public void setDate(String date){
		this.date = date;
	}

	public String getDate(){
		return date;
	}

	public void setDataPilot(List<DataPilot> dataPilot){
		this.dataPilot = dataPilot;
	}

	public List<DataPilot> getDataPilot(){
		return dataPilot;
	}

	public void setDataOmzetChartMonth(DataOmzetChartMonth dataOmzetChartMonth){
		this.dataOmzetChartMonth = dataOmzetChartMonth;
	}

	public DataOmzetChartMonth getDataOmzetChartMonth(){
		return dataOmzetChartMonth;
	}

	public void setDataItemChartMonth(DataItemChartMonth dataItemChartMonth){
		this.dataItemChartMonth = dataItemChartMonth;
	}

	public DataItemChartMonth getDataItemChartMonth(){
		return dataItemChartMonth;
	}

	public void setDataOther(List<DataOther> dataOther){
		this.dataOther = dataOther;
	}

	public List<DataOther> getDataOther(){
		return dataOther;
	}

	public void setMessage(String message){
		this.message = message;
	}

	public String getMessage(){
		return message;
	}

	public void setDataOmzetChartToday(DataOmzetChartToday dataOmzetChartToday){
		this.dataOmzetChartToday = dataOmzetChartToday;
	}

	public DataOmzetChartToday getDataOmzetChartToday(){
		return dataOmzetChartToday;
	}

	public void setStatus(boolean status){
		this.status = status;
	}

	/**
	 * Boolean getter named isStatus; Gson ignores it and binds the field directly.
	 */
	public boolean isStatus(){
		return status;
	}

}
