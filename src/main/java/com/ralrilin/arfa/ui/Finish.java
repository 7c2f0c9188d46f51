/*
 * Shows the finished sale for one cart code and turns it into a fixed-width text receipt for a
 * Bluetooth printer. Totals and the item count come from the local SQLite store through
 * SQLiteHandler, while the queue number, paid amount and change come from the fragment arguments
 * and the stored cart rows. Pressing the print button marks the cart with status "1" in the local
 * store and hands the receipt text to BtService through an intent. onStart checks the Bluetooth
 * adapter and writes the printer state into the label. The options menu opens a new transaction or
 * the printer pairing screen.
 */
package com.ralrilin.arfa.ui;

import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrilin.arfa.R;
import com.ralrilin.arfa.adapter.NewsAdapter;
import com.ralrilin.arfa.bluetooth.BondBtActivity;
import com.ralrilin.arfa.bluetooth.BtService;
import com.ralrilin.arfa.bluetooth.print.PrintUtil;
import com.ralrilin.arfa.remote.APIService;
import com.ralrilin.arfa.util.SQLiteHandler;
import com.ralrilin.arfa.util.SessionManager;
import com.ralrilin.arfa.util.Utility;

import java.util.HashMap;
import java.util.List;

public class Finish extends Fragment {
    private APIService mAPIService;
    /**
     * Text views filled once in onCreateView; txtPrinterTitle is also rewritten in every onStart,
     * so it must be found before onStart runs.
     */
    TextView total, cartWaiting, total_pay, total_pay_return, txtPrinterTitle;
    private SQLiteHandler db;
    private SessionManager session;
    ListView lv;
    NewsAdapter adapter;
    /**
     * myTextbox holds the last receipt text built, and the print listener reads it at click time.
     */
    String cart_payment, myTextbox;
    Fragment fragment = null;
    BluetoothAdapter mAdapter;
    /**
     * Starts true and becomes false only when onStart finds no Bluetooth adapter; bondPrinter does
     * nothing while it is false.
     */
    boolean mBtEnable = true;
    /**
     * Request code passed with the enable-Bluetooth prompt so its result can be told apart from
     * other activity results.
     */
    final static int OPEN_BLUETOOTH_REQUEST = 100;
    View rootView;

    @Nullable
    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_finish,
                container, false);

        db = new SQLiteHandler(getActivity().getApplicationContext());
        session = new SessionManager(getActivity().getApplicationContext());

        // The fragment must be created with arguments that include cart_code, presence_fullname,
        // cart_waiting, pay and pay_return, or the reads below fail or show null.
        Bundle gBundle = getArguments();
        final String cart_code = gBundle.getString("cart_code");
        gBundle.getString("presence_id");
        String presence_fullname = gBundle.getString("presence_fullname");
        String cart_waiting = gBundle.getString("cart_waiting");
        String pay = gBundle.getString("pay");
        String pay_return = gBundle.getString("pay_return");

        txtPrinterTitle = (TextView) rootView.findViewById(R.id.label);

        HashMap<String, String> user_outlet = session.getOutletSession();
        Utility.KeyBoard.toggle(getActivity());
        final String outlet_name = user_outlet.get("outlet_name");

        cartWaiting = (TextView) rootView.findViewById(R.id.cart_waiting);
        cartWaiting.setText(" : " + cart_waiting);

        total = (TextView) rootView.findViewById(R.id.total);
        // The total is recomputed from the local cart order rows for this code, while the paid
        // amount and change below are shown exactly as passed in the arguments.
        total.setText(" : "+Utility.currencyFormat(db.getCartOrder_Total_Code(cart_code)));

        total_pay = (TextView) rootView.findViewById(R.id.pay);
        total_pay.setText(" : "+Utility.currencyFormat(pay));

        total_pay_return = (TextView) rootView.findViewById(R.id.pay_return);
        total_pay_return.setText(" : "+Utility.currencyFormat(pay_return));

        Button sendButton = (Button) rootView.findViewById(R.id.btn_print);
        sendButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);


        // A receipt is built for each local cart row with this code, and each pass overwrites
        // myTextbox and the button's listener, so the print button uses the text from the final
        // row.
        List<HashMap<String, String>> data_cart = db.getCart_List_Code(cart_code);
        for(int i = 0; i < data_cart.size(); i++) {

            String BILL = "";
            // The format pads the shop name to 20 characters and right-aligns the date-time in at
            // least 8, so "Arfa Barbershop " (16 characters) gets 4 trailing spaces before the
            // separating space and the date.
            BILL = BILL + (String.format("%1$-20s %2$8s", "Arfa Barbershop ", " "+ data_cart.get(i).get("cart_date_time"))) + " \nGerai  : Arfa " +outlet_name+ " \n";
            BILL = BILL + ("Pilot  : "+presence_fullname+ " \n");
            BILL = BILL + (String.format("%1$-20s %2$8s", "No Antrian : " +data_cart.get(i).get("cart_waiting"), "Pembayaran : " + data_cart.get(i).get("cart_payment"))) + " \n";
            BILL = BILL + "------------------------------------------\n";
            BILL = BILL + (String.format("%1$-14s %2$14s %3$10s", "Item", "Qty", "Total"));
            BILL = BILL + "\n";
            BILL = BILL + "------------------------------------------";

            StringBuilder text = new StringBuilder();
            // Item lines are read once per cart row from the order table, so every row with this
            // cart code lists the same items.
            List<HashMap<String, String>> data_items = db.getCartOrder_List_Code(cart_code);
            for(int j = 0; j < data_items.size(); j++) {
                String items_name = data_items.get(j).get("items_name");
                String items_qty = data_items.get(j).get("items_qty");
                String items_price = data_items.get(j).get("items_price");

                // Builds a comma-separated list of quantity.id pairs, so quantity 2 of item 5 and
                // quantity 1 of item 7 give "2.5,1.7".
                text.append(data_items.get(j).get("items_qty")+"."+data_items.get(j).get("items_id"));
                if (j != data_items.size() - 1) {
                    text.append(",");
                }

                // Name is left-aligned in 12 columns, quantity right-aligned in 14 and price in
                // 10; longer names are not cut, which pushes the later columns to the right.
                BILL = BILL + "\n " + (String.format("%1$-12s %2$14s %3$10s", items_name, items_qty, Utility.currencyFormat(items_price)));
            }
            TextUtils.join(", ", new String[] {text.toString()});

            BILL = BILL + "\n" + "------------------------------------------\n";
            String itemTotalQty = String.valueOf(db.getItems_Count_Code(cart_code));
            String itemTotalPrice = db.getCartOrder_Total_Code(cart_code);
            // String.valueOf turns a missing map entry into the text "null" instead of throwing.
            String itemPayPrice = String.valueOf(data_cart.get(i).get("cart_pay"));
            String itemPayReturnPrice = String.valueOf(data_cart.get(i).get("cart_pay_return"));
            // Summary lines pad the label to 18 columns, right-align the colon in 8 and the value
            // in at least 8, so they line up as long as values stay within 8 characters.
            BILL = BILL + (String.format("%1$-18s %2$8s %3$8s", "Jumlah Item", ":",itemTotalQty)) + "\n" ;
            BILL = BILL + (String.format("%1$-18s %2$8s %3$8s", "Jumlah Total", ":",Utility.currencyFormat(itemTotalPrice))) + "\n" ;
            BILL = BILL + (String.format("%1$-18s %2$8s %3$8s", "Pembayaran", ":",Utility.currencyFormat(itemPayPrice))) + "\n" ;
            BILL = BILL + (String.format("%1$-18s %2$8s %3$8s", "Kembalian", ":",Utility.currencyFormat(itemPayReturnPrice))) ;
            BILL = BILL + "\n -----------------------------------------\n";
            BILL = BILL + "Terima Kasih Atas Kunjungan Anda\n";


            myTextbox = BILL;

            sendButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final ProgressDialog csprogress = new ProgressDialog(getActivity());
                    // The status is written before the print intent is sent, and the service runs
                    // apart from this click, so the cart is marked even when printing later fails.
                    db.updateCart_Status(cart_code, "1");
                    printTest(myTextbox);
                    csprogress.dismiss();
                }
            });
        }

        // The toolbar belongs to the host activity, so this fragment only works inside an activity
        // whose layout has R.id.toolbar.
        Toolbar toolbar = getActivity().findViewById(R.id.toolbar);
        toolbar.setTitle("Finish");
        toolbar.setNavigationIcon(R.mipmap.icon_menu);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any exception is ignored, so a host without the drawer layout simply does not
                // open a drawer.
                try {
                    DrawerLayout drawer = getActivity().findViewById(R.id.drawer_layout);
                    drawer.openDrawer(Gravity.START);
                } catch (Exception e) {
                }
            }
        });


        return rootView;
    }

    /**
     * Passes the receipt as the "print" extra with action "action_print_test", and BtService
     * handles the Bluetooth connection and output.
     */
    void printTest(String BILL){
        Intent intent = new Intent(getContext(), BtService.class);
        intent.putExtra("print", BILL);
        intent.setAction("action_print_test");
        getActivity().startService(intent);
    }

    /**
     * Opens the pairing screen and finishes the host activity, so returning from pairing does not
     * come back to this fragment.
     */
    void bondPrinter(){
        if(mBtEnable) {
            Intent intent = new Intent(getContext(), BondBtActivity.class);
            startActivity(intent);
            getActivity().finish();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().setTitle("Detail Transaksi");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, the system never calls onCreateOptionsMenu or onOptionsItemSelected for
        // this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // The menu inflated by the host must contain both item ids, because findItem returns null
        // for an id the menu lacks.
        MenuItem item_transaction_add = menu.findItem(R.id.action_transaction_add);
        item_transaction_add.setVisible(true);

        MenuItem item_PrintScan = menu.findItem(R.id.action_PrintScan);
        item_PrintScan.setVisible(true);

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The adapter is fetched once and reused, but the checks below run on every start, so the
        // enable prompt shows again each time the fragment starts while Bluetooth is off.
        if (mAdapter == null) {
            mAdapter = BluetoothAdapter.getDefaultAdapter();
        }
        if (mAdapter == null) {
            txtPrinterTitle.setText("The device does not have a Bluetooth module");
            mBtEnable = false;
        } else {
            if (!mAdapter.isEnabled()) {
                Intent enableBtIntent = new Intent(
                        BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableBtIntent, OPEN_BLUETOOTH_REQUEST);

                txtPrinterTitle.setText("Bluetooth is not turned on");
            } else {
                //显示蓝牙名称
                String address = PrintUtil
                        .getDefaultBluethoothDeviceAddress(getContext());
                // The saved printer address from PrintUtil decides the label: empty means no
                // printer is paired, otherwise the paired device name is shown.
                if (TextUtils.isEmpty(address)) {
                    //蓝牙地址为空
                    txtPrinterTitle.setText("Bluetooth devices are not bound yet");
                } else {
                    String name = PrintUtil
                            .getDefaultBluetoothDeviceName(getContext());
                    txtPrinterTitle.setText("Terkoneksi Bluetooth："
                            + name);
                }
            }
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            // Replaces the shared content frame with a new TransactionAdd and adds it to the back
            // stack, so Back returns to this receipt.
            case R.id.action_transaction_add: {
                Fragment fragment = new TransactionAdd();
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.content_frame, fragment);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                break;
            }

            case R.id.action_PrintScan: {
                bondPrinter();
                break;
            }


            default:
                // Items not handled here go to the default handling; the two handled cases fall
                // through to return true, which marks the selection as consumed.
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

}
