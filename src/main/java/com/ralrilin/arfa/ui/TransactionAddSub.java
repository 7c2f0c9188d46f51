/*
 * Builds a screen that lists the outlet's items with a typed quantity per row. On save it stores
 * those quantities as a cart with one order row per item bought, then opens TransactionPayment.
 * onCreateView reads the presence fields and cart_waiting from the fragment arguments, loads the
 * items through SQLiteHandler, and wires the save and toolbar back handlers. The save handler
 * calls getAllValue, which visits every list position through getViewByPosition and encodes each
 * row as "qty.item_id". The cart is inserted first with a zero cost, then its order rows, and only
 * then is its cost set from the order total for the cart code.
 */
package com.ralrilin.arfa.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrilin.arfa.R;
import com.ralrilin.arfa.adapter.TransactionAddSubAdapter;
import com.ralrilin.arfa.model.ModelItemOutletData;
import com.ralrilin.arfa.remote.APIService;
import com.ralrilin.arfa.remote.RetrofitClient;
import com.ralrilin.arfa.util.AppConfig;
import com.ralrilin.arfa.util.SQLiteHandler;
import com.ralrilin.arfa.util.SessionManager;
import com.ralrilin.arfa.util.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TransactionAddSub extends Fragment  {

    ListView lv;
    public static final String TAG = "";
    TransactionAddSubAdapter adapter;
    View rootView;
    Fragment fragment = null;
    Integer i = 1;
    String last_order;
    Integer cart_waiting_;
    TextView cartWaiting;
    private APIService mAPIService;
    private SQLiteHandler db;
    private SessionManager session;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        mAPIService = RetrofitClient.getClient(AppConfig.BASE_URL).create(APIService.class);
        db = new SQLiteHandler(getActivity().getApplicationContext());
        session = new SessionManager(getActivity().getApplicationContext());


        String todayDate = Utility.getDateTime("today");
        String todayDateTime = Utility.getDateTime("today_time");


        session.getLoginSession();

        HashMap<String, String> user_outlet = session.getOutletSession();
        final String outlet_id = user_outlet.get("outlet_id");



        Bundle gBundle = getArguments();
        
        // One random code per created view. The save handler stamps it on the cart and on every
        // order row, totals the cost by it, and passes it on to TransactionPayment.
        String cart_code = Utility.RandomString();;
        final String presence_id = gBundle.getString("presence_id");
        final String presence_fullname = gBundle.getString("presence_fullname");
        final String cart_waiting = gBundle.getString("cart_waiting");



        // If the last number is missing or non-numeric, Integer.valueOf throws
        // NumberFormatException, so cart_waiting_ falls back to 0 and cart_order becomes 1. A
        // stored "4" gives order 5.
        try {
            cart_waiting_ = Integer.valueOf(db.getCartWaitingLast_Number(outlet_id, todayDate));
        } catch (NumberFormatException e) {
            cart_waiting_ = 0;
        }
        int cart_order = cart_waiting_+1;



        rootView = inflater.inflate(R.layout.fragment_transaction_addsub, container, false);
        lv = (ListView) (rootView.findViewById(R.id.listView));
        cartWaiting = (TextView)rootView.findViewById(R.id.cart_waiting);
        TextView txtv = (TextView) rootView.findViewById(R.id.pilot_name);
        // String.valueOf turns a null name into the text "null" instead of passing null to
        // setText.
        txtv.setText(String.valueOf(presence_fullname));


        // SELECT OUTLET ITEM
        try {

            List<ModelItemOutletData> transData = new ArrayList<ModelItemOutletData>();

            List<HashMap<String, String>> data = db.getItems_List(outlet_id);
            // With no items the loop never runs and no adapter is set. The list then counts 0
            // rows, so save only shows the "Pilih Transaksi" toast.
            for (int i = 0; i < data.size(); i++) {

                ModelItemOutletData transDataArray = new ModelItemOutletData();



                // Adding each row values to the item object.
                transDataArray.setItemId(data.get(i).get("items_id"));
                transDataArray.setItemName(data.get(i).get("items_name"));
                transDataArray.setItemPrice(data.get(i).get("items_price"));
                transDataArray.setItemAvatar(data.get(i).get("items_avatar"));
                transDataArray.setItemCount("0");
                // add each item to the list
                transData.add(transDataArray);
                // Each pass builds and sets a new adapter over the same growing transData list, so
                // the adapter left after the loop holds every item.
                adapter = new TransactionAddSubAdapter(getActivity(), R.layout.fragment_transaction_addsub_list, transData);
                lv.setAdapter(adapter);

            }

            // The save handler reads the waiting text back from this view, not from the arguments.
            // Because this line sits inside the try, an exception while loading items leaves the
            // view unset.
            cartWaiting.setText(cart_waiting);



        } catch (Exception e) {

        }



        rootView.findViewById(R.id.transaction_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // List.toString yields e.g. "[2.7, 0.9]". The exact text "[0]" is the marker
                // getAllValue returns when every quantity is zero or one is not a whole number.
                String items_id_array = getAllValue().toString();

                if(items_id_array.equals("[0]")){
                    Toast.makeText(getActivity(), "Pilih Transaksi", Toast.LENGTH_SHORT).show();
                } else {

                    // Stripping the brackets from "[2.7, 0.9]" gives "2.7, 0.9", which splits into
                    // "2.7" and " 0.9". The leading space does no harm because Double.parseDouble
                    // trims whitespace.
                    String items_id_l = items_id_array.replace("[", "");
                    String items_id_r = items_id_l.replace("]", "");
                    String[] items_ids = items_id_r.split(",");

                    String cart_cost = "0";
                    String cart_waiting = cartWaiting.getText().toString();
                    String cart_payment = "0";
                    String cart_pay = "0";
                    String cart_pay_return = "0";
                    String cart_date = todayDate;
                    String cart_date_time = todayDateTime;
                    String cart_status = "0";
                    String cart_sync = "0";


                    final ProgressDialog csprogress = new ProgressDialog(getActivity());
                    csprogress.setMessage("Loading...");
                    csprogress.show();

                    // The cart is inserted with cost "0", and the returned row id links the order
                    // rows to it. The real cost is written only after those rows exist.
                    long cart_id = db.addCart(presence_id, presence_fullname, outlet_id, cart_code, cart_cost, String.valueOf(cart_order), cart_waiting, cart_payment, cart_pay, cart_pay_return, cart_date, cart_date_time, cart_status, cart_sync);


                    // each entry is "qty.item_id"
                    for (String entry : items_ids) {

                        // For "2.7" the quantity is "2" and the item id "7". String.valueOf(2.0)
                        // then stores the quantity as "2.0".
                        String items_qty = entry.split("\\.")[0];
                        String items_id = entry.split("\\.")[1];

                        double qty = Double.parseDouble(items_qty);
                        String price =db.getItemsPrice(items_id);

                        // Rows left at 0 add no order row, so only items actually bought are
                        // saved.
                        if(qty>0) {

                            // Save cart order item
                            db.addCartOrder(presence_id, outlet_id, String.valueOf(cart_id), cart_code, items_id, price, String.valueOf(qty), cart_date, cart_date_time, "0");
                        }
                    }

                    // This must follow the loop, because the total is read from the order rows
                    // just stored under cart_code.
                    db.updateCart_Cost(String.valueOf(cart_id), db.getCartOrder_Total_Code(cart_code));

                    // Hands the cart code, the presence fields and the waiting text to
                    // TransactionPayment.
                    Bundle sBundle = new Bundle();
                    sBundle.putString("cart_code", cart_code);
                    sBundle.putString("presence_fullname", presence_fullname);
                    sBundle.putString("presence_id", presence_id);
                    sBundle.putString("cart_waiting", cart_waiting);

                    Fragment fragment = new TransactionPayment();
                    fragment.setArguments(sBundle);
                    FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.content_frame, fragment);
                    // The transaction goes on the back stack, so Back returns to this screen.
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();


                    // The dialog is shown and dismissed within the same click, after the database
                    // writes and the commit.
                    csprogress.dismiss();


                }

            }
        });




        // The toolbar belongs to the host activity, so this title, icon and listener stay after
        // this fragment is replaced, until another screen changes them.
        Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
        toolbar.setTitle("Tambah Transaksi");
        toolbar.setNavigationIcon(R.mipmap.icon_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any exception during navigation is caught and ignored, and this screen stays in
                // place.
                try {
                    Fragment fragment = new TransactionAdd();
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.content_frame, fragment);
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                } catch (Exception e) {

                }
            }
        });


        return rootView;
    }


    // Collects "qty.item_id" for every row, or a single "0" when no quantity was entered or a
    // quantity is not a whole number.
    public List<String> getAllValue() {
        EditText qtyField;
        String itemId;

        List<List<String>> listAllTrans = new ArrayList<List<String>>();
        List<String> x = new ArrayList<String>();
        listAllTrans.add(x);

        int temp = 0;

        List<String> totalTransaksi = new ArrayList<String>();

        // Quantities are read from row views, visible or freshly built, and not from transData.
        for (int i = 0; i < lv.getCount(); i++) {
            View parentView = getViewByPosition(i, lv);

            if (i > 0) {
                x.remove(i - 1);
            }

            qtyField = (EditText) parentView.findViewById(R.id.item_qty);


            TextView txtv = (TextView) parentView.findViewById(R.id.item_id);
            itemId = txtv.getText().toString();

            TextView txtv2 = (TextView) parentView.findViewById(R.id.item_name);
            String itemName = txtv2.getText().toString();

            x.add(itemName);
            x.add(qtyField.getText().toString());

            // An empty or non-integer quantity stops the scan and gives the "0" marker, so save
            // shows "Pilih Transaksi" instead of storing the cart.
            try {
                temp += Integer.parseInt(qtyField.getText().toString());
            } catch (NumberFormatException e) {
                temp = 0;
                break;
            }

            listAllTrans.add(i, x);

            // Each entry is the typed quantity, a dot, then the item id, e.g. "2.7" for quantity 2
            // of item 7.
            totalTransaksi.add(qtyField.getText().toString() + "." + itemId);
        }

        // Only the sum is tested. Quantities 2 and 0 give 2 and return ["2.7", "0.9"], while all
        // zeros collapse to the single "0" that the save handler matches as "[0]".
        if (temp == 0) {
            totalTransaksi.clear();
            totalTransaksi.add("0");
            return setTotalAmount(totalTransaksi);
        } else {
            return setTotalAmount(totalTransaksi);
        }
    }


    /**
     * Returns the list it is given, unchanged.
     */
    private List<String> setTotalAmount(List<String> s) {
        return s;
    }


    /**
     * Rows on screen map to ListView children offset by the first visible position: position 7
     * with first visible 5 is child 2. Any other position gets a view freshly built by the adapter
     * with nothing to reuse, so its fields show only what the adapter binds.
     */
    private View getViewByPosition(int i, ListView lv) {
        final int firstListItemPosition = lv.getFirstVisiblePosition();
        final int lastListItemPosition = firstListItemPosition + lv.getChildCount() - 1;

        if (i < firstListItemPosition || i > lastListItemPosition) {
            return lv.getAdapter().getView(i, null, lv);
        } else {
            final int childIndex = i - firstListItemPosition;
            return lv.getChildAt(childIndex);
        }
    }

}
