/*
 * Shows one transaction's detail screen and prints its receipt over Bluetooth. onCreateView reads
 * the cart code and pilot from the fragment arguments and requests the detail through Retrofit. A
 * 200 reply fills the header views and the item list, and builds the receipt text into myTextbox.
 * The Print button hands that text to BtService through printTest. onStart checks the Bluetooth
 * adapter and reports the bound printer in the label view. The options menu either opens the
 * bonding screen or swaps in TransactionAdd.
 */
package com.ralrilin.arfa.ui;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrilin.arfa.R;
import com.ralrilin.arfa.adapter.TransactionDetailAdapter;
import com.ralrilin.arfa.bluetooth.BluetoothFragmentActivity;
import com.ralrilin.arfa.bluetooth.BondBtActivity;
import com.ralrilin.arfa.bluetooth.BtService;
import com.ralrilin.arfa.bluetooth.print.PrintUtil;
import com.ralrilin.arfa.model.ModelTransactionData;
import com.ralrilin.arfa.model.ModelTransactionDetail;
import com.ralrilin.arfa.remote.APIService;
import com.ralrilin.arfa.remote.RetrofitClient;
import com.ralrilin.arfa.util.AppConfig;
import com.ralrilin.arfa.util.SQLiteHandler;
import com.ralrilin.arfa.util.SessionManager;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TransactionSingleLive extends BluetoothFragmentActivity {

    /**
     * Log tag constant.
     */
    protected static final String TAG = "TAG";
    /**
     * Request code passed to startActivityForResult when asking the user to turn Bluetooth on; the
     * result comes back under this code.
     */
    static final int OPEN_BLUETOOTH_REQUEST = 100;
    TextView myLabel;
    /**
     * Full receipt text, built only inside a 200 detail reply; it stays null until then and is
     * what the Print button sends.
     */
    String myTextbox;
    ImageView imgPrinter;
    LinearLayout llPrinterChangeDevice;
    /**
     * txtPrinterTitle and myLabel are both bound to R.id.label, so they are the same view.
     */
    TextView txtPrinterTitle, txtPrinterSummary, pilotName, totalDetail, tanggalDetail, payDetail, payReturnDetail;
    Button btnHome, btnTest, btnSelectPrint;
    TransactionDetailAdapter adapter ;
    ListView lv;
    Fragment fragment = null;
    private SQLiteHandler db;
    private SessionManager session;
    private APIService mAPIService;

    public Bundle getBundle = null;

    /**
     * Fetched lazily in onStart and kept, so later onStart calls reuse it.
     */
    BluetoothAdapter mAdapter;
    /**
     * Cleared by onStart when the device has no Bluetooth adapter; bondPrinter checks it before
     * opening the bonding screen.
     */
    boolean mBtEnable = true;

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_transaction_detail, container, false);
        setHasOptionsMenu(true);


        lv=(ListView)rootView.findViewById(R.id.listView);
        // Builds the API client from AppConfig.BASE_URL; detailTransaction below goes through it.
        mAPIService = RetrofitClient.getClient(AppConfig.BASE_URL).create(APIService.class);


        db = new SQLiteHandler(getActivity().getApplicationContext());
        session = new SessionManager(getActivity().getApplicationContext());

        /**
         * Fetching sesi Pengguna (User Data)
         */
        HashMap<String, String> user = session.getLoginSession();
        final String userId = user.get("user_id");
        final String userUnique = user.get("user_unique");
        final String userRole = user.get("user_role");

        /**
         * Fetching sesi Outlet (Outlet Data)
         */
        HashMap<String, String> user_outlet = session.getOutletSession();
        final String outletId = user_outlet.get("outlet_id");
        final String outlet_name = user_outlet.get("outlet_name");
        final String outletProvince = user_outlet.get("outlet_province");


        pilotName = (TextView) rootView.findViewById(R.id.pilot_name);
        totalDetail = (TextView) rootView.findViewById(R.id.total);
        tanggalDetail = (TextView) rootView.findViewById(R.id.date);
        payDetail = (TextView) rootView.findViewById(R.id.pay);
        payReturnDetail = (TextView) rootView.findViewById(R.id.pay_return);
        txtPrinterTitle = (TextView) rootView.findViewById(R.id.label);


        // The fragment must be created with arguments holding "cart_code" and "cart_pilot". The
        // cart code is both the request key and the "No Trx" value printed on the receipt.
        final String cart_code = getArguments().getString("cart_code");

        pilotName.setText(getArguments().getString("cart_pilot"));

        Button sendButton = (Button) rootView.findViewById(R.id.print);
        myLabel = (TextView) rootView.findViewById(R.id.label);
        // Backing list for the item ListView, filled from the reply before the adapter is built.
        final List<ModelTransactionData> transData = new ArrayList<>();


        try {
            // The request runs asynchronously. onCreateView returns before any reply, so every
            // view below is filled later from the callback.
            mAPIService.detailTransaction(cart_code).enqueue(new Callback<ModelTransactionDetail>() {
                @Override
                public void onResponse(Call<ModelTransactionDetail> call, Response<ModelTransactionDetail> response) {
                    // A reply can arrive after the fragment has left its activity. Returning here
                    // keeps the code below from touching getActivity or getArguments in that
                    // state.
                    if (getActivity() == null) {
                        return;
                    }
                    // Only status 200 is handled. Any other status leaves the views empty and
                    // myTextbox null, so Print then does nothing.
                    if (response.code() == 200) {
                        // Copies every returned row into transData, which feeds the adapter built
                        // at the end of this block.
                        for (int i = 0; i < response.body().getData().size(); i++) {
                            transData.add(response.body().getData().get(i));
                        }

                        // These three views are looked up through rootView, so a reply that comes
                        // after another screen has replaced this one fills this screen's views.
                        TextView txtcode = (TextView) rootView.findViewById(R.id.cart_code);
                        String w_txtcode = "";
                        // Each field has its own try block, so one failing getter leaves only that
                        // view empty while the rest still fill.
                        try {
                            w_txtcode = String.valueOf(response.body().getCode());
                        } catch (Exception e) {

                        }
                        txtcode.setText(w_txtcode);

                        TextView txtwaiting = (TextView) rootView.findViewById(R.id.no_waiting);
                        String w_txtwaiting = "";
                        try {
                            w_txtwaiting = String.valueOf(response.body().getWaiting());
                        } catch (Exception e) {
                        }
                        txtwaiting.setText(w_txtwaiting);

                        TextView txtpayment = (TextView) rootView.findViewById(R.id.payment);
                        String w_txtpayment = "";
                        try {
                            w_txtpayment = String.valueOf(response.body().getPayment());
                        } catch (Exception e) {
                        }
                        txtpayment.setText(w_txtpayment);

                        String w_payDetail = "";
                        try {
                            // Money fields go through currencyFormat. For example, a pay of 50000
                            // is shown as "50.000".
                            w_payDetail = currencyFormat(String.valueOf(response.body().getPay()));
                        } catch (Exception e) {

                        }
                        payDetail.setText(w_payDetail);

                        String w_payReturnDetail = "";
                        try {
                            w_payReturnDetail = currencyFormat(String.valueOf(response.body().getPay_return()));
                        } catch (Exception e) {

                        }
                        payReturnDetail.setText(w_payReturnDetail);

                        String w_totalDetail = "";
                        try {
                            w_totalDetail = currencyFormat(String.valueOf(response.body().getTotal()));
                        } catch (Exception e) {
                        }
                        totalDetail.setText(w_totalDetail);

                        String w_tanggalDetail = "";
                        try {
                            w_tanggalDetail = response.body().getDate() + " - " + response.body().getTime();
                        } catch (Exception e) {
                        }
                        tanggalDetail.setText(w_tanggalDetail);

                        String BILL = "";
                        // The receipt is one string built from fixed-width format columns. %s pads
                        // but never cuts, so a longer value pushes the rest of its line to the
                        // right. For example, "%1$-20s %2$8s" left-pads the first part to 20
                        // characters and right-aligns the second in 8.
                        BILL =       String.format("%1$-20s %2$8s", "Arfa Barbershop "," " + response.body().getDatetime()) + " \n" + "Gerai  : Arfa " + outlet_name + " \n" +
                                "Pilot  : " + getArguments().getString("cart_pilot") + " \n";

                        BILL = BILL + String.format("%1$-20s %2$8s", "No Trx : " +cart_code,"Urut       : " + response.body().getOrder()) + " \n";
                        BILL = BILL + String.format("%1$-20s %2$8s", "No Antrian : " + response.body().getWaiting(),"Pembayaran : " + response.body().getPayment()) + " \n";
                        // The dashed rules are 42 characters. The header row below is 14+1+14+1+10
                        // = 40 characters wide.
                        BILL = BILL + "------------------------------------------\n";
                        BILL = BILL + String.format("%1$-14s %2$14s %3$10s", "Item", "Qty", "Total");
                        BILL = BILL + "\n";
                        BILL = BILL + "------------------------------------------";

                        for (int i = 0; i < response.body().getData().size(); i++) {
                            String itemName = response.body().getData().get(i).getItemName();
                            String itemQty = response.body().getData().get(i).getItemQty();
                            String itemPrice = response.body().getData().get(i).getItemPrice();
                            // Each item row starts with a space and then a 12-wide name column.
                            // For example, "Potong" is padded to 12 characters, followed by qty
                            // and formatted price, for 39 characters in total.
                            BILL = BILL + "\n " + String.format("%1$-12s %2$14s %3$10s", itemName, itemQty, currencyFormat(itemPrice));
                        }

                        BILL = BILL + "\n------------------------------------------\n";

                        // String.valueOf turns a null field into the text "null". currencyFormat
                        // cannot parse that text and prints 0.
                        String itemTotalQty = String.valueOf(response.body().getCount());
                        String itemTotalPrice = String.valueOf(response.body().getTotal());
                        String itemPayPrice = String.valueOf(response.body().getPay());
                        String itemPayReturnPrice = String.valueOf(response.body().getPay_return());

                        // Summary rows are 18+1+8+1+8 = 36 characters: label, a right-aligned
                        // colon, then the value.
                        BILL = BILL + String.format("%1$-18s %2$8s %3$8s", "Jumlah Item", ":", itemTotalQty) + "\n";
                        BILL = BILL + String.format("%1$-18s %2$8s %3$8s", "Jumlah Total", ":", currencyFormat(itemTotalPrice)) + "\n";
                        BILL = BILL + String.format("%1$-18s %2$8s %3$8s", "Pembayaran", ":", currencyFormat(itemPayPrice)) + "\n";
                        BILL = BILL + String.format("%1$-18s %2$8s %3$8s", "Kembalian", ":", currencyFormat(itemPayReturnPrice));
                        BILL = BILL + "\n -----------------------------------------\n";
                        BILL = BILL + "Terima Kasih Atas Kunjungan Anda\n";

                        myTextbox = BILL;

                        try {
                            // The adapter is created here, on the reply, because transData only
                            // has rows after the copy loop above.
                            adapter = new TransactionDetailAdapter(getActivity(), R.layout.fragment_transaction_detail_list, transData);
                            lv.setAdapter(adapter);
                        }catch (Exception e){

                            }
                        }
                    }

                @Override
                public void onFailure(Call<ModelTransactionDetail> call, Throwable t) {
                    // Shown when the request fails without a reply. Any exception from showing the
                    // toast is ignored.
                    try {
                        Toast.makeText(getContext(), "Koneksi Titak Tersedia", Toast.LENGTH_SHORT).show();
                    }catch (Exception e){
                        }
                    }
            });

            lv.setAdapter(adapter);
        } catch (Exception e) {

        }


        // Sends whatever receipt the last 200 reply built. A second reply would overwrite
        // myTextbox before the next click.
        sendButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Until a 200 detail response has built the receipt there is nothing to print.
                if (myTextbox == null) {
                    return;
                }
                try {
                    Toast.makeText(
                            getContext(),
                            " Printing", Toast.LENGTH_LONG).show();
                    // Printing happens in BtService. This call only starts the service with the
                    // text.
                    printTest(myTextbox);
                }catch (Exception e) {
                    Toast.makeText(getContext(), "Error", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // The toolbar and drawer belong to the host activity, so both lookups go through
        // getActivity.
        Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
        toolbar.setTitle("Detail Transaksi");
        toolbar.setNavigationIcon(R.mipmap.icon_menu);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    DrawerLayout drawer = (DrawerLayout) getActivity().findViewById(R.id.drawer_layout);
                    drawer.openDrawer(Gravity.START);
                }catch (Exception e){

                }
            }
        });

        return rootView;
    }

    /**
     * Parses the amount as a double and formats it with no decimals and thousands grouping, then
     * changes commas to dots. For example, "150000" becomes "150,000" and then "150.000". Text
     * that is not a number formats as "0". DecimalFormat rounds half-even, so "1234.5" gives
     * "1.234".
     */
    public static String currencyFormat(String amount) {
        Double val;
        try {
            val = new Double(amount);
        } catch (NumberFormatException e) {
            val = 0.00;
        }
        DecimalFormat formatter = new DecimalFormat("###,###,###");
        return formatter.format(val).replaceAll(",", ".");
    }

    void printTest(String text) {
        // The receipt travels as the "print" extra under action "action_print_test". BtService
        // picks the job by that action.
        Intent it = new Intent(getContext(), BtService.class);
        it.putExtra("print", text);
        it.setAction("action_print_test");
        getActivity().startService(it);
    }

    /**
     * Does nothing when onStart found no Bluetooth adapter. Otherwise it opens BondBtActivity and
     * finishes the host activity, so leaving the bonding screen does not return here.
     */
    void bondPrinter(){
        if(mBtEnable)
        {
            startActivity(new Intent(getContext(),BondBtActivity.class));
            getActivity().finish();
        }
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Needed so the host calls onCreateOptionsMenu for this fragment.
        setHasOptionsMenu(true);

    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater){

        // No menu is inflated here. Both items must already be in the host's menu, or findItem
        // returns null and setVisible fails.
        MenuItem item_transaction_add = menu.findItem(R.id.action_transaction_add);
        item_transaction_add.setVisible(true);

        MenuItem item_PrintScan = menu.findItem(R.id.action_PrintScan);
        item_PrintScan.setVisible(true);

        super.onCreateOptionsMenu(menu, inflater);
    }


    @Override
    public void onStart() {
        super.onStart();
        // onStart runs after onCreateView, so txtPrinterTitle is already bound when it is written
        // below.
        if (mAdapter == null)
            mAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mAdapter == null) {
            txtPrinterTitle.setText("The device does not have a Bluetooth module");
            mBtEnable = false;
        } else {
            if (!mAdapter.isEnabled()) {
                Intent enableBtIntent = new Intent(
                        BluetoothAdapter.ACTION_REQUEST_ENABLE);
                // Asks the user to enable Bluetooth. The label shows "not turned on" until onStart
                // runs again after the dialog.
                startActivityForResult(enableBtIntent,OPEN_BLUETOOTH_REQUEST);
             txtPrinterTitle.setText("Bluetooth is not turned on");

            } else {
                // The bound printer's address and name come from PrintUtil. An empty address means
                // no printer has been bound yet.
                String address = PrintUtil.getDefaultBluethoothDeviceAddress(getContext());
                if (TextUtils.isEmpty(address)) {
                    txtPrinterTitle.setText("Bluetooth devices are not bound yet");
                } else {
                    String name = PrintUtil.getDefaultBluetoothDeviceName(getContext());
                    txtPrinterTitle.setText("Terkoneksi Bluetooth："+name);
                }
            }
        }
    }

    @Override  public boolean onOptionsItemSelected(MenuItem item){
        boolean retval = true;
        switch (item.getItemId()) {
            // PrintScan opens the bonding screen, unless onStart found no adapter.
            case R.id.action_PrintScan:
                bondPrinter();
                break;
            case R.id.action_transaction_add:
                Fragment fragment = new TransactionAdd();

                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                // TransactionAdd replaces this screen in content_frame. Adding to the back stack
                // lets Back return to this detail.
                fragmentTransaction.replace(R.id.content_frame, fragment);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                break;
            default:
                // Items not handled here fall through to the default handling.
                retval = super.onOptionsItemSelected(item);
                break;
        }
        return retval;
    }

}
