/*
 * Keeps login state, user profile fields, the bt name and the chosen outlet in one private
 * SharedPreferences file. Setters write through a single shared editor and commit synchronously,
 * so a value can be read back right after it is set. Getters return HashMaps keyed by the public
 * constants, and any value never stored comes back as null.
 */
package com.ralrilin.arfa.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

public class SessionManager {
    // LogCat tag
    private static String TAG = SessionManager.class.getSimpleName();

    // Shared Preferences
    SharedPreferences pref;

    /**
     * Created once in the constructor and reused by every setter; each setter ends with commit.
     */
    SharedPreferences.Editor editor;
    Context _context;

    // Shared pref mode
    int PRIVATE_MODE = 0;

    // Shared preferences file name
    private static final String PREF_NAME = "ArfaLogin";

    private static final String KEY_IS_LOGGED_IN = "isLoggedIn";

    /**
     * These public keys name both the stored preferences and the entries of the maps the getters
     * return.
     */
    public static final String SES_USER = "user_id";
    public static final String SES_UID = "user_unique";
    public static final String SES_ROLE = "user_role";
    public static final String SES_EMAIL = "user_email";
    public static final String SES_GENDER = "user_gender";
    public static final String SES_FNAME = "user_first_name";
    public static final String SES_LNAME = "user_last_name";
    public static final String SES_AVATAR = "user_avatar";
    public static final String SES_JOIN = "user_join";
    /**
     * Stored and read on its own through setBtName and getBtName.
     */
    public static final String BT_NAME = "bt_name";

    public static final String OUT_ID = "outlet_id";
    public static final String OUT_NAME = "outlet_name";
    public static final String OUT_PROV = "outlet_province";

    /**
     * PRIVATE_MODE is 0, the value of Context.MODE_PRIVATE, so only this app can read the file.
     */
    public SessionManager(Context context) {
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }

    public void setLogin(boolean isLoggedIn) {

        editor.putBoolean(KEY_IS_LOGGED_IN, isLoggedIn);

        editor.commit();

    }

    /**
     * Gender, last name and join date are stored here, but getLoginSession does not return them.
     */
    public void setLoginSession(String user_id, String user_unique, String user_role, String user_email, String user_gender, String user_first_name, String user_last_name, String user_avatar, String user_join) {

        editor.putString(SES_USER, user_id);
        editor.putString(SES_UID, user_unique);
        editor.putString(SES_ROLE, user_role);
        editor.putString(SES_EMAIL, user_email);
        editor.putString(SES_GENDER, user_gender);
        editor.putString(SES_FNAME, user_first_name);
        editor.putString(SES_LNAME, user_last_name);
        editor.putString(SES_AVATAR, user_avatar);
        editor.putString(SES_JOIN, user_join);

        editor.commit();

    }

    public void setBtName(String btName) {

        editor.putString(BT_NAME, btName);

        editor.commit();

    }

    public String getBtName() {

        // Returns null until setBtName has been called.
        return pref.getString(BT_NAME, null);

    }

    public void setOutletSession(String outlet_id, String outlet_name, String outlet_province) {

        editor.putString(OUT_ID, outlet_id);
        editor.putString(OUT_NAME, outlet_name);
        editor.putString(OUT_PROV, outlet_province);

        editor.commit();

    }

    /**
     * Returns six of the stored login fields; a field never set maps to null rather than being
     * left out.
     */
    public HashMap<String, String> getLoginSession() {
        HashMap<String, String> user = new HashMap<String, String>();
        user.put(SES_USER, pref.getString(SES_USER, null));
        user.put(SES_UID, pref.getString(SES_UID, null));
        user.put(SES_ROLE, pref.getString(SES_ROLE, null));
        user.put(SES_EMAIL, pref.getString(SES_EMAIL, null));
        user.put(SES_FNAME, pref.getString(SES_FNAME, null));
        user.put(SES_AVATAR, pref.getString(SES_AVATAR, null));

        return user;
    }

    public HashMap<String, String> getOutletSession() {
        HashMap<String, String> outlet = new HashMap<String, String>();
        outlet.put(OUT_ID, pref.getString(OUT_ID, null));
        outlet.put(OUT_NAME, pref.getString(OUT_NAME, null));
        outlet.put(OUT_PROV, pref.getString(OUT_PROV, null));

        return outlet;
    }

    /**
     * False until setLogin(true) has been committed.
     */
    public boolean isLoggedIn() {
        return pref.getBoolean(KEY_IS_LOGGED_IN, false);
    }
}
