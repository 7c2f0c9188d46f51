/*
 * Holds one pilot record with an id, name, numeric status, avatar and join value, each mapped to a
 * pilot_* key. The keys and types are the same as in ModelPresenceAddData and
 * ModelReportPilotData.
 */
package com.ralrilin.arfa.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ModelPresenceSearchData {

@SerializedName("pilot_id")
@Expose
private String pilotId;
@SerializedName("pilot_name")
@Expose
private String pilotName;
/**
 * An Integer, so a missing pilot_status leaves null rather than zero.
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

public Integer getPilotStatus() {
return pilotStatus;
}

/**
 * Accepts an Integer, so null can be stored here, unlike ModelPresenceAddData's int setter.
 */
public void setPilotStatus(Integer pilotStatus) {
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
