package com.ralrilin.arfa.bluetooth;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Activity form of BluetoothFragmentActivity: a screen that hands receipts to BtService.
 */
public class BluetoothActivity extends Activity {

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }
}
