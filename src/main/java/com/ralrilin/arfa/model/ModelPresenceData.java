/*
 * Holds one presence entry: its id, the person's full name, the date and time as separate strings,
 * and an avatar value. Gson binds each field to a presence_* key through @SerializedName, and
 * @Expose includes them when Gson is built to require it. ModelTransactionAddData declares the
 * same keys and types, so the same JSON reads into either class.
 */
package com.ralrilin.arfa.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ModelPresenceData {



    @Expose
    @SerializedName("presence_id")
    private String presenceId;
    @Expose
    @SerializedName("presence_fullname")
    private String presenceFullname;
    /**
     * The date and time are kept as two strings; sorting or comparing entries needs both combined
     * and parsed by the caller.
     */
    @Expose
    @SerializedName("presence_date")
    private String presenceDate;
    @Expose
    @SerializedName("presence_time")
    private String presenceTime;
    /**
     * Stored as received, with no check of its format.
     */
    @Expose
    @SerializedName("presence_avatar")
    private String presenceAvatar;

    /**
     * Each getter returns null for a key absent from the JSON.
     */
    public String getPresenceId() {
        return presenceId;
    }

    public void setPresenceId(String presenceId) {
        this.presenceId = presenceId;
    }

    public String getPresenceFullname() {
        return presenceFullname;
    }

    public void setPresenceFullname(String presenceFullname) {
        this.presenceFullname = presenceFullname;
    }

    public String getPresenceDate() {
        return presenceDate;
    }

    public void setPresenceDate(String presenceDate) {
        this.presenceDate = presenceDate;
    }

    public String getPresenceTime() {
        return presenceTime;
    }

    public void setPresenceTime(String presenceTime) {
        this.presenceTime = presenceTime;
    }

    public String getPresenceAvatar() {
        return presenceAvatar;
    }

    public void setPresenceAvatar(String presenceAvatar) {
        this.presenceAvatar = presenceAvatar;
    }

}
