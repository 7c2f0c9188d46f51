/*
 * Shows a stored cart for payment confirmation and records the payment in the local SQLite
 * database. onCreateView reads the cart_code argument and fills the header views and the item list
 * from SQLiteHandler queries. It also sets up a payment field whose watcher keeps the typed amount
 * grouped with commas. On confirm, the amount with its commas stripped is compared with the cart
 * total, which is read again from the database. If it covers the total, the cart row is updated
 * with the waiting values, the total, the amount paid and the change, and TransactionSingle
 * replaces this fragment with the cart arguments passed along.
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
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.ralrilin.arfa.util.SQLiteHandler;
import com.ralrilin.arfa.util.SessionManager;
import com.ralrilin.arfa.util.Utility;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class TransactionConfirmSingle extends Fragment {

    protected static final String TAG = "TAG";

    ListView lv;
    TransactionDetailConfirmAdapter adapter;
    Fragment fragment = null;
    public Bundle getBundle = null;

    private SQLiteHandler db;
    private SessionManager session;
    TextView cartCode;
    TextView pilotName;
    TextView totalDetail;
    /**
     * Cart total as parsed in onCreateView; when several cart rows come back, the last row's total
     * is the one kept.
     */
    Integer totalPayment;
    /**
     * Order number from the cart row; it stays null if the stored value is not a number, and the
     * confirm handler then falls back to 0.
     */
    Integer cart_order;
    TextView dateDetail;
    TextView orderDetail;

    TextView waiting_data;
    Spinner payment_data;
    EditText pay_data;
    /**
     * Field options; onCreateView builds its spinner from a local array of the same name, so the
     * spinner shows Tunai and Debit.
     */
    String[] payment_method = {"Tunai", "Kartu"};

    @SuppressLint("WrongViewCast")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching to the container, because the fragment manager attaches the
        // returned view itself.
        final View rootView = inflater.inflate(R.layout.fragment_transaction_detail_confirm, container, false);

        lv = (ListView) rootView.findViewById(R.id.listView);

        /*
        (Table) database untuk user, outlet, pilot, cart
         */
        db = new SQLiteHandler(getActivity().getApplicationContext());

        /*
        (Session Manager) session id user, outlet, tanggal hari ini
         */
        session = new SessionManager(getActivity().getApplicationContext());

        /**
         * Get Calender
         */
        Utility.getDateTime("today");

        /*
        (Get Session) data user
         */
        session.getLoginSession();

        /*
        (Get Session) outlet user
         */
        session.getOutletSession();

        /*
        (Get Bundle) from other fragment / activity
         */
        Bundle gBundle = getArguments();
        // The cart_code argument is required: the header query, the item query and the confirm
        // handler all key on it, and getArguments must not be null here.
        String cart_code = gBundle.getString("cart_code");

        /*
        (TextView) cart code, nama pilot, total, tanggal
         */
        cartCode = (TextView) rootView.findViewById(R.id.cart_code);
        pilotName = (TextView) rootView.findViewById(R.id.pilot_name);
        totalDetail = (TextView) rootView.findViewById(R.id.total);
        dateDetail = (TextView) rootView.findViewById(R.id.date);



        /*
        (list data) getCart_List_Code SQL database
         */
        List<HashMap<String, String>> data_cart = db.getCart_List_Code(cart_code);
        // Each row overwrites the same four header views, so with several matching rows the last
        // one shows; with none, the views keep their layout text and totalPayment stays null.
        for (int i = 0; i < data_cart.size(); i++) {

            String tDetail = db.getCartOrder_Total_Code(data_cart.get(i).get("cart_code"));
            cartCode.setText(data_cart.get(i).get("cart_code"));
            pilotName.setText(data_cart.get(i).get("user_fullname"));
            // tDetail is the raw total string, e.g. "25000", which currencyFormat shows as
            // "25.000".
            totalDetail.setText(currencyFormat(tDetail));
            dateDetail.setText(data_cart.get(i).get("cart_date_time"));
            // The total must be an integer string here; unlike the order number just below, a
            // parse failure is not caught.
            totalPayment = Integer.parseInt(tDetail);
            try {
                cart_order = Integer.parseInt(data_cart.get(i).get("cart_order"));
            } catch (NumberFormatException ne) {}
        }



        waiting_data = (TextView) rootView.findViewById(R.id.edit_waiting);
        payment_data = (Spinner) rootView.findViewById(R.id.edit_channel);
        pay_data = (EditText) rootView.findViewById(R.id.edit_pay);
        // Attached before the user types, so every edit passes through the grouping watcher; this
        // is why the confirm handler strips commas before parsing.
        pay_data.addTextChangedListener(onTextChangedListener());

        String[] payment_method = { "Tunai", "Debit" };
        Spinner spinner = (Spinner) rootView.findViewById(R.id.edit_channel);
        ArrayAdapter<String> adapterp = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_item, payment_method);
        adapterp.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // The spinner is looked up again by the same id as payment_data and given the two channel
        // labels; the confirm handler here does not read the selection.
        spinner.setAdapter(adapterp);



                /*
                try catch data SQL ke listview
                 */
        try {
            List<ModelTransactionData> transData = new ArrayList<ModelTransactionData>();

            /*
            list data item cart
             */
            List<HashMap<String, String>> data = db.getCartOrder_List_Code(cart_code);
            // A new adapter is built and set on each pass over the same growing list, so after the
            // loop the ListView shows every item; with no items no adapter is set. Any exception
            // from the query or the adapter is swallowed, leaving whatever was already set.
            for (int i = 0; i < data.size(); i++) {

                /*
                menset data ke model
                 */
                ModelTransactionData transDataArray = new ModelTransactionData();
                transDataArray.setItemName(data.get(i).get("items_name"));
                transDataArray.setItemPrice(data.get(i).get("items_price"));
                transDataArray.setItemQty(data.get(i).get("items_qty"));

                transData.add(transDataArray);

                adapter = new TransactionDetailConfirmAdapter(getContext(), R.layout.fragment_transaction_detail_confirm_list, transData);

                lv.setAdapter(adapter);
            }
        } catch (Exception e) {

        }

        rootView.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                /*
                integer nilai antri dan pembayaran
                 */
                int waiting_order = 0;
                // All four values start at 0. Each parse has its own try, so one that fails
                // leaves only its own value at 0.
                int waiting_order_edit = 0;
                int payment_total = 0;
                int payment_total_edit = 0;
                try {

                    /*
                    nomor antri dan total pembayaran
                     */
                    waiting_order = Integer.parseInt(String.valueOf(cart_order));
                } catch (NumberFormatException ne) {}
                try {
                    // Queue number typed by the user; blank or non-numeric input leaves 0.
                    waiting_order_edit = Integer.parseInt(waiting_data.getText().toString());
                } catch (NumberFormatException ne) {}
                try {
                    // The total is read again from the database instead of being taken from
                    // totalPayment, so it reflects the stored cart at click time.
                    payment_total = Integer.parseInt(db.getCartOrder_Total_Code(cart_code));
                } catch (NumberFormatException ne) {}
                try {
                    // The watcher inserts commas, e.g. "30,000", so they are removed before
                    // parsing to 30000.
                    payment_total_edit = Integer.parseInt(pay_data.getText().toString().replace(",",""));

                } catch (NumberFormatException ne) {}

                // Example: a total of 25000 and a typed "20,000" give 20000 < 25000, so only the
                // warning toast shows and nothing is written.
                if (payment_total_edit < payment_total) {
                    /*
                    gagal kurang uang
                     */
                    Toast.makeText(getActivity(), "Pembayaran Kurang Dari Total", Toast.LENGTH_SHORT).show();
                } else {
                    /*
                    progres dialog loading
                     */
                    final ProgressDialog csprogress = new ProgressDialog(getActivity());
                    csprogress.setMessage("Loading...");
                    csprogress.show();
                /*
                berhasil update trans detail
                 */

                    String cart_pay_return = String.valueOf(payment_total_edit - payment_total);

                    // The stored order number is passed as a string and the typed queue number as
                    // an int; each is 0 when unparseable.
                    db.updateCart_Code(cart_code, String.valueOf(waiting_order), waiting_order_edit, payment_total, payment_total_edit, cart_pay_return);

                    Bundle sBundle = new Bundle();
                    Bundle gBundle = getArguments();
                    sBundle.putString("cart_code", cart_code);
                    // cart_pilot, presence_id and cart_order are copied from this fragment's own
                    // arguments, so TransactionSingle receives the same cart context.
                    sBundle.putString("cart_pilot", gBundle.getString("cart_pilot"));
                    sBundle.putString("presence_id", gBundle.getString("presence_id"));
                    sBundle.putString("cart_order", gBundle.getString("cart_order"));


                    Fragment fragment = new TransactionSingle();
                    fragment.setArguments(sBundle);

                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                // Replaces whatever is in content_frame and keeps this fragment on the back stack,
                // so Back returns to the confirmation screen.
                fragmentTransaction.replace(R.id.content_frame, fragment);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();

                Toast.makeText(getActivity(), "Berhasil Mengupdate Transaksi", Toast.LENGTH_SHORT).show();
                // The dialog is shown and dismissed within the same click handler, because the
                // database update above runs synchronously.
                csprogress.dismiss();


                    Toast.makeText(getActivity(), "Berhasil Menambahkan Transaksi", Toast.LENGTH_SHORT).show();
                }
            }
        });


        /*
        opening toolbar
         */
        Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
        toolbar.setTitle("Konfirmasi Transaksi");
        toolbar.setNavigationIcon(R.mipmap.icon_menu);
        // The navigation icon opens the activity's drawer; if the activity has no drawer_layout
        // view, the resulting exception is swallowed and the tap does nothing.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    DrawerLayout drawer = (DrawerLayout) getActivity().findViewById(R.id.drawer_layout);
                    drawer.openDrawer(GravityCompat.START);
                } catch (Exception e){}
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

            public void afterTextChanged(Editable s) {

                // Detached while rewriting, because setText below would otherwise call
                // afterTextChanged again and recurse.
                pay_data.removeTextChangedListener(this);

                try {
                    String originalString = s.toString();

                    Long longval;
                    // Commas from the previous formatting are removed first, so typing onto
                    // "12,345" to get "12,3456" becomes 123456, which is regrouped as "123,456".
                    if (originalString.contains(",")) {
                        originalString = originalString.replaceAll(",", "");
                    }
                    if (!originalString.equals("")) {
                        longval = Long.parseLong(originalString);
                    } else {
                        // An empty field is treated as 0, so clearing the field shows "0".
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

                // Re-attached in every case, including after a parse failure, so later edits are
                // still formatted.
                pay_data.addTextChangedListener(this);
            }
        };
    }



    /**
     * Parses the amount as a double and groups thousands, turning commas into dots, so "25000"
     * becomes "25.000". No fraction digits are kept, so the value is rounded to a whole number; a
     * non-numeric string throws NumberFormatException.
     */
    public static String currencyFormat(String amount) {
        DecimalFormat formatter = new DecimalFormat("###,###,###");
        return formatter.format(Double.parseDouble(amount)).replaceAll(",", ".");
    }

    private Intent getIntent() {
        return null;
    }
}
