/*
 * Robolectric tests of the selling flow: sale entry through the queue, item and payment screens,
 * the transaction list and its detail, Bluetooth printer setup and receipt printing. The @Before
 * method bonds one shadow printer. print() runs the BtService job a screen started and collects
 * what reached that printer's socket. host() puts a screen straight into the content frame with
 * string arguments, so its variants are tested without walking the flow. Two tests act while
 * holding the backend object's monitor.
 */
package com.ralrilin.arfa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrilin.arfa.bluetooth.BondBtActivity;
import com.ralrilin.arfa.bluetooth.BtService;
import com.ralrilin.arfa.bluetooth.print.PrintUtil;
import com.ralrilin.arfa.model.ModelTransactionListData;
import com.ralrilin.arfa.ui.Finish;
import com.ralrilin.arfa.ui.Setting;
import com.ralrilin.arfa.ui.TransactionAdd;
import com.ralrilin.arfa.ui.TransactionAddQueue;
import com.ralrilin.arfa.ui.TransactionAddQueue2;
import com.ralrilin.arfa.ui.TransactionAddQueue3;
import com.ralrilin.arfa.ui.TransactionAddSub;
import com.ralrilin.arfa.ui.TransactionAddSub2;
import com.ralrilin.arfa.ui.TransactionConfirmSingle;
import com.ralrilin.arfa.ui.TransactionConfirmSingle_1;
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

    /**
     * The bonded printer's hardware address. The setting summary must show it, and
     * setDefaultBluetoothDevice receives it before printing.
     */
    private static final String PRINTER = "00:11:22:33:44:55";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Collects bytes across polls within one test, so print() returns everything received so far.
     */
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private BluetoothDevice printer;

    @Before
    public void bondedPrinter() {
        // Enables the default adapter and bonds a single device named Printer58, so row 0 of the
        // chooser is this printer.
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
        // With Fragment.class, the wait accepts any non-null fragment in the frame. With a screen
        // class, it waits until that screen is shown.
        waitFor(() -> type.isInstance(main.getSupportFragmentManager().findFragmentById(R.id.content_frame)));
        return type.cast(main.getSupportFragmentManager().findFragmentById(R.id.content_frame));
    }

    private static String text(Fragment f, int id) {
        return ((TextView) f.getView().findViewById(id)).getText().toString();
    }

    /** Opens Transaction from the drawer and returns its today tab. */
    private static Fragment todayTab(MainActivity main) {
        open(main, R.id.nav_transaction);
        ViewPager pager = main.findViewById(R.id.viewpager);
        waitFor(() -> pager.getChildCount() > 0);
        // instantiateItem at position 0 returns the fragment the pager already holds for its first
        // page.
        return (Fragment) pager.getAdapter().instantiateItem(pager, 0);
    }

    /** Taps a row of the list as a user does, with the row's own view. */
    private static void tapRow(Fragment f, int position) {
        ListView lv = f.getView().findViewById(R.id.listView);
        // Waits until the list has an adapter with enough rows, then lays them out so that the row
        // view at the position exists to be clicked.
        waitFor(() -> lv.getAdapter() != null && lv.getCount() > position);
        shadowOf(lv).populateItems();
        lv.performItemClick(lv.getChildAt(position), position, position);
    }

    /** Runs the print job the screen started and returns what the printer's socket received. */
    private String print(String expected) throws Exception {
        // Takes the next service intent started on the application, checks it targets BtService,
        // and runs it by hand with start id 1.
        Intent job = shadowOf(app).getNextStartedService();
        assertEquals(BtService.class.getName(), job.getComponent().getClassName());
        Robolectric.buildService(BtService.class, job).create().startCommand(0, 1);
        InputStream sink = shadowOf(printer.createRfcommSocketToServiceRecord(UUID.randomUUID())).getOutputStreamSink();
        // Each poll drains the bytes currently available into printed until the expected text
        // appears. Exceptions are rethrown unchecked because the lambda cannot throw checked ones.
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
        // The chooser's content is a single ListView, its first child.
        ListView list = (ListView) ((ViewGroup) chooser.findViewById(android.R.id.content)).getChildAt(0);
        shadowOf(list).populateItems();
        list.performItemClick(list.getChildAt(0), 0, 0);
        // Choosing a device starts MainActivity with an intent and finishes the chooser. The test
        // builds the new activity from that intent to see the saved printer.
        Intent back = shadowOf(chooser).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(chooser.isFinishing());

        main = Robolectric.buildActivity(MainActivity.class, back).setup().get();
        setting = open(main, R.id.nav_setting);
        assertEquals("Terkoneksi Bluetooth\uff1aPrinter58", text(setting, R.id.txt_printer_setting_title));
        assertEquals(PRINTER, text(setting, R.id.txt_printer_setting_summary));

        setting.getView().findViewById(R.id.btn_printer_setting_test).performClick();
        // The test print sends exactly "Sample Printer" and nothing else.
        assertEquals("Sample Printer", print("Sample Printer"));
    }

    @Test
    public void settingWithoutBluetoothSaysSoAndOpensNoChooser() {
        // Marks Bluetooth unsupported, so the setting reports it and its select button starts no
        // activity.
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        MainActivity main = signIn(OUTLET_EMAIL, OUTLET_PASSWORD);
        Fragment setting = open(main, R.id.nav_setting);
        assertEquals("The device does not have a Bluetooth module", text(setting, R.id.txt_printer_setting_title));
        setting.getView().findViewById(R.id.btn_select_print).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void wholeSaleIsStoredListedPrintedAndShortPaymentOrTakenQueueRefused() throws Exception {
        MainActivity main = signIn(OUTLET_EMAIL, OUTLET_PASSWORD);
        SQLiteHandler db = new SQLiteHandler(app);
        String today = Utility.getDateTime("today");
        // Waits for today's presence, the three items and today's two seeded carts, so the screens
        // below read a complete local store.
        waitFor(() -> db.getPresenceOutlet_Count(OUTLET_ID, today) > 0 && db.getItems_List(OUTLET_ID).size() == 3
                && db.getCart_Count(OUTLET_ID, today) == 2);
        open(main, R.id.nav_transaction).getView().findViewById(R.id.transaction_add).performClick();
        Fragment add = shown(main, TransactionAdd.class);
        tapRow(add, 0);

        Fragment queue = shown(main, TransactionAddQueue.class);
        String pilot = text(queue, R.id.presence_fullname);
        ((EditText) queue.getView().findViewById(R.id.edit_1)).setText("2");
        queue.getView().findViewById(R.id.btn_save).performClick();
        // Queue number 2 is refused as already used, and the screen stays on the queue page. btn_1
        // then offers 3, the first free number.
        assertEquals("Nomor Antrian Sudah Terpakai", ShadowToast.getTextOfLatestToast());
        assertEquals(queue, shown(main, Fragment.class));
        queue.getView().findViewById(R.id.btn_1).performClick();
        assertEquals("3", text(queue, R.id.edit_1));
        queue.getView().findViewById(R.id.btn_save).performClick();

        Fragment items = shown(main, TransactionAddSub2.class);
        // Row 0 tapped twice and row 1 once gives Potong Rambut x2 at 35,000 and Cukur Jenggot x1
        // at 15,000, so the total is 2 × 35,000 + 15,000 = 85,000.
        tapRow(items, 0);
        tapRow(items, 0);
        tapRow(items, 1);
        items.getView().findViewById(R.id.transaction_save).performClick();

        Fragment pay = shown(main, TransactionPayment.class);
        assertEquals("85,000", text(pay, R.id.total));
        EditText amount = pay.getView().findViewById(R.id.edit_payment);
        amount.setText("80000");
        // 80,000 is below 85,000, so the payment is refused and the payment screen stays shown.
        pay.getView().findViewById(R.id.btn_save).performClick();
        assertEquals("Silahkan masukkan jumlah yang sesuai", ShadowToast.getTextOfLatestToast());
        assertEquals(pay, shown(main, Fragment.class));
        amount.setText("100000");
        pay.getView().findViewById(R.id.btn_save).performClick();

        Fragment finish = shown(main, Finish.class);
        // 100,000 − 85,000 = 15,000 change.
        assertEquals(" : 15,000", text(finish, R.id.pay_return));
        List<HashMap<String, String>> carts = db.getCart_List_Date(OUTLET_ID, today);
        // The new cart follows the two seeded ones, so it is at index 2.
        assertEquals(3, carts.size());
        HashMap<String, String> cart = carts.get(2);
        String code = cart.get("cart_code");
        assertEquals("85000 3 Cash 100000 15000 " + pilot, cart.get("cart_cost") + " " + cart.get("cart_waiting") + " "
                + cart.get("cart_payment") + " " + cart.get("cart_pay") + " " + cart.get("cart_pay_return") + " " + cart.get("user_fullname"));
        List<HashMap<String, String>> lines = db.getCartOrder_List_Code(code);
        assertEquals("Potong Rambut x2, Cukur Jenggot x1", lines.get(0).get("items_name") + " x" + lines.get(0).get("items_qty")
                + ", " + lines.get(1).get("items_name") + " x" + lines.get(1).get("items_qty"));

        // A default printer is set before printing, so the receipt goes to the bonded device.
        PrintUtil.setDefaultBluetoothDevice(app, PRINTER, "Printer58");
        finish.getView().findViewById(R.id.btn_print).performClick();
        String receipt = print("Terima Kasih");
        assertTrue(receipt, receipt.contains("No Antrian : 3") && receipt.contains("Potong Rambut")
                && receipt.contains("Cukur Jenggot") && receipt.contains("Pilot  : " + pilot));

        Menu menu = ((Toolbar) main.findViewById(R.id.toolbar)).getMenu();
        // After the sale, the toolbar shows the add and print-scan actions, and tapping add opens
        // a new sale.
        waitFor(() -> menu.findItem(R.id.action_transaction_add).isVisible() && menu.findItem(R.id.action_PrintScan).isVisible());
        shadowOf(main).clickMenuItem(R.id.action_transaction_add);
        shown(main, TransactionAdd.class);

        Fragment todayTab = todayTab(main);
        ListView list = todayTab.getView().findViewById(R.id.listView);
        // The new cart is third in today's list, and tapping it opens the local detail. That
        // detail uses dot grouping, unlike the comma on the payment screens.
        assertEquals(code, ((ModelTransactionListData) list.getItemAtPosition(2)).getCartCode());
        tapRow(todayTab, 2);
        Fragment detail = shown(main, TransactionSingle.class);
        assertEquals(code + " 85.000 100.000 15.000", text(detail, R.id.cart_code) + " " + text(detail, R.id.total)
                + " " + text(detail, R.id.pay) + " " + text(detail, R.id.pay_return));
        assertEquals(2, ((ListView) detail.getView().findViewById(R.id.listView)).getCount());
    }

    @Test
    public void pilotSeesTodaysCartsFromTheServerAndTheirLines() {
        MainActivity main = signIn(PILOT_EMAIL, PILOT_PASSWORD);
        Fragment todayTab = todayTab(main);
        // Tapping row 0 opens the server-backed detail, whose lines arrive later, hence the wait
        // on the adapter. The today tab's total shows the pilot's one cart.
        tapRow(todayTab, 0);
        assertEquals("1", text(todayTab, R.id.transaction_total));
        Fragment detail = shown(main, TransactionSingleLive.class);
        ListView lines = detail.getView().findViewById(R.id.listView);
        waitFor(() -> lines.getAdapter() != null);
        assertEquals(2, lines.getCount());
        assertEquals("KM1C2D Cash 50.000", text(detail, R.id.cart_code) + " " + text(detail, R.id.payment) + " " + text(detail, R.id.total));
    }

    /** Shows a screen in the main activity's content frame, as the app's own screens open it. */
    private static <T extends Fragment> T host(MainActivity main, T screen, String... args) {
        Bundle b = new Bundle();
        // Arguments come as key, value pairs, so args needs an even length.
        for (int i = 0; i < args.length; i += 2) {
            b.putString(args[i], args[i + 1]);
        }
        screen.setArguments(b);
        // commitNow attaches the screen at once, so its view exists when this returns.
        main.getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, screen).commitNow();
        return screen;
    }

    /** Signs the outlet in, waits for today's two carts and adds an unpaid local cart of 50,000. */
    private MainActivity outletWithUnpaidCart(SQLiteHandler db) {
        MainActivity main = signIn(OUTLET_EMAIL, OUTLET_PASSWORD);
        String today = Utility.getDateTime("today");
        waitFor(() -> db.getCart_Count(OUTLET_ID, today) == 2 && db.getItems_List(OUTLET_ID).size() == 3);
        // Adds cart PAY001 for 50,000 with queue 3 and nothing paid. Its two order lines, 35,000
        // and 15,000, add up to the cart's cost.
        long id = db.addCart("3", "Andi Saputra", OUTLET_ID, "PAY001", "50000", "3", "3", "0", "0", "0",
                today, Utility.getDateTime("today_time"), "0", "0");
        db.addCartOrder("3", OUTLET_ID, String.valueOf(id), "PAY001", "1", "35000", "1", today, today, "0");
        db.addCartOrder("3", OUTLET_ID, String.valueOf(id), "PAY001", "2", "15000", "1", today, today, "0");
        return main;
    }

    @Test
    public void queueVariantsOfferOnlyFreeNumbers() {
        MainActivity main = signIn(OUTLET_EMAIL, OUTLET_PASSWORD);
        SQLiteHandler db = new SQLiteHandler(app);
        waitFor(() -> db.getCart_Count(OUTLET_ID, Utility.getDateTime("today")) == 2);
        // With queue numbers 1 and 2 taken by today's carts, both variants must label their eight
        // buttons 3 to 10.
        for (Fragment queue : new Fragment[] {new TransactionAddQueue2(), new TransactionAddQueue3()}) {
            host(main, queue);
            StringBuilder labels = new StringBuilder();
            for (int id : new int[] {R.id.btn_1, R.id.btn_2, R.id.btn_3, R.id.btn_4, R.id.btn_5, R.id.btn_6, R.id.btn_7, R.id.btn_8}) {
                labels.append(text(queue, id)).append(' ');
            }
            // The variant's class name is the assertion message, so a failure shows which variant
            // it was.
            assertEquals(queue.getClass().getSimpleName(), "3 4 5 6 7 8 9 10 ", labels.toString());
        }
    }

    @Test
    public void addSubVariantTakesAClearedQuantityAsNone() {
        MainActivity main = signIn(OUTLET_EMAIL, OUTLET_PASSWORD);
        SQLiteHandler db = new SQLiteHandler(app);
        String today = Utility.getDateTime("today");
        waitFor(() -> db.getCart_Count(OUTLET_ID, today) == 2 && db.getItems_List(OUTLET_ID).size() == 3);
        Fragment items = host(main, new TransactionAddSub(), "presence_id", "3", "presence_fullname", "Andi Saputra", "cart_waiting", "3");
        ListView lv = items.getView().findViewById(R.id.listView);
        shadowOf(lv).populateItems();
        View row = lv.getChildAt(0);
        EditText qty = row.findViewById(R.id.item_qty);
        // A cleared quantity stays empty on decrease. Increase or a tap on the line sets it to 1.
        qty.setText("");
        row.findViewById(R.id.decrease).performClick();
        assertEquals("", qty.getText().toString());
        row.findViewById(R.id.increase).performClick();
        assertEquals("1", qty.getText().toString());
        qty.setText("");
        row.findViewById(R.id.line_id).performClick();
        assertEquals("1", qty.getText().toString());

        // With row 0 cleared and row 1 set to 1, saving is refused with a toast, and no third cart
        // appears.
        qty.setText("");
        ((EditText) lv.getChildAt(1).findViewById(R.id.item_qty)).setText("1");
        items.getView().findViewById(R.id.transaction_save).performClick();
        assertEquals("Pilih Transaksi", ShadowToast.getTextOfLatestToast());
        assertEquals(2, db.getCart_Count(OUTLET_ID, today));
    }

    @Test
    public void confirmVariantWithoutQueueNumberStillRefusesAShortPayment() {
        SQLiteHandler db = new SQLiteHandler(app);
        MainActivity main = outletWithUnpaidCart(db);
        Fragment confirm = host(main, new TransactionConfirmSingle(), "cart_code", "PAY001");
        ((EditText) confirm.getView().findViewById(R.id.edit_pay)).setText("10000");
        confirm.getView().findViewById(R.id.confirm).performClick();
        assertEquals("Pembayaran Kurang Dari Total", ShadowToast.getTextOfLatestToast());
        HashMap<String, String> cart = db.getCart_List_Code("PAY001").get(0);
        assertEquals("0 3", cart.get("cart_pay") + " " + cart.get("cart_waiting"));
    }

    @Test
    public void confirmVariantShowsACartWithoutItemsAsZero() {
        SQLiteHandler db = new SQLiteHandler(app);
        MainActivity main = outletWithUnpaidCart(db);
        String today = Utility.getDateTime("today");
        // PAY002 has no order lines, so its confirm screen must show a total of 0.
        db.addCart("3", "Andi Saputra", OUTLET_ID, "PAY002", "0", "4", "4", "0", "0", "0", today, today, "0", "0");
        assertEquals("0", text(host(main, new TransactionConfirmSingle(), "cart_code", "PAY002"), R.id.total));
    }

    @Test
    public void paymentTooLongToReadIsRefusedAsTooLow() {
        SQLiteHandler db = new SQLiteHandler(app);
        MainActivity main = outletWithUnpaidCart(db);
        Fragment pay = host(main, new TransactionPayment(), "cart_code", "PAY001", "presence_id", "3",
                "presence_fullname", "Andi Saputra", "cart_waiting", "3");
        ((EditText) pay.getView().findViewById(R.id.edit_payment)).setText("10000000000");
        pay.getView().findViewById(R.id.btn_save).performClick();
        assertEquals("Silahkan masukkan jumlah yang sesuai", ShadowToast.getTextOfLatestToast());
        assertEquals("0", db.getCart_List_Code("PAY001").get(0).get("cart_pay"));
    }

    @Test
    public void reprintedReceiptPutsTheOutletOnItsOwnLine() throws Exception {
        MainActivity main = signIn(OUTLET_EMAIL, OUTLET_PASSWORD);
        SQLiteHandler db = new SQLiteHandler(app);
        waitFor(() -> db.getCart_Count(OUTLET_ID, Utility.getDateTime("today")) == 2);
        tapRow(todayTab(main), 0);
        Fragment detail = shown(main, TransactionSingle.class);
        PrintUtil.setDefaultBluetoothDevice(app, PRINTER, "Printer58");
        detail.getView().findViewById(R.id.print).performClick();
        String receipt = print("Terima Kasih");
        // The outlet line of a reprinted receipt must start right after a newline.
        assertTrue(receipt, receipt.contains(" \nGerai  : Arfa "));
    }

    @Test
    public void pilotLeavingTheDetailBeforeItArrivesKeepsTheAppRunning() {
        MainActivity main = signIn(PILOT_EMAIL, PILOT_PASSWORD);
        // First round leaves the detail with back, second round leaves it through the drawer to
        // Setting. Each round acts while holding the backend's monitor and then calls settle once
        // the monitor is released. At the end, the app must still show Setting.
        for (boolean back : new boolean[] {true, false}) {
            Fragment todayTab = todayTab(main);
            ListView lv = todayTab.getView().findViewById(R.id.listView);
            waitFor(() -> lv.getAdapter() != null && lv.getCount() > 0);
            synchronized (backend) {
                tapRow(todayTab, 0);
                shown(main, TransactionSingleLive.class);
                if (back) {
                    main.onBackPressed();
                    waitFor(() -> !(main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof TransactionSingleLive));
                } else {
                    open(main, R.id.nav_setting);
                    shown(main, Setting.class);
                }
            }
            settle(1000);
        }
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof Setting);
    }

    @Test
    public void confirmVariantPressedBeforeTheDetailArrivesSaysItFailed() {
        MainActivity main = signIn(PILOT_EMAIL, PILOT_PASSWORD);
        synchronized (backend) {
            // The confirm screen is shown and pressed while the backend's monitor is held. The
            // test expects the update to be reported as failed.
            Fragment confirm = host(main, new TransactionConfirmSingle_1(), "presence_id", "3", "cart_code", "KM1C2D",
                    "cart_pilot", "Andi Saputra", "cart_order", "1");
            assertEquals("1", text(confirm, R.id.order));
            ((EditText) confirm.getView().findViewById(R.id.edit_waiting)).setText("1");
            ((EditText) confirm.getView().findViewById(R.id.edit_pay)).setText("60000");
            confirm.getView().findViewById(R.id.confirm).performClick();
            assertEquals("Gagal Mengupdate Transaksi", ShadowToast.getTextOfLatestToast());
        }
    }
}
