/*
 * Keeps the chosen printer in two stores: the address in the private "ArfaPrinter" preferences
 * file, which BtService reads, and the name in SessionManager.
 */
package com.ralrilin.arfa.bluetooth.print;

import android.content.Context;

import com.ralrilin.arfa.util.SessionManager;

/**
 * The default printer: its address here, its name in the session.
 */
public class PrintUtil {

    private static final String PREF_NAME = "ArfaPrinter";
    private static final String BT_ADDRESS = "bt_address";

    public static void setDefaultBluetoothDevice(Context context, String address, String name) {
        // commit writes synchronously, so the address is saved before BondBtActivity moves on.
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putString(BT_ADDRESS, address).commit();
        new SessionManager(context).setBtName(name);
    }

    /** Null when no printer is bound. */
    public static String getDefaultBluethoothDeviceAddress(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(BT_ADDRESS, null);
    }

    public static String getDefaultBluetoothDeviceName(Context context) {
        return new SessionManager(context).getBtName();
    }
}
