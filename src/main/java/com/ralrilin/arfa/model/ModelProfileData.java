/*
 * Read-only holder that Gson fills from a profile record: avatar, names, email, mobile, address
 * parts and join value, each a String mapped by its SerializedName. Keys absent from the JSON stay
 * null, so a screen showing these must allow for null.
 */
package com.ralrilin.arfa.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The user fields shown on the profile screen.
 */
public class ModelProfileData {

    @SerializedName("user_avatar")
    @Expose
    private String userAvatar;
    @SerializedName("user_first_name")
    @Expose
    private String userFirstName;
    @SerializedName("user_last_name")
    @Expose
    private String userLastName;
    @SerializedName("user_email")
    @Expose
    private String userEmail;
    @SerializedName("user_mobile")
    @Expose
    private String userMobile;
    /**
     * The address is split across user_address, user_city, user_province, user_country and
     * user_postal, and nothing here joins them.
     */
    @SerializedName("user_address")
    @Expose
    private String userAddress;
    @SerializedName("user_city")
    @Expose
    private String userCity;
    @SerializedName("user_province")
    @Expose
    private String userProvince;
    @SerializedName("user_country")
    @Expose
    private String userCountry;
    @SerializedName("user_postal")
    @Expose
    private String userPostal;
    /**
     * Kept as the server's text, with no date parsing here.
     */
    @SerializedName("user_join")
    @Expose
    private String userJoin;

    public String getUserAvatar() {
        return userAvatar;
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

    public String getUserMobile() {
        return userMobile;
    }

    public String getUserAddress() {
        return userAddress;
    }

    public String getUserCity() {
        return userCity;
    }

    public String getUserProvince() {
        return userProvince;
    }

    public String getUserCountry() {
        return userCountry;
    }

    public String getUserPostal() {
        return userPostal;
    }

    public String getUserJoin() {
        return userJoin;
    }

}
