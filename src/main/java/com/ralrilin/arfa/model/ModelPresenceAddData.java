/*
 * Holds one pilot record with an id, name, numeric status, avatar and join value, bound by
 * @SerializedName and @Expose. ModelPresenceSearchData and ModelReportPilotData use the same keys
 * and types.
 */
package com.ralrilin.arfa.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ModelPresenceAddData {

    @SerializedName("pilot_id")
    @Expose
    private String pilotId;
    @SerializedName("pilot_name")
    @Expose
    private String pilotName;
    /**
     * Integer rather than int, so an absent pilot_status reads as null instead of zero.
     */
    @SerializedName("pilot_status")
    @Expose
    private Integer pilotStatus;
    @SerializedName("pilot_avatar")
    @Expose
    private String pilotAvatar;
    @SerializedName("pilot_join")
    @Expose
    private String pilotJoin;

    public String getPilotId() {
        return pilotId;
    }

    public void setPilotId(String pilotId) {
        this.pilotId = pilotId;
    }

    public String getPilotName() {
        return pilotName;
    }

    public void setPilotName(String pilotName) {
        this.pilotName = pilotName;
    }

    /**
     * May return null; unbox only after a check.
     */
    public Integer getPilotStatus() {
        return pilotStatus;
    }

    /**
     * Takes a primitive int that is autoboxed, so this setter can never store null, though Gson
     * can still leave the field null.
     */
    public void setPilotStatus(int pilotStatus) {
        this.pilotStatus = pilotStatus;
    }

    public String getPilotAvatar() {
        return pilotAvatar;
    }

    public void setPilotAvatar(String pilotAvatar) {
        this.pilotAvatar = pilotAvatar;
    }

    public String getPilotJoin() {
        return pilotJoin;
    }

    public void setPilotJoin(String pilotJoin) {
        this.pilotJoin = pilotJoin;
    }

}
