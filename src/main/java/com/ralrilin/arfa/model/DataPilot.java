/*
 * Holds one row of M_OmzetOutlet's data_pilot list. With no @SerializedName, Gson matches JSON
 * keys to the field names exactly, so renaming a field would stop its key being read.
 */
package com.ralrilin.arfa.model;

public class DataPilot {

	/**
	 * Field names double as JSON keys, so they must stay in this snake_case form.
	 */
	private String pilot_name;
	private String pilot_presence;
	private String pilot_status;

	public String getPilot_status() {
		return pilot_status;
	}

	public void setPilot_status(String pilot_status) {
		this.pilot_status = pilot_status;
	}

	public String getPilot_presence() {
		return pilot_presence;
	}

	public void setPilot_presence(String pilot_presence) {
		this.pilot_presence = pilot_presence;
	}

	public String getPilot_name() {
		return pilot_name;
	}

	public void setPilot_name(String pilot_name) {
		this.pilot_name = pilot_name;
	}
}
