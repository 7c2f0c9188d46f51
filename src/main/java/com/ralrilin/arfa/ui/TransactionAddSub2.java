/*
 * Lets the user build a cart by tapping item rows to raise their counts, then stores the cart and
 * opens TransactionPayment. onCreateView reads the presence fields and cart_waiting from the
 * arguments, loads the outlet's items, and wires the row tap, save and toolbar back handlers. On
 * save, getAllValue reads each position's count button via getViewByPosition and encodes it as
 * "count.item_id". The handler inserts the cart with zero cost, adds an order row per counted
 * item, then sets the cost from the order total for the cart code. A screen where nothing was
 * counted only shows a toast.
 */
package com.ralrilin.arfa.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrilin.arfa.R;
import com.ralrilin.arfa.adapter.TransactionAddSubAdapter2;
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

/**
 * Same cart flow as TransactionAddSub, but each row's quantity is raised by tapping the row. The
 * count shows as the text of that row's item_count button, and the adapter copies it into the
 * row's item, so a row that scrolls away and back keeps it.
 */
public class TransactionAddSub2 extends Fragment  {

    ListView lv;
    public static final String TAG = "";
    TransactionAddSubAdapter2 adapter;
    View rootView;
    Fragment fragment = null;
    Integer cart_waiting_;
    TextView cartWaiting;
    /**
     * A scratch value shared by every row tap. It holds the last tapped row's new count, not a
     * per-row total.
     */
    Integer count=1;
    private APIService mAPIService;
    private SQLiteHandler db;
    private SessionManager session;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        mAPIService = RetrofitClient.getClient(AppConfig.BASE_URL).create(APIService.class);
        db = new SQLiteHandler(getActivity().getApplicationContext());
        session = new SessionManager(getActivity().getApplicationContext());


        final String todayDate = Utility.getDateTime("today");
        final String todayDateTime = Utility.getDateTime("today_time");

        session.getLoginSession();

        Utility.KeyBoard.toggle(getActivity());

        HashMap<String, String> user_outlet = session.getOutletSession();
        final String outlet_id = user_outlet.get("outlet_id");



        final Bundle gBundle = getArguments();

        // Created once per view and captured by the save handler. The cart, every order row, the
        // cost total and the payment screen's arguments all use this one code.
        final String cart_code = Utility.RandomString();;
        final String presence_id = gBundle.getString("presence_id");
        final String presence_fullname = gBundle.getString("presence_fullname");



        // A missing or non-numeric stored number throws NumberFormatException and falls back to 0,
        // giving cart_order 1. A stored "4" gives 5.
        try {
            cart_waiting_ = Integer.valueOf(db.getCartWaitingLast_Number(outlet_id, todayDate));
        } catch (NumberFormatException e) {
            cart_waiting_ = 0;
        }

        final int cart_order = cart_waiting_+1;
        // Shown in cart_waiting below. Save later reads the shown text, which is this same value.
        final String cart_waiting = gBundle.getString("cart_waiting");



        rootView = inflater.inflate(R.layout.fragment_transaction_addsub2, container, false);

        final TextView p_name = (TextView) rootView.findViewById(R.id.pilot_name);
        p_name.setText(presence_fullname);

        final TextView c_waiting = (TextView) rootView.findViewById(R.id.cart_waiting);
        c_waiting.setText(cart_waiting);

        lv = (ListView) (rootView.findViewById(R.id.listView));
        // This is the same view as c_waiting, and the save handler reads the waiting text back
        // through this field.
        cartWaiting = (TextView)rootView.findViewById(R.id.cart_waiting);


        List<ModelItemOutletData> transData = new ArrayList<ModelItemOutletData>();

        // Final so the tap listener can index it by position. It matches transData row for row
        // because both are filled in the same order.
        final List<HashMap<String, String>> data = db.getItems_List(outlet_id);
        for (int i = 0; i < data.size(); i++) {

            ModelItemOutletData transDataArray = new ModelItemOutletData();

            // Adding each row values to the item object.
            transDataArray.setItemId(data.get(i).get("items_id"));
            transDataArray.setItemName(data.get(i).get("items_name"));
            transDataArray.setItemPrice(data.get(i).get("items_price"));
            transDataArray.setItemCount("0");
            // add each item to the list
            transData.add(transDataArray);

            // Setting an adapter resets the list's scroll state. Saving it here and restoring it
            // after the new adapter is set keeps the position.
            Parcelable state = lv.onSaveInstanceState();

            // Rebuilt on every pass over the shared transData list, so the last adapter holds all
            // items. Only the listener registered on the last pass stays attached.
            adapter = new TransactionAddSubAdapter2(getActivity(), R.layout.fragment_transaction_addsub_list2, transData);
            lv.setAdapter(adapter);
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

                    Button txt_item_count = (Button) view.findViewById(R.id.item_count);
                    // The button text is the only count this listener reads: "2" parses to 2,
                    // becomes 3, and is written back as "3".
                    count = Integer.parseInt(txt_item_count.getText().toString());

                    // A negative count is left as it is, and the toast below still shows.
                    if (count >= 0) {

                        count = count + 1;

                        txt_item_count.setText(String.valueOf(count));

                    }

                    // Uses the new count from the button and the item name from data at the tapped
                    // position.
                    Toast.makeText(getContext(), "Button" +  txt_item_count.getText().toString() + "-"+ data.get(position).get("items_name") , Toast.LENGTH_SHORT).show();

                }
            });
            lv.onRestoreInstanceState(state);


        }




        rootView.findViewById(R.id.transaction_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A list such as ["3.12", "0.5"] prints as "[3.12, 0.5]". A lone "0" prints as
                // "[0]".
                String items_id_array = getAllValue().toString();

                if(items_id_array.equals("[0]")){
                    Toast.makeText(getActivity(), "Pilih Transaksi", Toast.LENGTH_SHORT).show();
                } else {

                    // "[3.12, 0.5]" loses its brackets and splits into "3.12" and " 0.5".
                    // Double.parseDouble ignores the space.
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

                    // Inserted at cost "0". The returned id links the order rows, and the cost is
                    // filled in after they are written.
                    long cart_id = db.addCart(presence_id, presence_fullname, outlet_id, cart_code, cart_cost, String.valueOf(cart_order), cart_waiting, cart_payment, cart_pay, cart_pay_return, cart_date, cart_date_time, cart_status, cart_sync);


                    // each entry is "qty.item_id"
                    for (String entry : items_ids) {

                        // For "3.12" the quantity is "3" and the item id "12", stored as "3.0" by
                        // String.valueOf.
                        String items_qty = entry.split("\\.")[0];
                        String items_id = entry.split("\\.")[1];

                        double qty = Double.parseDouble(items_qty);
                        String price =db.getItemsPrice(items_id);

                        // Items with a count of 0 add no order row.
                        if(qty>0) {

                            // Save cart order item
                            db.addCartOrder(presence_id, outlet_id, String.valueOf(cart_id), cart_code, items_id, price, String.valueOf(qty), cart_date, cart_date_time, "0");
                        }
                    }

                    // This runs after the loop because the total comes from the order rows stored
                    // under cart_code.
                    db.updateCart_Cost(String.valueOf(cart_id), db.getCartOrder_Total_Code(cart_code));

                    // Passes the cart code, presence fields and waiting text to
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
                    // Added to the back stack, so Back returns here.
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();


                    // Dismissed in the same click, after the writes and the commit.
                    csprogress.dismiss();
                }

            }
        });




        // The toolbar is the host activity's, so these settings outlast this fragment until
        // another screen changes them.
        Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
        toolbar.setTitle("Tambah Transaksi");
        toolbar.setNavigationIcon(R.mipmap.icon_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Navigation errors are caught and ignored, and this screen stays.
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


    // Collects "qty.item_id" for every row, or a single "0" when nothing was counted.
    public List<String> getAllValue() {
        Button countButton;
        String itemId;

        List<List<String>> listAllTrans = new ArrayList<List<String>>();
        List<String> x = new ArrayList<String>();
        listAllTrans.add(x);

        int temp = 0;

        List<String> totalTransaksi = new ArrayList<String>();

        // Counts are read from the row views' buttons, visible or freshly built, not from
        // transData.
        for (int i = 0; i < lv.getCount(); i++) {
            View parentView = getViewByPosition(i, lv);

            if (i > 0) {
                x.remove(i - 1);
            }

            countButton = (Button) parentView.findViewById(R.id.item_count);


            TextView txtv = (TextView) parentView.findViewById(R.id.item_id);
            itemId = txtv.getText().toString();

            TextView txtv2 = (TextView) parentView.findViewById(R.id.item_name);
            String itemName = txtv2.getText().toString();

            x.add(itemName);
            x.add(countButton.getText().toString());

            // There is no try here, so a non-numeric button text throws NumberFormatException out
            // of the save click. Counts 3 and 0 sum to 3.
            temp += Integer.parseInt(countButton.getText().toString());

            listAllTrans.add(i, x);

            // Count, a dot, then the item id, e.g. "3.12" for three of item 12.
            totalTransaksi.add(countButton.getText().toString() + "." + itemId);
        }

        // Only the sum is tested. All-zero counts collapse to a single "0", which the save handler
        // matches as "[0]".
        if (temp == 0) {
            totalTransaksi.clear();
            totalTransaksi.add("0");
            return setTotalAmount(totalTransaksi);
        } else {
            return setTotalAmount(totalTransaksi);
        }
    }


    /**
     * Returns its argument unchanged.
     */
    private List<String> setTotalAmount(List<String> s) {
        return s;
    }


    /**
     * Visible positions map to children offset by the first visible position: position 6 with
     * first visible 4 is child 2. Other positions get a fresh adapter view, so an off-screen row's
     * count is whatever the adapter binds from its item.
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
