/*
 * Shows one stored cart, looked up by the "cart_code" argument, and builds a plain-text receipt
 * for a Bluetooth printer. onCreateView reads the cart rows and their order items from the local
 * SQLite handler, fills the header views and the item list, and stores the fixed-width receipt in
 * myTextbox. The print button marks the cart status "1" and hands that text to BtService. onStart
 * reports the Bluetooth state in the printer label and sets mBtEnable. The options menu either
 * opens TransactionAdd or, through bondPrinter, opens the bonding screen, which only works while
 * mBtEnable is true.
 */
package com.ralrilin.arfa.ui;

import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrilin.arfa.R;
import com.ralrilin.arfa.adapter.TransactionDetailAdapter;
import com.ralrilin.arfa.bluetooth.BluetoothFragmentActivity;
import com.ralrilin.arfa.bluetooth.BondBtActivity;
import com.ralrilin.arfa.bluetooth.BtService;
import com.ralrilin.arfa.bluetooth.print.PrintUtil;
import com.ralrilin.arfa.model.ModelTransactionData;
import com.ralrilin.arfa.remote.APIService;
import com.ralrilin.arfa.remote.RetrofitClient;
import com.ralrilin.arfa.util.AppConfig;
import com.ralrilin.arfa.util.SQLiteHandler;
import com.ralrilin.arfa.util.SessionManager;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TransactionSingle extends BluetoothFragmentActivity {
    private APIService mAPIService;
    private SessionManager session;
    private SQLiteHandler db;
    TextView myLabel;
    String myTextbox;
    BluetoothAdapter mAdapter;
    TextView txtPrinterTitle,txtPrinterSummary;
    ImageView imgPrinter;
    Button btnSelectPrint,btnTest,btnHome;
    /**
     * Starts true and is cleared only in onStart when the device has no Bluetooth adapter;
     * bondPrinter checks it before opening the bonding screen.
     */
    boolean mBtEnable=true;
    public Bundle getBundle = null;
    LinearLayout llPrinterChangeDevice;
    /**
     * Request code passed with the enable-Bluetooth intent in onStart.
     */
    static final int OPEN_BLUETOOTH_REQUEST=100;
    View rootView;

    TextView tanggalDetail;
    TextView pilotName;
    TextView totalDetail;
    TextView payDetail,payReturnDetail;
    TextView cartCode;
    TextView txtwaiting,txtpayment;

    TransactionDetailAdapter adapter;
    Fragment fragment = null;
    ListView lv;

    String items_array;
    protected static final String TAG = "TAG";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        //Setup API Service
        mAPIService = RetrofitClient.getClient(AppConfig.BASE_URL).create(APIService.class);

        // Built from the application context, so the handler does not keep a reference to the host
        // activity.
        db = new SQLiteHandler(getActivity().getApplicationContext());


        // session manager
        session = new SessionManager(getActivity().getApplicationContext());
        session.getLoginSession();

        HashMap<String, String> session_outlet = session.getOutletSession();
        // Used only in the receipt's "Gerai" line.
        String outlet_name  = session_outlet.get("outlet_name");

        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_transaction_detail, container, false);
        setHasOptionsMenu(true);
        lv = (ListView) rootView.findViewById(R.id.listView);

        cartCode = (TextView) rootView.findViewById(R.id.cart_code);
        pilotName = (TextView) rootView.findViewById(R.id.pilot_name);
        totalDetail = (TextView) rootView.findViewById(R.id.total);
        tanggalDetail = (TextView) rootView.findViewById(R.id.date);
        payDetail = (TextView) rootView.findViewById(R.id.pay);
        payReturnDetail = (TextView) rootView.findViewById(R.id.pay_return);
        // R.id.label is bound here and again as myLabel below, so both fields refer to the same
        // view; onStart writes the printer status through this one.
        txtPrinterTitle=(TextView) rootView.findViewById(R.id.label);
        txtwaiting=(TextView) rootView.findViewById(R.id.no_waiting);
        txtpayment=(TextView) rootView.findViewById(R.id.payment);

        // The caller must supply arguments containing "cart_code"; every database lookup below is
        // keyed by it.
        Bundle gBundle = getArguments();
        final String cart_code = gBundle.getString("cart_code");

        // ==== BluetoothPrinter ===== //
        Button sendButton = (Button) rootView.findViewById(R.id.print);
        // Clears any left, top, right or bottom drawable the layout gave the print button.
        sendButton.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);

        myLabel = (TextView) rootView.findViewById(R.id.label);


        // Each row overwrites the same views, the receipt and the click listener, so with several
        // rows the last row's values win. With no rows the views keep their layout text and the
        // button gets no listener.
        List <HashMap<String, String>> data_cart = db.getCart_List_Code(cart_code);
        for (int i = 0; i < data_cart.size(); i++) {
            pilotName.setText(data_cart.get(i).get("user_fullname"));
            cartCode.setText(data_cart.get(i).get("cart_code"));
            txtwaiting.setText(data_cart.get(i).get("cart_waiting"));
            txtpayment.setText(data_cart.get(i).get("cart_payment"));
            payDetail.setText(currencyFormat(data_cart.get(i).get("cart_pay")));
            payReturnDetail.setText(currencyFormat(data_cart.get(i).get("cart_pay_return")));
            totalDetail.setText(currencyFormat(data_cart.get(i).get("cart_cost")));
            tanggalDetail.setText(data_cart.get(i).get("cart_date_time"));


            /*  ===== */
            /* Print */
            /* ===== */

            // Bill
            String BILL = "";
            // %1$-20s left-justifies in 20 columns and %2$8s right-justifies in at least 8 without
            // truncating. For example, "Arfa Barbershop " (16 chars) is padded to 20, followed by
            // a space and the date.
            BILL = BILL + String.format("%1$-20s %2$8s", "Arfa Barbershop ", " "+ data_cart.get(i).get("cart_date_time"))+ " \n" +
                    "Gerai  : Arfa "+ outlet_name +" \n" +
                    "Pilot  : "+getArguments().getString("cart_pilot")+ " \n";

            BILL = BILL + String.format("%1$-20s %2$8s", "No Antrian : "+ data_cart.get(i).get("cart_waiting"),
                    "Pembayaran : "+ data_cart.get(i).get("cart_payment")) + " \n";

            BILL = BILL + "------------------------------------------\n";
            // The header columns are 14, 14 and 10 wide; item rows below use 12, 14 and 10 after a
            // leading space.
            BILL = BILL + String.format("%1$-14s %2$14s %3$10s", "Item", "Qty", "Total");
            BILL = BILL + "\n";
            BILL = BILL + "------------------------------------------";

            //Item Order
            StringBuilder builtString = new StringBuilder();
            List <HashMap<String, String>> data_items = db.getCartOrder_List_Code(cart_code);
            for (int j = 0; j < data_items.size(); j++) {
                String itemName = data_items.get(j).get("items_name");
                String itemQty = data_items.get(j).get("items_qty");
                String itemPrice = data_items.get(j).get("items_price");

                // Collects "qty.id" pairs separated by commas. For example, qty 2 of id 7 and qty
                // 1 of id 9 give "2.7,1.9".
                builtString.append(
                        data_items.get(j).get("items_qty")
                                + "."
                                + data_items.get(j).get("items_id")
                );
                if (j != data_items.size()-1) {
                    builtString.append("," );
                }

                // The price column shows items_price as stored, formatted by currencyFormat, not
                // multiplied by the quantity.
                BILL = BILL + "\n "+ String.format("%1$-12s %2$14s %3$10s", itemName, itemQty, currencyFormat(itemPrice));
            }

            TextUtils.join(", ", new Object[] { builtString.toString() });
            BILL = BILL +"\n------------------------------------------\n";

            // The totals come from separate database queries rather than from the item loop above.
            String itemTotalQty = String.valueOf(db.getItems_Count_Code(cart_code));
            String itemTotalPrice = String.valueOf(db.getCartOrder_Total_Code(cart_code));
            String itemPayPrice = String.valueOf(data_cart.get(i).get("cart_pay"));
            String itemPayReturnPrice = String.valueOf(data_cart.get(i).get("cart_pay_return"));

            // The label is left-justified in 18 columns, the colon right-aligned in 8 and the
            // value right-aligned in at least 8.
            BILL = BILL + String.format("%1$-18s %2$8s %3$8s", "Jumlah Item",":",itemTotalQty) + "\n";
            BILL = BILL + String.format("%1$-18s %2$8s %3$8s", "Jumlah Total",":",currencyFormat(itemTotalPrice)) + "\n";
            BILL = BILL + String.format("%1$-18s %2$8s %3$8s", "Pembayaran",":",currencyFormat(itemPayPrice)) + "\n";
            BILL = BILL + String.format("%1$-18s %2$8s %3$8s", "Kembalian",":",currencyFormat(itemPayReturnPrice));
            BILL = BILL + "\n -----------------------------------------\n";
            BILL = BILL + "Terima Kasih Atas Kunjungan Anda" + "\n";


            // The click listener reads this field when clicked, so it prints the receipt built
            // last.
            myTextbox = BILL;

            /* Billing */

            final String user_id = data_cart.get(i).get("user_id");
            final String outletId = data_cart.get(i).get("outlet_id");
            final String cart_cost = data_cart.get(i).get("cart_cost");
            final String cart_waiting = data_cart.get(i).get("cart_waiting");
            final String cart_payment = data_cart.get(i).get("cart_payment");
            final String cart_pay = data_cart.get(i).get("cart_pay");
            final String cart_pay_return = data_cart.get(i).get("cart_pay_return");
            final String cart_date = data_cart.get(i).get("cart_date");
            final String cart_date_time = data_cart.get(i).get("cart_date_time");

            //End Billing

            sendButton.setOnClickListener(new View.OnClickListener(){
                public void onClick(View v) {
                    ProgressDialog csprogress = new ProgressDialog(getActivity());

                    // The status is set to "1" before the print request, and it does not wait for
                    // the service to print anything.
                    db.updateCart_Status(cart_code, "1");

                    printTest(myTextbox);
                    csprogress.dismiss();
                }
            });
        }


        /* Get Item List */
        try {
            // Any exception while loading items is swallowed, which can leave the list empty while
            // the rest of the screen still shows.
            List<ModelTransactionData> transDataList = new ArrayList<>();

            List <HashMap<String, String>> data = db.getCartOrder_List_Code(cart_code);
            for (int i = 0; i < data.size(); i++) {
                ModelTransactionData transDataArray = new ModelTransactionData();
                transDataArray.setItemName(data.get(i).get("items_name"));
                transDataArray.setItemPrice(data.get(i).get("items_price"));
                transDataArray.setItemQty(data.get(i).get("items_qty"));
                transDataList.add(transDataArray);
                // A new adapter over the growing list is built on each pass, so the one left after
                // the loop covers every item.
                adapter = new TransactionDetailAdapter(getContext(), R.layout.fragment_transaction_detail_list, transDataList);
                lv.setAdapter(adapter);
            }
            lv.setAdapter(adapter);
        } catch (Exception e) {}
        //End Getlist

        Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
        // The toolbar belongs to the host activity, so this title and the navigation icon stay
        // after the view is gone.
        toolbar.setTitle("Detail Transaksi");
        toolbar.setNavigationIcon(R.mipmap.icon_menu);
        toolbar.setNavigationOnClickListener(new View.OnClickListener(){
            public void onClick(View view) {
                // If the host layout has no drawer_layout, the exception is ignored and the tap
                // does nothing.
                try {
                    ((DrawerLayout) getActivity().findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START);
                } catch (Exception e) {

                }
            }

        });
        return  rootView;
    }

    /* Kurs Format */
    public static String currencyFormat(String amount) {
        // Unparseable text leaves w at 0, so it formats as "0". Only NumberFormatException is
        // caught.
        double w= 0;
        try{
            w = new Double(amount);
        }
        catch (NumberFormatException e){

        }
        // The pattern shows grouping and no fraction digits, with DecimalFormat's default
        // half-even rounding. Commas are then turned into dots, so "150000" gives "150,000" and
        // then "150.000", and "1234.5" gives "1.234".
        DecimalFormat formatter = new DecimalFormat("###,###,###");
        return formatter.format(w).replaceAll(",",".");
    }

    void printTest(final String text) {
        // BtService receives the receipt as the "print" extra with action "action_print_test".
        // startService returns at once, so printing happens after this method ends.
        Intent intent = new Intent(getContext(),BtService.class);
        intent.putExtra("print",text);
        intent.setAction("action_print_test");
        getActivity().startService(intent);
    }


    void bondPrinter(){
        // Opens the bonding screen and finishes the host activity, so Back does not return here.
        if(mBtEnable){
            startActivity(new Intent(getContext(), BondBtActivity.class));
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
        // Registers for menu callbacks before the view exists; onCreateView repeats the call.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Show Menu
        MenuItem item_transaction_add = menu.findItem(R.id.action_transaction_add);
        item_transaction_add.setVisible(true);

        MenuItem item_PrintScan = menu.findItem(R.id.action_PrintScan);
        item_PrintScan.setVisible(true);

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onStart(){
        super.onStart();
        // The adapter is looked up once and reused on later starts.
        if (mAdapter == null) {
            mAdapter = BluetoothAdapter.getDefaultAdapter();
        }
        // With no adapter, mBtEnable becomes false, and later bondPrinter calls do nothing.
        if (mAdapter == null) {
            // Device does not support Bluetooth
            txtPrinterTitle.setText("The device does not have a Bluetooth module");

            mBtEnable=false;
        }else if(!mAdapter.isEnabled()){
            Intent enableBtIntent = new Intent( BluetoothAdapter.ACTION_REQUEST_ENABLE);
            // Asks the user to turn Bluetooth on using OPEN_BLUETOOTH_REQUEST, and shows the off
            // state meanwhile.
            startActivityForResult(enableBtIntent, OPEN_BLUETOOTH_REQUEST);
            txtPrinterTitle.setText("Bluetooth is not turned on");
        }else{
            // A null or empty stored printer address means no printer has been chosen yet.
            String address = PrintUtil.getDefaultBluethoothDeviceAddress(getContext());
            if(TextUtils.isEmpty(address)){
                txtPrinterTitle.setText("Bluetooth devices are not bound yet");
            }else{
                String name = PrintUtil.getDefaultBluetoothDeviceName(getContext());
                txtPrinterTitle.setText("Terkoneksi Bluetooth：" + name);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retval = true;
        switch (item.getItemId()) {

            case R.id.action_transaction_add:
                // replace swaps out whatever is in content_frame, and addToBackStack lets Back
                // return to this detail screen.
                Fragment fragment = new TransactionAdd();
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.content_frame, fragment);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                break;


                case R.id.action_PrintScan:
                    bondPrinter();
                    break;
            default:
                // Unhandled items fall through to the superclass, whose result is returned.
                retval = super.onOptionsItemSelected(item);
                break;
        }
        return retval;
    }


}
