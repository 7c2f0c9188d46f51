/*
 * Shows a cart for payment confirmation through a remote API. onCreateView takes cart_code,
 * cart_pilot, cart_order and presence_id from the fragment arguments, requests the cart detail
 * through APIService, and fills the header views, totalPayment and the item list when a 200
 * response arrives. The confirm button can submit only after that, since it needs totalPayment. It
 * checks the typed amount, then sends an update request with the outlet id from the session and
 * the selected payment channel. A successful update replaces this fragment with TransactionSingle,
 * and every callback returns early once the fragment has no activity.
 */
package com.ralrilin.arfa.ui;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrilin.arfa.R;
import com.ralrilin.arfa.adapter.TransactionDetailConfirmAdapter;
import com.ralrilin.arfa.model.ModelTransactionData;
import com.ralrilin.arfa.model.ModelTransactionDetail;
import com.ralrilin.arfa.model.ModelTransactionUpdate;
import com.ralrilin.arfa.remote.APIService;
import com.ralrilin.arfa.remote.RetrofitClient;
import com.ralrilin.arfa.util.AppConfig;
import com.ralrilin.arfa.util.SQLiteHandler;
import com.ralrilin.arfa.util.SessionManager;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TransactionConfirmSingle_1 extends Fragment {

    protected static final String TAG = "TAG";

    ListView lv;
    TransactionDetailConfirmAdapter adapter;
    Fragment fragment = null;
    public Bundle getBundle = null;

    private APIService mAPIService;
    private SQLiteHandler db;
    private SessionManager session;
    TextView cartCode;
    TextView pilotName;
    TextView totalDetail;
    /**
     * Null until a detail response with code 200 sets it; the confirm handler refuses to submit
     * while it is null.
     */
    Integer totalPayment;
    TextView dateDetail;
    TextView orderDetail;

    EditText waiting_data;
    Spinner payment_data;
    EditText pay_data;
    String[] payment_method = {"Tunai", "Kartu"};

    @SuppressLint("WrongViewCast")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_transaction_detail_confirm, container, false);

        lv = (ListView) rootView.findViewById(R.id.listView);

        // Retrofit service built on AppConfig.BASE_URL; both the detail call and the update call
        // go through it.
        mAPIService = RetrofitClient.getClient(AppConfig.BASE_URL).create(APIService.class);

        /*
        (Table) database untuk user, outlet, pilot, cart
         */
        db = new SQLiteHandler(getActivity().getApplicationContext());

        /*
        (Session Manager) session id user, outlet, tanggal hari ini
         */
        session = new SessionManager(getActivity().getApplicationContext());

        /*
        (Get Session) data user
         */
        HashMap<String, String> user = session.getLoginSession();
        String userUnique = user.get("user_unique");
        String userRole = user.get("user_role");

        /*
        (Get Session) outlet user
         */
        HashMap<String, String> user_outlet = session.getOutletSession();
        // outlet_id is the session value that is sent to the server, as part of the update
        // request.
        String outlet_id = user_outlet.get("outlet_id");
        String outletName = user_outlet.get("outlet_name");
        String outletProvince = user_outlet.get("outlet_province");

        /*
        (Get Bundle) from other fragment / activity
         */
        String user_id = getArguments().getString("presence_id");

        /*
        (TextView) cart code, nama pilot, total, tanggal
         */
        cartCode = (TextView) rootView.findViewById(R.id.cart_code);
        pilotName = (TextView) rootView.findViewById(R.id.pilot_name);
        totalDetail = (TextView) rootView.findViewById(R.id.total);
        dateDetail = (TextView) rootView.findViewById(R.id.date);
        orderDetail = (TextView) rootView.findViewById(R.id.order);



        /*
        (Get Bundle) data cart
         */
        String cart_code = getArguments().getString("cart_code");
        pilotName.setText(getArguments().getString("cart_pilot"));
        orderDetail.setText(getArguments().getString("cart_order"));

        // cart_order must be a numeric string; Integer.valueOf throws NumberFormatException
        // otherwise, before the payment views are wired.
        Integer cart_order = Integer.valueOf(getArguments().getString("cart_order"));

        // Briefly shows the cart code taken from the arguments.
        Toast.makeText(getContext(), cart_code, Toast.LENGTH_SHORT).show();



        waiting_data = (EditText) rootView.findViewById(R.id.edit_waiting);
        payment_data = (Spinner) rootView.findViewById(R.id.edit_channel);
        pay_data = (EditText) rootView.findViewById(R.id.edit_pay);
        pay_data.addTextChangedListener(onTextChangedListener());

        String[] payment_method = { "Tunai", "Debit" };
        Spinner spinner = (Spinner) rootView.findViewById(R.id.edit_channel);
        ArrayAdapter<String> adapterp = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_item, payment_method);
        adapterp.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapterp);



        /*
        detail transaksi dari API ke listview
         */
        final List<ModelTransactionData> transData = new ArrayList<ModelTransactionData>();
        // Asynchronous: onResponse or onFailure runs on the main thread after onCreateView has
        // already returned.
        mAPIService.detailTransaction(cart_code).enqueue(new Callback<ModelTransactionDetail>() {
            @Override
            public void onResponse(Call<ModelTransactionDetail> call, Response<ModelTransactionDetail> response) {
                // The fragment may be detached while the request is in flight; this guard stops
                // the view and context calls below from running without an activity.
                if (getActivity() == null) {
                    return;
                }
                if (response.code() == 200) {
                    // Items are appended to the list captured from onCreateView, which the adapter
                    // below wraps.
                    for(int i = 0; i < response.body().getData().size(); i++) {
                        transData.add(response.body().getData().get(i));
                    }

                    String w_cartCode = "";
                    try {
                        // Each header value is read in its own try, so one bad field blanks only
                        // its view; e.g. a null total makes currencyFormat fail on "null" and the
                        // total view shows an empty string.
                        w_cartCode = response.body().getCode();
                    } catch (Exception e) {}
                    cartCode.setText(w_cartCode);
                    String w_totalDetail = "";
                    try {
                        w_totalDetail = currencyFormat(String.valueOf(response.body().getTotal()));
                    } catch (Exception e) {}
                    totalDetail.setText(w_totalDetail);
                    String w_dateDetail = "";
                    try {
                        w_dateDetail = String.valueOf(response.body().getDate());
                    } catch (Exception e) {}
                    dateDetail.setText(w_dateDetail);
                    // This assignment is not wrapped in a try; it stays null only if getTotal
                    // returns null.
                    totalPayment = response.body().getTotal();


                    // Built once, after the whole list is filled, and bound to the ListView.
                    adapter = new TransactionDetailConfirmAdapter(getActivity(), R.layout.fragment_transaction_detail_confirm_list, transData);
                    lv.setAdapter(adapter);
                } else {
                    Toast.makeText(getContext(), "Gagal Mengupdate Transaksi", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<ModelTransactionDetail> call, Throwable t) {
                if (getActivity() == null) {
                    return;
                }
                Toast.makeText(getContext(), "Koneksi Gagal", Toast.LENGTH_SHORT).show();
            }
        });
        // Runs right after enqueue, before any response arrives, so the list is filled only by the
        // callback above.
        lv.setAdapter(adapter);

        rootView.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Double cart_waiting;
                try {
                    // Queue number parsed as a Double; blank or invalid input becomes 0.0, and it
                    // is sent in Double text form, e.g. "3.0".
                    cart_waiting = new Double(waiting_data.getText().toString());
                } catch (NumberFormatException ne) {cart_waiting = 0.0;}

                // The selected spinner label, "Tunai" or "Debit", is sent as the payment channel.
                String cart_payment = payment_data.getSelectedItem().toString();

                String cart_pay = "";
                try {
                    // Commas from the watcher are dropped, so "30,000" becomes "30000"; this digit
                    // string is what the request sends.
                    cart_pay = pay_data.getText().toString().replace(",", "");
                } catch (Exception e) {}
                try {
                    String cart_format = new String(pay_data.getText().toString());
                } catch (Exception e) {}

                if (String.valueOf(cart_waiting).equals("")) {
                    Toast.makeText(getActivity(), "No Antrian Belum Diisi", Toast.LENGTH_SHORT).show();
                } else if (cart_pay.equals("")) {
                    Toast.makeText(getActivity(), "Nominal Pembayaran Belum Diisi", Toast.LENGTH_SHORT).show();
                } else if (cart_pay.equals("")) {
                    Toast.makeText(getActivity(), "Nominal Pembayaran Belum Diisi", Toast.LENGTH_SHORT).show();
                } else if (totalPayment == null) {
                    // The total is known only after a 200 detail response.
                    Toast.makeText(getActivity(), "Gagal Mengupdate Transaksi", Toast.LENGTH_SHORT).show();
                } else {
                    // Parsed as a Long, the same as the watcher, so amounts above 2,147,483,647 are
                    // read too.
                    Long cart_pay_check = Long.valueOf(cart_pay);
                    // Example: a total of 25000 and a typed "20,000" give 20000 < 25000, so a
                    // warning shows and no request is sent.
                    if (cart_pay_check < totalPayment) {
                        Toast.makeText(getActivity(), "Nominal Pembayaran Kurang Dari Total", Toast.LENGTH_SHORT).show();
                    } else {
                        // The dialog stays up until one of the update callbacks dismisses it.
                        final ProgressDialog csprogress = new ProgressDialog(getActivity());
                        csprogress.setMessage("Loading...");
                        csprogress.show();

                        // Arguments in order: user id from presence_id, outlet id from the
                        // session, cart code, queue number text, payment channel label and the
                        // comma-free amount.
                        mAPIService.updateTransaction(user_id, outlet_id, cart_code, String.valueOf(cart_waiting), cart_payment, cart_pay).enqueue(new Callback<ModelTransactionUpdate>() {
                            @Override
                            public void onResponse(Call<ModelTransactionUpdate> call, Response<ModelTransactionUpdate> response) {
                                if (getActivity() == null) {
                                    return;
                                }
                                // isSuccessful accepts any 2xx code, while the detail call above
                                // checks for exactly 200.
                                if (response.isSuccessful()) {
                                    Bundle sBundle = new Bundle();
                                    // This fragment's own arguments bundle is updated and handed
                                    // on, so TransactionSingle gets cart_code, cart_pilot,
                                    // presence_id and cart_order; the last three puts write back
                                    // the values already there.
                                    Bundle arg = getArguments();
                                    arg.putString("cart_code", cart_code);
                                    arg.putString("cart_pilot", arg.getString("cart_pilot"));
                                    arg.putString("presence_id", arg.getString("presence_id"));
                                    arg.putString("cart_order", arg.getString("cart_order"));

                                    Fragment fragment = new TransactionSingle();

                                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                                    fragmentTransaction.replace(R.id.content_frame, fragment);
                                    // Keeps this fragment on the back stack, so Back returns to
                                    // the confirmation screen.
                                    fragmentTransaction.addToBackStack(null);
                                    fragmentTransaction.commit();

                                    fragment.setArguments(arg);
                                    Toast.makeText(getActivity(), "Berhasil Mengupdate Transaksi", Toast.LENGTH_SHORT).show();
                                    csprogress.dismiss();
                                } else {
                                    csprogress.dismiss();
                                    Toast.makeText(getActivity(), "Gagal Mengupdate Transaksi", Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onFailure(Call<ModelTransactionUpdate> call, Throwable t) {
                                if (getActivity() == null) {
                                    return;
                                }
                                // On a network failure the dialog is closed and the error is
                                // logged under TAG.
                                csprogress.dismiss();
                                Toast.makeText(getActivity(), "Gagal Mengupdate Transaksi", Toast.LENGTH_SHORT).show();
                                Log.e(TAG, "Unable to update Transaction." + t.toString());
                            }
                        });
                    }
                }
            }
        });
        return rootView;
    }

    private TextWatcher onTextChangedListener() {
        return new TextWatcher() {

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

            }

            // Same comma-grouping watcher as in TransactionConfirmSingle: it detaches itself while
            // rewriting, and an empty field becomes "0".
            public void afterTextChanged(Editable s) {

                // Removing the listener before setText and re-adding it at the end keeps the
                // rewrite from calling this method again.
                pay_data.removeTextChangedListener(this);

                try {
                    String originalString = s.toString();

                    Long longval;
                    if (originalString.contains(",")) {
                        originalString = originalString.replaceAll(",", "");
                    }
                    if (!originalString.equals("")) {
                        longval = Long.parseLong(originalString);
                    } else {
                        longval = 0L;
                    }
                    DecimalFormat formatter = (DecimalFormat) NumberFormat.getInstance(Locale.US);
                    formatter.applyPattern("#,###,###,###");
                    String formattedString = formatter.format(longval);

                    //setting text after format to EditText
                    pay_data.setText(formattedString);
                    // Moves the cursor to the end, because setText replaces the whole text.
                    pay_data.setSelection(pay_data.getText().length());

                } catch (NumberFormatException nfe) {
                    // Text that is not all digits, or a number beyond the range of long, leaves
                    // the field as typed.
                    nfe.printStackTrace();
                }

                // Re-attached even after a parse failure, so later edits are still formatted.
                pay_data.addTextChangedListener(this);
            }
        };
    }



    /**
     * Groups thousands with dots after rounding to a whole number, e.g. "125000.7" becomes
     * "125.001"; a non-numeric string throws NumberFormatException.
     */
    public static String currencyFormat(String amount) {
        DecimalFormat formatter = new DecimalFormat("###,###,###");
        return formatter.format(Double.parseDouble(amount)).replaceAll(",", ".");
    }

    private Intent getIntent() {
        return null;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Sets the activity title once the view exists; this fragment does not change the toolbar.
        getActivity().setTitle("Konfirmasi Transaksi");

    }
}
