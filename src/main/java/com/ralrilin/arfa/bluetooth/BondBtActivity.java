/*
 * Shows the bonded Bluetooth devices in a plain list built in code and saves the tapped one as the
 * default printer through PrintUtil. It then starts MainActivity and finishes itself. Device
 * objects and display labels are collected into two lists in the same order, so a list position
 * indexes both.
 */
package com.ralrilin.arfa.bluetooth;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ralrilin.arfa.MainActivity;
import com.ralrilin.arfa.bluetooth.print.PrintUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the bonded devices; the one chosen becomes the default printer and the app goes back to
 * its main screen.
 */
public class BondBtActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Pilih Printer");
        ListView lv = new ListView(this);
        setContentView(lv);

        final List<BluetoothDevice> devices = new ArrayList<>();
        List<String> names = new ArrayList<>();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Without a Bluetooth adapter the list stays empty and nothing can be picked.
        if (adapter != null) {
            for (BluetoothDevice device : adapter.getBondedDevices()) {
                devices.add(device);
                // The label shows the name above the address. A device with no name shows as
                // "null", because string concatenation turns null into that text.
                names.add(device.getName() + "\n" + device.getAddress());
            }
        }
        lv.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BluetoothDevice device = devices.get(position);
                // Stores the address where BtService reads it, and the name in the session.
                PrintUtil.setDefaultBluetoothDevice(BondBtActivity.this, device.getAddress(), device.getName());
                startActivity(new Intent(BondBtActivity.this, MainActivity.class));
                // Finishing removes this picker, so Back from the main screen does not return to
                // it.
                finish();
            }
        });
    }
}
