/*
 * Prints by opening a Bluetooth RFCOMM socket to the saved default printer and writing all the
 * text bytes at once. As an IntentService it handles intents one at a time on a worker thread, so
 * the blocking connect does not hold up the UI thread.
 */
package com.ralrilin.arfa.bluetooth;

import android.app.IntentService;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.ralrilin.arfa.bluetooth.print.PrintUtil;

import java.io.IOException;
import java.io.OutputStream;
import java.util.UUID;

/**
 * Sends the text of the "print" extra to the default printer over an RFCOMM serial socket.
 */
public class BtService extends IntentService {

    private static final String TAG = BtService.class.getSimpleName();
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    public BtService() {
        super("BtService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Intents with any other action are ignored.
        if (intent == null || !"action_print_test".equals(intent.getAction())) {
            return;
        }
        String text = intent.getStringExtra("print");
        String address = PrintUtil.getDefaultBluethoothDeviceAddress(this);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Nothing is sent when the text is missing, when no printer has been chosen in
        // BondBtActivity, or when the device has no Bluetooth adapter.
        if (text == null || TextUtils.isEmpty(address) || adapter == null) {
            return;
        }
        try {
            BluetoothSocket socket = adapter.getRemoteDevice(address).createRfcommSocketToServiceRecord(SPP_UUID);
            socket.connect();
            OutputStream out = socket.getOutputStream();
            // String.getBytes encodes with the platform default charset.
            out.write(text.getBytes());
            out.flush();
            socket.close();
        } catch (IOException e) {
            // An IOException from connect or write is only logged, and the caller is not told that
            // printing failed.
            Log.e(TAG, "print failed", e);
        }
    }
}
