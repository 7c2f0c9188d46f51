package com.ralrilin.arfa.bluetooth;

import android.support.v4.app.Fragment;

/**
 * Base of the screens that show the Bluetooth printer state and hand receipts to BtService. They
 * are placed as fragments in the main activity.
 */
public class BluetoothFragmentActivity extends Fragment {
}
