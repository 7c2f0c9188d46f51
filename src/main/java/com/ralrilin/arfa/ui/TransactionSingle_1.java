/*
 * Shows one transaction's details, fetched by the cart code in the launching intent, and turns the
 * same reply into a plain-text receipt for a Bluetooth printer. onCreate reads the session, binds
 * the views, then queues an asynchronous detail request. Its success callback fills the header
 * fields and the list, and stores the receipt in myTextbox. The print button passes that text to
 * printTest, which hands it to BtService. onStart runs after onCreate and on each return to the
 * foreground; it checks the device's Bluetooth state and, when it is on, shows the saved printer
 * name.
 */
package com.ralrilin.arfa.ui;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrilin.arfa.R;
import com.ralrilin.arfa.adapter.TransactionDetailAdapter;
import com.ralrilin.arfa.bluetooth.BluetoothActivity;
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

public class TransactionSingle_1 extends BluetoothActivity{ protected static final String TAG = "TAG";

    TextView myLabel;
    /**
     * Holds the receipt string, not a widget; the detail callback writes it and the print button
     * reads it.
     */
    String myTextbox;
    BluetoothAdapter mAdapter;
    /**
     * Cleared in onStart when the device has no Bluetooth adapter.
     */
    boolean mBtEnable = true;
    /**
     * Request code passed with the enable-Bluetooth prompt started in onStart.
     */
    static final int OPEN_BLUETOOTH_REQUEST = 100;
    ListView lv;
    TextView pilotName,tanggalDetail,payDetail,payReturnDetail,totalDetail;
    TransactionDetailAdapter adapter;
    private APIService mAPIService;
    private SQLiteHandler db;
    private SessionManager session;
    public Bundle getBundle = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_transaction_detail);
        lv = (ListView) findViewById(R.id.listView);

        // CONNECT TO API ENDPOINT
        mAPIService = RetrofitClient.getClient(AppConfig.BASE_URL).create(APIService.class);
        // SQLite database handler
        db = new SQLiteHandler(getApplicationContext());
        // session manager
        session = new SessionManager(getApplicationContext());
        // GET SESSION / USER DETAILS
        HashMap<String, String> user = session.getLoginSession();
        String userId = user.get("user_id");
        String userUnique = user.get("user_unique");
        String userRole = user.get("user_role");
        // GET SESSION / OUTLET DETAILS
        HashMap<String, String> user_outlet = session.getOutletSession();
        String outletId = user_outlet.get("outlet_id");
        // The receipt uses outlet_name from the session; because the callback below captures it,
        // it must not be reassigned.
        String outlet_name = user_outlet.get("outlet_name");
        String outletProvince = user_outlet.get("outlet_province");

        pilotName = (TextView) findViewById(R.id.pilot_name);
        totalDetail = (TextView) findViewById(R.id.total);
        tanggalDetail = (TextView) findViewById(R.id.date);
        payDetail = (TextView) findViewById(R.id.pay);
        payReturnDetail = (TextView) findViewById(R.id.pay_return);

        Bundle bundle = getIntent().getExtras();
        // getExtras must not be null and must carry cart_code and cart_pilot, or these calls throw
        // or show nothing; bundle is also captured by the callback for the pilot line.
        final String cart_code = bundle.getString("cart_code");
        pilotName.setText(bundle.getString("cart_pilot"));
        Button sendButton = (Button) findViewById(R.id.print);
        myLabel = (TextView) findViewById(R.id.label);

        // One list feeds both the on-screen rows and the receipt rows, so both use the same order
        // and indexes.
        final List<ModelTransactionData> transData = new ArrayList<>();
        // Retrofit runs the call off the main thread and delivers both callbacks on it, so views
        // can be set directly inside them.
        mAPIService.detailTransaction(cart_code).enqueue(new Callback<ModelTransactionDetail>() {
            @Override
            public void onResponse(Call<ModelTransactionDetail> call, Response<ModelTransactionDetail> response) {
                // Any status other than 200 leaves the fields and list empty and myTextbox null,
                // with no message.
                if (response.code() == 200) {
                    // LOAD DATA
                    for (int i = 0; i < response.body().getData().size(); i++){
                        // Copies each returned row in order into the shared list.
                        transData.add(response.body().getData().get(i));
                    }
                    TextView txtcode = (TextView) findViewById(R.id.cart_code);
                    txtcode.setText(String.valueOf(response.body().getCode()));
                    TextView txtwaiting = (TextView) findViewById(R.id.no_waiting);
                    txtwaiting.setText(String.valueOf(response.body().getWaiting()));
                    TextView txtpayment = (TextView) findViewById(R.id.payment);
                    txtpayment.setText(String.valueOf(response.body().getPayment()));
                    // The value is turned into text before formatting; for example 25000 becomes
                    // "25000" and then "25.000".
                    payDetail.setText(currencyFormat(String.valueOf(response.body().getPay())));
                    payReturnDetail.setText(currencyFormat(String.valueOf(response.body().getPay_return())));
                    totalDetail.setText(currencyFormat(String.valueOf(response.body().getTotal())));
                    tanggalDetail.setText(response.body().getDate() + " - " + response.body().getTime());

                    // Build the receipt text for the bluetooth printer
                    String BILL = "";
                    String headTitle            =   "Contoh Salon ";
                    String headDate             =   " " +   response.body().getDatetime();
                    String namaOutlet           =   "Gerai  : Contoh " + outlet_name +" \n";
                    String namaPilot            =   "Pilot  : " +   bundle.getString("cart_pilot") +" \n";
                    // %1$-20s left-justifies the title in 20 characters and %2$8s right-justifies
                    // the date in at least 8; longer values widen the line rather than being cut.
                    BILL = BILL + String.format("%1$-20s %2$8s", headTitle, headDate) + " \n"
                            + namaOutlet
                            + namaPilot;
                    String noTrx                = "No Trx : " + cart_code;
                    String noUrut               =   "Urut       : " +   response.body().getOrder();
                    BILL = BILL + String.format("%1$-20s %2$8s", noTrx, noUrut) + " \n";
                    String noAntrian            =   "No Antrian : " +   response.body().getWaiting();
                    String noPembayaran         =   "Pembayaran : " +   response.body().getPayment();
                    BILL = BILL + String.format("%1$-20s %2$8s", noAntrian, noPembayaran) + " \n";
                    BILL = BILL + "------------------------------------------\n";
                    BILL = BILL + String.format("%1$-14s %2$14s %3$10s", "Item", "Qty", "Total") + "\n";
                    BILL = BILL + "------------------------------------------";
                    // The bound is the reply's row count, which equals transData's size because
                    // the loop above copied every row into the fresh list.
                    for (int i = 0; i < response.body().getData().size(); i++){

                        String itemName             =   transData.get(i).getItemName();
                        String itemQty              =   transData.get(i).getItemQty();
                        String itemPrice            =   transData.get(i).getItemPrice();
                        // Each row starts with a space, then the name left-justified to 12, the
                        // quantity right-justified to 14 and the price to 10; a name longer than
                        // 12 pushes the other columns right.
                        BILL = BILL + "\n" + " " + String.format("%1$-12s %2$14s %3$10s", itemName, itemQty, currencyFormat(itemPrice));
                    }
                    BILL = BILL + "\n------------------------------------------\n";
                    String itemTotalQty         =   String.valueOf(response.body().getCount());
                    String itemTotalPrice       =   String.valueOf(response.body().getTotal());
                    String itemPayPrice         =   String.valueOf(response.body().getPay());
                    String itemPayReturnPrice   =   String.valueOf(response.body().getPay_return());
                    // Summary rows put the label in 18 characters, the colon right-justified in 8
                    // and the value in 8.
                    BILL = BILL + String.format("%1$-18s %2$8s %3$8s", "Jumlah Item",":", itemTotalQty) + "\n";
                    BILL = BILL + String.format("%1$-18s %2$8s %3$8s", "Jumlah Total",":", currencyFormat(itemTotalPrice)) + "\n";
                    BILL = BILL + String.format("%1$-18s %2$8s %3$8s", "Pembayaran",":", currencyFormat(itemPayPrice)) + "\n";
                    BILL = BILL + String.format("%1$-18s %2$8s %3$8s", "Kembalian",":", currencyFormat(itemPayReturnPrice));
                    BILL = BILL + "\n -----------------------------------------\n";
                    // The trailing newlines add blank lines after the thank-you text.
                    BILL = BILL + "Terima Kasih Atas Kunjungan Anda\n\n\n ";
                    // Until a 200 reply arrives, myTextbox stays null, and pressing print does
                    // nothing.
                    myTextbox = BILL;

                    // The adapter is built only here, once the rows have arrived.
                    adapter = new TransactionDetailAdapter(getApplicationContext(), R.layout.fragment_transaction_detail_list, transData);
                    lv.setAdapter(adapter);
                }
            }
            @Override
            public void onFailure(Call<ModelTransactionDetail> call, Throwable t) {
                // After a failure myTextbox stays null, so the print button keeps doing nothing
                // until the screen is opened again.
                Toast.makeText(getApplicationContext(), "Koneksi Error", Toast.LENGTH_SHORT).show();
            }
        });

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myTextbox == null) {
                    return;
                }
                Toast.makeText(getApplicationContext(), " Print", Toast.LENGTH_LONG).show();
                printTest(myTextbox);
            }
        });
        // This runs before any reply arrives, so on first creation adapter is still null here; the
        // list gets its rows from the adapter set inside onResponse.
        lv.setAdapter(adapter);
    }

    /**
     * Parses the text as a double, groups thousands and drops the fraction, then turns commas into
     * dots: "1234567" gives "1,234,567" and then "1.234.567". Text that is not a number, or null,
     * makes parseDouble throw.
     */
    public static String currencyFormat(String amount) {
        DecimalFormat formatter = new DecimalFormat("###,###,###");
        return formatter.format(Double.parseDouble(amount)).replaceAll(",",".");
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable final Bundle savedInstanceState) {
        return null;
    }


    //BLUETOOTH ACTIVATED
    @Override
    protected void onStart() {
        super.onStart();
        // The adapter is looked up once and kept across later onStart calls.
        if (mAdapter == null) {
            mAdapter = BluetoothAdapter.getDefaultAdapter();
        }
        // A null default adapter means the device has no Bluetooth.
        if (mAdapter == null) {
            mBtEnable = false;
        } else if (!mAdapter.isEnabled()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            // Opens the system prompt to turn Bluetooth on; its result comes back under
            // OPEN_BLUETOOTH_REQUEST.
            startActivityForResult(enableBtIntent, OPEN_BLUETOOTH_REQUEST);
            Toast.makeText(getBaseContext(), "Bluetooth is turning on", Toast.LENGTH_SHORT).show();
        } else {
            String address = PrintUtil.getDefaultBluethoothDeviceAddress(getApplicationContext());
            // A null or empty stored address leaves the label as laid out.
            if (!TextUtils.isEmpty(address)) {
                myLabel.setText("Terkoneksi Bluetooth：" + PrintUtil.getDefaultBluetoothDeviceName(getApplicationContext()));
            }
        }


    }
    //BLUETOOTH PRINT TEST
    void printTest(String string) {
        // BtService gets the receipt under the "print" extra with action "action_print_test";
        // startService returns at once, so printing runs in the service.
        Intent intent = new Intent(getApplicationContext(), BtService.class);
        intent.putExtra("print", string);
        intent.setAction("action_print_test");
        startService(intent);
    }
}
