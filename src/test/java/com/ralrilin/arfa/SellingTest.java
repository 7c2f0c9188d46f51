package com.ralrilin.arfa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrilin.arfa.bluetooth.BondBtActivity;
import com.ralrilin.arfa.bluetooth.BtService;
import com.ralrilin.arfa.ui.Finish;
import com.ralrilin.arfa.ui.Setting;
import com.ralrilin.arfa.ui.TransactionAddQueue;
import com.ralrilin.arfa.ui.TransactionAddSub2;
import com.ralrilin.arfa.ui.TransactionPayment;
import com.ralrilin.arfa.ui.TransactionSingle;
import com.ralrilin.arfa.ui.TransactionSingleLive;
import com.ralrilin.arfa.util.SQLiteHandler;
import com.ralrilin.arfa.util.Utility;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public class SellingTest extends AppTest {

    private static final String PRINTER = "00:11:22:33:44:55";
    private final Application app = RuntimeEnvironment.getApplication();
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private BluetoothDevice printer;

    @Before
    public void bondedPrinter() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        printer = ShadowBluetoothDevice.newInstance(PRINTER);
        shadowOf(printer).setName("Printer58");
        shadowOf(adapter).setBondedDevices(Collections.singleton(printer));
    }

    private static Fragment open(MainActivity main, int navId) {
        NavigationView nav = main.findViewById(R.id.nav_view);
        main.onNavigationItemSelected(nav.getMenu().findItem(navId));
        return shown(main, Fragment.class);
    }

    private static <T extends Fragment> T shown(MainActivity main, Class<T> type) {
        waitFor(() -> type.isInstance(main.getSupportFragmentManager().findFragmentById(R.id.content_frame)));
        return type.cast(main.getSupportFragmentManager().findFragmentById(R.id.content_frame));
    }

    private static String text(Fragment f, int id) {
        return ((TextView) f.getView().findViewById(id)).getText().toString();
    }

    /** Taps a row of the list as a user does, with the row's own view. */
    private static void tapRow(Fragment f, int position) {
        ListView lv = f.getView().findViewById(R.id.listView);
        waitFor(() -> lv.getAdapter() != null && lv.getCount() > position);
        shadowOf(lv).populateItems();
        lv.performItemClick(lv.getChildAt(position), position, position);
    }

    /** Runs the print job the screen started and returns what the printer's socket received. */
    private String print(String expected) throws Exception {
        Intent job = shadowOf(app).getNextStartedService();
        assertEquals(BtService.class.getName(), job.getComponent().getClassName());
        Robolectric.buildService(BtService.class, job).create().startCommand(0, 1);
        InputStream sink = shadowOf(printer.createRfcommSocketToServiceRecord(UUID.randomUUID())).getOutputStreamSink();
        waitFor(() -> {
            try {
                byte[] b = new byte[sink.available()];
                printed.write(b, 0, sink.read(b, 0, b.length));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            return printed.toString().contains(expected);
        });
        return printed.toString();
    }

    @Test
    public void printerChosenInBondBtShowsInSettingAndPrintsTheSample() throws Exception {
        MainActivity main = signIn(OUTLET_EMAIL, OUTLET_PASSWORD);
        Fragment setting = open(main, R.id.nav_setting);
        assertEquals("Bluetooth devices are not bound yet", text(setting, R.id.txt_printer_setting_title));

        setting.getView().findViewById(R.id.btn_select_print).performClick();
        Intent bond = shadowOf(main).getNextStartedActivity();
        assertEquals(BondBtActivity.class.getName(), bond.getComponent().getClassName());
        BondBtActivity chooser = Robolectric.buildActivity(BondBtActivity.class, bond).setup().get();
        ListView list = (ListView) ((ViewGroup) chooser.findViewById(android.R.id.content)).getChildAt(0);
        shadowOf(list).populateItems();
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent back = shadowOf(chooser).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(chooser.isFinishing());

        main = Robolectric.buildActivity(MainActivity.class, back).setup().get();
        setting = open(main, R.id.nav_setting);
        assertEquals("Terkoneksi Bluetooth\uff1aPrinter58", text(setting, R.id.txt_printer_setting_title));
        assertEquals(PRINTER, text(setting, R.id.txt_printer_setting_summary));

        setting.getView().findViewById(R.id.btn_printer_setting_test).performClick();
        assertEquals("Sample Printer", print("Sample Printer"));
    }

    @Test
    public void settingWithoutBluetoothSaysSoAndOpensNoChooser() {
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        MainActivity main = signIn(OUTLET_EMAIL, OUTLET_PASSWORD);
        Fragment setting = open(main, R.id.nav_setting);
        assertEquals("The device does not have a Bluetooth module", text(setting, R.id.txt_printer_setting_title));
        setting.getView().findViewById(R.id.btn_select_print).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
