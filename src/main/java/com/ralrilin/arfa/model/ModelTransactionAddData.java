/*
 * Holds one record under presence_* keys: id, full name, date, time and avatar, each a String
 * bound by @SerializedName and @Expose. Its keys and types match ModelPresenceData exactly, so the
 * same JSON reads into either class and one can be copied into the other field by field.
 */
package com.ralrilin.arfa.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ModelTransactionAddData {

    /**
     * Null if presence_id is missing from the response.
     */
    @SerializedName("presence_id")
    @Expose
    private String presenceId;
    @SerializedName("presence_fullname")
    @Expose
    private String presenceFullname;
    /**
     * The date and time come as separate strings, so a full timestamp must be joined and parsed by
     * the caller.
     */
    @SerializedName("presence_date")
    @Expose
    private String presenceDate;
    @SerializedName("presence_time")
    @Expose
    private String presenceTime;
    /**
     * Kept as the raw string from the response; its format is not checked.
     */
    @SerializedName("presence_avatar")
    @Expose
    private String presenceAvatar;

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
