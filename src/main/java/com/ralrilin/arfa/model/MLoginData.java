/*
 * Holds the user record Gson parses from the data object of the login answer, each JSON key mapped
 * to a String field by its SerializedName. There are no setters, and keys absent from the response
 * leave their fields null.
 */
package com.ralrilin.arfa.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The logged-in user inside MLoginParent.
 */
public class MLoginData {

    @SerializedName("user_id")
    @Expose
    private String userId;
    /**
     * MainActivity reads this same key, user_role, from the session to decide whether the Presence
     * entry is shown, matching "pilot" or "outlet".
     */
    @SerializedName("user_role")
    @Expose
    private String userRole;
    @SerializedName("user_gender")
    @Expose
    private String userGender;
    @SerializedName("user_first_name")
    @Expose
    private String userFirstName;
    @SerializedName("user_last_name")
    @Expose
    private String userLastName;
    @SerializedName("user_email")
    @Expose
    private String userEmail;
    @SerializedName("user_avatar")
    @Expose
    private String userAvatar;
    /**
     * Kept as the server's text, with no date parsing here.
     */
    @SerializedName("user_join")
    @Expose
    private String userJoin;
    @SerializedName("user_imei")
    @Expose
    private String userImei;

    public String getUserId() {
        return userId;
    }

    public String getUserRole() {
        return userRole;
    }

    public String getUserGender() {
        return userGender;
    }

    public String getUserFirstName() {
        return userFirstName;
    }

    public String getUserLastName() {
        return userLastName;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public String getUserJoin() {
        return userJoin;
    }

    public String getUserImei() {
        return userImei;
    }

}
