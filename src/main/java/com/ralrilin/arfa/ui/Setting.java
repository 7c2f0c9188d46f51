/*
 * Shows the Bluetooth printer status screen and routes the user either to pairing a printer or to
 * printing a test bill. The views are created in onCreateView, and onStart then fills them from
 * the device's Bluetooth adapter and from the printer address and name that PrintUtil reports. The
 * Bluetooth check in onStart sets mBtEnable, which bondPrinter reads before it opens the pairing
 * screen. Test printing is handed to BtService through an intent, so this screen never talks to
 * the printer itself.
 */
package com.ralrilin.arfa.ui;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrilin.arfa.R;
import com.ralrilin.arfa.bluetooth.BluetoothFragmentActivity;
import com.ralrilin.arfa.bluetooth.BondBtActivity;
import com.ralrilin.arfa.bluetooth.BtService;
import com.ralrilin.arfa.bluetooth.print.PrintUtil;
import com.ralrilin.arfa.util.SessionManager;

public class Setting extends BluetoothFragmentActivity {

    Fragment fragment = null;
    protected static final String TAG = "TAG";
    public SessionManager session;
    TextView txtPrinterTitle, txtPrinterSummary;
    ImageView imgPrinter;
    LinearLayout llPrinterChangeDevice;
    Button btnTest,btnHome;
    Button btnSelectPrint;

    /**
     * Looked up once in onStart and reused on later starts; it stays null when the device has no
     * Bluetooth module.
     */
    BluetoothAdapter mAdapter;
    /**
     * Starts true and becomes false only when no adapter exists, which turns bondPrinter into a
     * no-op.
     */
    boolean mBtEnable = true;
    /**
     * Request code sent with the system prompt that asks the user to enable Bluetooth.
     */
    static final int OPEN_BLUETOOTH_REQUEST = 100;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_setting, container, false);

        // The session is built from the application context, so it does not hold a reference to
        // the host activity.
        session = new SessionManager(getActivity().getApplicationContext());
        imgPrinter = (ImageView)rootView.findViewById(R.id.img_printer_setting_icon);
        txtPrinterTitle = (TextView)rootView.findViewById(R.id.txt_printer_setting_title);
        txtPrinterSummary = (TextView)rootView.findViewById(R.id.txt_printer_setting_summary);
        llPrinterChangeDevice = (LinearLayout) rootView.findViewById(R.id.ll_printer_setting_change_device);
        btnTest = (Button) rootView.findViewById(R.id.btn_printer_setting_test);
        btnSelectPrint = (Button) rootView.findViewById(R.id.btn_select_print);

        // The change-device row and the select button both lead to the same pairing flow.
        llPrinterChangeDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bondPrinter();
            }
        });
        btnTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The fixed text goes to BtService as the "print" extra of a test print.
                printTest("Sample Printer");
            }
        });

        btnSelectPrint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bondPrinter();
            }
        });

        // The toolbar and drawer belong to the host activity, so each fragment shown there sets
        // its own title and navigation action.
        Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
        toolbar.setTitle("Pengaturan");
        toolbar.setNavigationIcon(R.mipmap.icon_menu);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A host without a drawer_layout makes the lookup or the cast fail; the catch
                // swallows it and the tap does nothing.
                try {
                    DrawerLayout drawer = (DrawerLayout) getActivity().findViewById(R.id.drawer_layout);
                    drawer.openDrawer(GravityCompat.START);
                }catch (Exception e){}
            }
        });

        return rootView;
    }

    @Override
    public void onStart() {
        // The checks below run on every start, so the status also updates after returning from the
        // pairing screen or from the Bluetooth prompt.
        super.onStart();
        /*
        bluetooth module
         */
        if(mAdapter == null){
            mAdapter = BluetoothAdapter.getDefaultAdapter();
        }
        if(mAdapter == null){ //The device does not have a Bluetooth module
            txtPrinterTitle.setText("The device does not have a Bluetooth module");
            imgPrinter.setImageResource(R.mipmap.ic_bluetooth_off);
            mBtEnable = false;
        }else if(!mAdapter.isEnabled()) {	//There is a Bluetooth module, but it is not turned on
            // With Bluetooth off, every start launches the enable prompt again, and the screen
            // shows the off state until a later start finds it enabled.
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, OPEN_BLUETOOTH_REQUEST);
            Toast.makeText(getContext(), "Bluetooth is turning on", Toast.LENGTH_SHORT).show();
            txtPrinterTitle.setText("Bluetooth is not turned on");
            imgPrinter.setImageResource(R.mipmap.ic_bluetooth_off);
        }else {//	The Bluetooth module exists and is turned on
            // Only reached when Bluetooth is on; an empty or null address counts as no printer
            // paired.
            String macAddress = PrintUtil.getDefaultBluethoothDeviceAddress(getContext());
            if(TextUtils.isEmpty(macAddress)){
                txtPrinterTitle.setText("Bluetooth devices are not bound yet");
                imgPrinter.setImageResource(R.mipmap.ic_bluetooth_off);
            }else{	//A printer is bound
                String deviceName = PrintUtil.getDefaultBluetoothDeviceName(getContext());
                // With a paired printer, the title shows its name and the summary shows its
                // address.
                txtPrinterTitle.setText("Terkoneksi Bluetooth\uff1a"+deviceName);
                txtPrinterSummary.setText(macAddress);
                imgPrinter.setImageResource(R.mipmap.ic_bluetooth_device_connected);
            }
        }
    }

    //Print test bill
    void printTest(String string){
        // BtService does the printing; the "action_print_test" action selects test mode and the
        // "print" extra carries the text.
        Intent intent = new Intent(getContext(), BtService.class);
        intent.putExtra("print", string);
        intent.setAction("action_print_test");
        getActivity().startService(intent);
    }

    //Binding Bluetooth printer
    void bondPrinter(){
        // After opening the pairing screen, the host activity is finished, so returning from
        // pairing cannot land back on this activity.
        if(mBtEnable){
            startActivity(new Intent(getContext(), BondBtActivity.class));
            getActivity().finish();
        }
    }
}
