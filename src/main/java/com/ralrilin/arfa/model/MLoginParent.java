/*
 * Gson parses the login response into these fields: the user object goes to data as MLoginData,
 * and each outlet element becomes an MLoginOutlet. A field stays null when its key is absent, so
 * getData and getOutlet may return null.
 */
package com.ralrilin.arfa.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of user_login: the user (data), a unique id (uid) and the outlets (outlet).
 */
public class MLoginParent {

    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("count")
    @Expose
    private Integer count;
    @SerializedName("uid")
    @Expose
    private String uid;
    @SerializedName("data")
    @Expose
    private MLoginData data;
    @SerializedName("outlet")
    @Expose
    private List<MLoginOutlet> outlet;

    public String getMessage() {
        return message;
    }

    public Integer getCount() {
        return count;
    }

    public String getUid() {
        return uid;
    }

    public MLoginData getData() {
        return data;
    }

    public List<MLoginOutlet> getOutlet() {
        return outlet;
    }

}
