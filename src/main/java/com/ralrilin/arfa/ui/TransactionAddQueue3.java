/*
 * Runs a fragment where staff choose a queue number for today at the current outlet. When the view
 * is created, it reads the outlet id from the session and today's cart rows from the local SQLite
 * handler, then works out which numbers are still free and labels eight buttons with them. Tapping
 * a button highlights it and copies its number into the edit field. The save button reads that
 * field, asks the database whether the number is taken, and reports the result in a toast. The
 * fields rootView and btn_1 to btn_8 are filled in onCreateView and read later by the listeners,
 * so every handler depends on that method having run first.
 */
package com.ralrilin.arfa.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrilin.arfa.R;
import com.ralrilin.arfa.adapter.TransactionAddSubAdapter;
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
 * Support-library fragment that builds its whole screen and all of its listeners inside
 * onCreateView.
 */
public class TransactionAddQueue3 extends Fragment {

    public static final String TAG = "";
    TextView orderNumber;
    TransactionAddSubAdapter adapter;
    ListView lv;
    Fragment fragment = null;
    Button btn_save;
    Integer i = 1;
    Integer waiting_count;
    /**
     * Set by the save handler to the count that getCartWaiting_Count returns for the typed number,
     * or to 0 when any step of that lookup throws.
     */
    Integer cart_waiting_count;
    /**
     * Queue number parsed from the edit field by the save handler; 0 means nothing usable was
     * entered.
     */
    Integer cart_waiting;
    Button btn_1;
    Button btn_2;
    Button btn_3;
    Button btn_4;
    Button btn_5;
    Button btn_6;
    Button btn_7;
    Button btn_8;
    /**
     * Text form of the last number from getCartWaitingLast_Number; it falls back to "0" when that
     * value does not parse as an integer.
     */
    String cart_waiting_;
    /**
     * Integer copy of cart_waiting_; 0 selects the plain 1 to 8 button labels.
     */
    Integer cart_waiting_button;
    String last_order;
    TextView presence_fullname_set;
    String caca;
    /**
     * Kept as a field so the click listeners can look views up long after onCreateView has
     * returned.
     */
    View rootView;
    private APIService mAPIService;
    /**
     * Local database helper; it serves the last number, today's cart rows and the per-number count
     * used by the save check.
     */
    private SQLiteHandler db;
    /**
     * Supplies the outlet map whose outlet_id key scopes every database query in this fragment.
     */
    private SessionManager session;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mAPIService = RetrofitClient.getClient(AppConfig.BASE_URL).create(APIService.class);
        db = new SQLiteHandler(getActivity().getApplicationContext());
        session = new SessionManager(getActivity().getApplicationContext());

        // This one date string is the key for all three database reads below, so only today's
        // queue numbers count as used.
        String todayDate = Utility.getDateTime("today");
        Utility.getDateTime("today_time");

        session.getLoginSession();
        HashMap<String, String> outlet = session.getOutletSession();
        // May be null if the outlet map lacks the key; the save handler parses it with
        // Integer.parseInt inside its try, so a bad value ends up as the "enter a number" toast.
        String outlet_id = outlet.get("outlet_id");

        getArguments();

        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_transaction_addqueue, container, false);

        try {
            // The value passes through Integer.valueOf, so anything that is not a plain decimal
            // integer throws NumberFormatException and is caught below.
            cart_waiting_ = String.valueOf(Integer.valueOf(db.getCartWaitingLast_Number(outlet_id,todayDate)));
            cart_waiting_button = Integer.valueOf(cart_waiting_);
        }
        catch (NumberFormatException e){

            // Fallback for an unparseable value: with 0 the button labels become the fixed 1 to 8
            // and the candidate loop below runs from 1 to 6.
            cart_waiting_ = "0";
            cart_waiting_button = Integer.valueOf(cart_waiting_);
        }

        // Each map's "cart_waiting" entry is a number already taken today; the entries are matched
        // as strings below.
        List<HashMap<String, String>> CartWaiting = db.getCart_List_Date(outlet_id,todayDate);

        // Upper reference for the candidate range; the loop below tries 1 through await + 6.
        int await = Integer.parseInt(cart_waiting_);

        ArrayList<String> freeNumbers = new ArrayList<String>();

        // queue numbers not yet used today
        for (int i = 1; i < await + 7; i++) {
            // Adds i as a string first, so the removal pass right after can strike it out in the
            // same iteration if it is taken.
            freeNumbers.add(String.valueOf(i));

            // Rerunning the whole removal pass on every iteration means a number is dropped
            // however late it enters the list. ArrayList.remove(Object) compares with
            // String.equals, so a stored value like "05" would not match "5".
            for (int j = 0; j < CartWaiting.size(); j++) {
                // Only the first matching occurrence is removed; duplicates cannot build up
                // because each i is added once.
                freeNumbers.remove(CartWaiting.get(j).get("cart_waiting"));
            }
        }

        // Pads the candidates to exactly eight with consecutive numbers starting right after the
        // candidate range, at await + 7. The last number is the highest used today, so these are
        // all free. If there are already eight or more free numbers, missing is zero or
        // negative and nothing is added. This keeps freeNumbers.get(0) to get(7) below always in
        // range. Example: await 4 with 1 to 4 used leaves 5 to 10 (six entries), so two more are
        // appended, 11 and 12.
        int missing = 8 - freeNumbers.size();
        // Exclusive end of the padding range: from await + 7 up to, but not including, await + 7 +
        // missing.
        int await_last = await + 7 + missing;

        ArrayList<String> nextNumbers = new ArrayList<String>();

        // Runs zero times when missing is zero or negative, because the start is then at or past
        // the end.
        for (int i = await + 7; i < await_last; i++) {
            nextNumbers.add(String.valueOf(i));
        }

        // Appended after the candidates, so the list stays in ascending order and the first eight
        // entries are the lowest free numbers.
        freeNumbers.addAll(nextNumbers);

        System.out.println(freeNumbers);
        System.out.println(freeNumbers.get(0));

        // These casts require the layout to declare btn_1 to btn_8 as Buttons; the listeners below
        // restyle all eight through these fields.
        btn_1 = (Button)rootView.findViewById(R.id.btn_1);
        btn_2 = (Button)rootView.findViewById(R.id.btn_2);
        btn_3 = (Button)rootView.findViewById(R.id.btn_3);
        btn_4 = (Button)rootView.findViewById(R.id.btn_4);
        btn_5 = (Button)rootView.findViewById(R.id.btn_5);
        btn_6 = (Button)rootView.findViewById(R.id.btn_6);
        btn_7 = (Button)rootView.findViewById(R.id.btn_7);
        btn_8 = (Button)rootView.findViewById(R.id.btn_8);

        // When the last number is 0 the labels are fixed at 1 to 8 and freeNumbers is not used at
        // all.
        if (cart_waiting_button == 0 || cart_waiting_ == null) {
            btn_1.setText("1");
            btn_2.setText("2");
            btn_3.setText("3");
            btn_4.setText("4");
            btn_5.setText("5");
            btn_6.setText("6");
            btn_7.setText("7");
            btn_8.setText("8");
        } else {
            // Example: await 3 with 1 and 3 used leaves 2, 4, 5, 6, 7, 8, 9 as candidates. One
            // padding number, 10, is added, so the buttons read 2, 4, 5, 6, 7, 8, 9, 10.
            int txt_1 = Integer.parseInt(freeNumbers.get(0));
            int txt_2 = Integer.parseInt(freeNumbers.get(1));
            int txt_3 = Integer.parseInt(freeNumbers.get(2));
            int txt_4 = Integer.parseInt(freeNumbers.get(3));
            int txt_5 = Integer.parseInt(freeNumbers.get(4));
            int txt_6 = Integer.parseInt(freeNumbers.get(5));
            int txt_7 = Integer.parseInt(freeNumbers.get(6));
            int txt_8 = Integer.parseInt(freeNumbers.get(7));

            // Concatenating with an empty string turns the parsed int back into label text; a
            // leading-zero entry would appear without its zero.
            btn_1.setText(txt_1+"");
            btn_2.setText(txt_2+"");
            btn_3.setText(txt_3+"");
            btn_4.setText(txt_4+"");
            btn_5.setText(txt_5+"");
            btn_6.setText(txt_6+"");
            btn_7.setText(txt_7+"");
            btn_8.setText(txt_8+"");
        }

        presence_fullname_set = (TextView) rootView.findViewById(R.id.presence_fullname);

        // Each of the eight listeners follows the same pattern: highlight its own button, reset
        // the other seven, then copy its label into edit_1.
        rootView.findViewById(R.id.btn_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Exactly one button gets the reversed drawable with white text, and the other
                // seven get button_order with #099093 text. This keeps only one visible selection
                // however the buttons are tapped.
                btn_1.setBackgroundResource(R.drawable.button_order_reverse);
                btn_1.setTextColor(Color.parseColor("#ffffff"));
                btn_2.setBackgroundResource(R.drawable.button_order);
                btn_2.setTextColor(Color.parseColor("#099093"));
                btn_3.setBackgroundResource(R.drawable.button_order);
                btn_3.setTextColor(Color.parseColor("#099093"));
                btn_4.setBackgroundResource(R.drawable.button_order);
                btn_4.setTextColor(Color.parseColor("#099093"));
                btn_5.setBackgroundResource(R.drawable.button_order);
                btn_5.setTextColor(Color.parseColor("#099093"));
                btn_6.setBackgroundResource(R.drawable.button_order);
                btn_6.setTextColor(Color.parseColor("#099093"));
                btn_7.setBackgroundResource(R.drawable.button_order);
                btn_7.setTextColor(Color.parseColor("#099093"));
                btn_8.setBackgroundResource(R.drawable.button_order);
                btn_8.setTextColor(Color.parseColor("#099093"));

                // The save handler reads only edit_1, so copying the label there is how a tapped
                // number reaches the save check; the user can also type a number directly.
                Button btn_set = (Button)rootView.findViewById(R.id.btn_1);
                EditText edit_set = (EditText)rootView.findViewById(R.id.edit_1);
                edit_set.setText(btn_set.getText().toString());

            }
        });

        // Same as the btn_1 listener, with btn_2 as the highlighted button whose label is copied.
        rootView.findViewById(R.id.btn_2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btn_1.setBackgroundResource(R.drawable.button_order);
                btn_1.setTextColor(Color.parseColor("#099093"));
                btn_2.setBackgroundResource(R.drawable.button_order_reverse);
                btn_2.setTextColor(Color.parseColor("#ffffff"));
                btn_3.setBackgroundResource(R.drawable.button_order);
                btn_3.setTextColor(Color.parseColor("#099093"));
                btn_4.setBackgroundResource(R.drawable.button_order);
                btn_4.setTextColor(Color.parseColor("#099093"));
                btn_5.setBackgroundResource(R.drawable.button_order);
                btn_5.setTextColor(Color.parseColor("#099093"));
                btn_6.setBackgroundResource(R.drawable.button_order);
                btn_6.setTextColor(Color.parseColor("#099093"));
                btn_7.setBackgroundResource(R.drawable.button_order);
                btn_7.setTextColor(Color.parseColor("#099093"));
                btn_8.setBackgroundResource(R.drawable.button_order);
                btn_8.setTextColor(Color.parseColor("#099093"));

                Button btn_set = (Button)rootView.findViewById(R.id.btn_2);
                EditText edit_set = (EditText)rootView.findViewById(R.id.edit_1);
                edit_set.setText(btn_set.getText().toString());

            }
        });

        // Same pattern, with btn_3 selected.
        rootView.findViewById(R.id.btn_3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btn_1.setBackgroundResource(R.drawable.button_order);
                btn_1.setTextColor(Color.parseColor("#099093"));
                btn_2.setBackgroundResource(R.drawable.button_order);
                btn_2.setTextColor(Color.parseColor("#099093"));
                btn_3.setBackgroundResource(R.drawable.button_order_reverse);
                btn_3.setTextColor(Color.parseColor("#ffffff"));
                btn_4.setBackgroundResource(R.drawable.button_order);
                btn_4.setTextColor(Color.parseColor("#099093"));
                btn_5.setBackgroundResource(R.drawable.button_order);
                btn_5.setTextColor(Color.parseColor("#099093"));
                btn_6.setBackgroundResource(R.drawable.button_order);
                btn_6.setTextColor(Color.parseColor("#099093"));
                btn_7.setBackgroundResource(R.drawable.button_order);
                btn_7.setTextColor(Color.parseColor("#099093"));
                btn_8.setBackgroundResource(R.drawable.button_order);
                btn_8.setTextColor(Color.parseColor("#099093"));

                Button btn_set = (Button)rootView.findViewById(R.id.btn_3);
                EditText edit_set = (EditText)rootView.findViewById(R.id.edit_1);
                edit_set.setText(btn_set.getText().toString());

            }
        });

        // Same pattern, with btn_4 selected.
        rootView.findViewById(R.id.btn_4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btn_1.setBackgroundResource(R.drawable.button_order);
                btn_1.setTextColor(Color.parseColor("#099093"));
                btn_2.setBackgroundResource(R.drawable.button_order);
                btn_2.setTextColor(Color.parseColor("#099093"));
                btn_3.setBackgroundResource(R.drawable.button_order);
                btn_3.setTextColor(Color.parseColor("#099093"));
                btn_4.setBackgroundResource(R.drawable.button_order_reverse);
                btn_4.setTextColor(Color.parseColor("#ffffff"));
                btn_5.setBackgroundResource(R.drawable.button_order);
                btn_5.setTextColor(Color.parseColor("#099093"));
                btn_6.setBackgroundResource(R.drawable.button_order);
                btn_6.setTextColor(Color.parseColor("#099093"));
                btn_7.setBackgroundResource(R.drawable.button_order);
                btn_7.setTextColor(Color.parseColor("#099093"));
                btn_8.setBackgroundResource(R.drawable.button_order);
                btn_8.setTextColor(Color.parseColor("#099093"));

                Button btn_set = (Button)rootView.findViewById(R.id.btn_4);
                EditText edit_set = (EditText)rootView.findViewById(R.id.edit_1);
                edit_set.setText(btn_set.getText().toString());

            }
        });

        // Same pattern, with btn_5 selected.
        rootView.findViewById(R.id.btn_5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btn_1.setBackgroundResource(R.drawable.button_order);
                btn_1.setTextColor(Color.parseColor("#099093"));
                btn_2.setBackgroundResource(R.drawable.button_order);
                btn_2.setTextColor(Color.parseColor("#099093"));
                btn_3.setBackgroundResource(R.drawable.button_order);
                btn_3.setTextColor(Color.parseColor("#099093"));
                btn_4.setBackgroundResource(R.drawable.button_order);
                btn_4.setTextColor(Color.parseColor("#099093"));
                btn_5.setBackgroundResource(R.drawable.button_order_reverse);
                btn_5.setTextColor(Color.parseColor("#ffffff"));
                btn_6.setBackgroundResource(R.drawable.button_order);
                btn_6.setTextColor(Color.parseColor("#099093"));
                btn_7.setBackgroundResource(R.drawable.button_order);
                btn_7.setTextColor(Color.parseColor("#099093"));
                btn_8.setBackgroundResource(R.drawable.button_order);
                btn_8.setTextColor(Color.parseColor("#099093"));

                Button btn_set = (Button)rootView.findViewById(R.id.btn_5);
                EditText edit_set = (EditText)rootView.findViewById(R.id.edit_1);
                edit_set.setText(btn_set.getText().toString());

            }
        });

        // Same pattern, with btn_6 selected.
        rootView.findViewById(R.id.btn_6).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btn_1.setBackgroundResource(R.drawable.button_order);
                btn_1.setTextColor(Color.parseColor("#099093"));
                btn_2.setBackgroundResource(R.drawable.button_order);
                btn_2.setTextColor(Color.parseColor("#099093"));
                btn_3.setBackgroundResource(R.drawable.button_order);
                btn_3.setTextColor(Color.parseColor("#099093"));
                btn_4.setBackgroundResource(R.drawable.button_order);
                btn_4.setTextColor(Color.parseColor("#099093"));
                btn_5.setBackgroundResource(R.drawable.button_order);
                btn_5.setTextColor(Color.parseColor("#099093"));
                btn_6.setBackgroundResource(R.drawable.button_order_reverse);
                btn_6.setTextColor(Color.parseColor("#ffffff"));
                btn_7.setBackgroundResource(R.drawable.button_order);
                btn_7.setTextColor(Color.parseColor("#099093"));
                btn_8.setBackgroundResource(R.drawable.button_order);
                btn_8.setTextColor(Color.parseColor("#099093"));

                Button btn_set = (Button)rootView.findViewById(R.id.btn_6);
                EditText edit_set = (EditText)rootView.findViewById(R.id.edit_1);
                edit_set.setText(btn_set.getText().toString());

            }
        });

        // Same pattern, with btn_7 selected.
        rootView.findViewById(R.id.btn_7).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btn_1.setBackgroundResource(R.drawable.button_order);
                btn_1.setTextColor(Color.parseColor("#099093"));
                btn_2.setBackgroundResource(R.drawable.button_order);
                btn_2.setTextColor(Color.parseColor("#099093"));
                btn_3.setBackgroundResource(R.drawable.button_order);
                btn_3.setTextColor(Color.parseColor("#099093"));
                btn_4.setBackgroundResource(R.drawable.button_order);
                btn_4.setTextColor(Color.parseColor("#099093"));
                btn_5.setBackgroundResource(R.drawable.button_order);
                btn_5.setTextColor(Color.parseColor("#099093"));
                btn_6.setBackgroundResource(R.drawable.button_order);
                btn_6.setTextColor(Color.parseColor("#099093"));
                btn_7.setBackgroundResource(R.drawable.button_order_reverse);
                btn_7.setTextColor(Color.parseColor("#ffffff"));
                btn_8.setBackgroundResource(R.drawable.button_order);
                btn_8.setTextColor(Color.parseColor("#099093"));

                Button btn_set = (Button)rootView.findViewById(R.id.btn_7);
                EditText edit_set = (EditText)rootView.findViewById(R.id.edit_1);
                edit_set.setText(btn_set.getText().toString());

            }
        });

        // Same pattern, with btn_8 selected.
        rootView.findViewById(R.id.btn_8).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btn_1.setBackgroundResource(R.drawable.button_order);
                btn_1.setTextColor(Color.parseColor("#099093"));
                btn_2.setBackgroundResource(R.drawable.button_order);
                btn_2.setTextColor(Color.parseColor("#099093"));
                btn_3.setBackgroundResource(R.drawable.button_order);
                btn_3.setTextColor(Color.parseColor("#099093"));
                btn_4.setBackgroundResource(R.drawable.button_order);
                btn_4.setTextColor(Color.parseColor("#099093"));
                btn_5.setBackgroundResource(R.drawable.button_order);
                btn_5.setTextColor(Color.parseColor("#099093"));
                btn_6.setBackgroundResource(R.drawable.button_order);
                btn_6.setTextColor(Color.parseColor("#099093"));
                btn_7.setBackgroundResource(R.drawable.button_order);
                btn_7.setTextColor(Color.parseColor("#099093"));
                btn_8.setBackgroundResource(R.drawable.button_order_reverse);
                btn_8.setTextColor(Color.parseColor("#ffffff"));

                Button btn_set = (Button)rootView.findViewById(R.id.btn_8);
                EditText edit_set = (EditText)rootView.findViewById(R.id.edit_1);
                edit_set.setText(btn_set.getText().toString());

            }
        });

        // Checks the number in edit_1 against today's rows for the outlet and reports the result
        // only as a toast.
        rootView.findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                EditText edit_set = (EditText)rootView.findViewById(R.id.edit_1);

                try{
                    // Empty or non-numeric text makes Integer.valueOf throw, which routes to the
                    // catch below.
                    cart_waiting = Integer.valueOf(edit_set.getText().toString());
                    // The outlet id string is parsed here as well, so a missing or non-numeric
                    // outlet id also falls into the catch.
                    cart_waiting_count = db.getCartWaiting_Count(Integer.parseInt(outlet_id),cart_waiting,todayDate);
                }
                catch(Exception e){
                    // Any failure, whether from parsing or from the database call, resets both
                    // values to 0, and the first branch below treats that as "no number entered".
                    cart_waiting = 0;
                    cart_waiting_count = 0;
                }

                // A typed "0" shows the same prompt as an empty field, because 0 doubles as the
                // failure marker.
                if (cart_waiting == 0) {
                    Toast.makeText(getContext(), "Masukkan Nomor Antrian", Toast.LENGTH_SHORT).show();
                } else if (cart_waiting == null) {
                    Toast.makeText(getContext(), "Masukkan Nomor Antrian", Toast.LENGTH_SHORT).show();
                } else {

                    // Only a count of exactly 1 gives the "number already used" toast; any other
                    // count, including 0, reaches the else branch.
                    if(cart_waiting_count == 1)
                    {
                        Toast.makeText(getContext(), "Nomor Antrian Sudah Terpakai", Toast.LENGTH_SHORT).show();
                    }
                    else{
                        // Echoes the accepted number back in the toast text.
                        Toast.makeText(getContext(), "Nomor Antrian "+cart_waiting, Toast.LENGTH_SHORT).show();
                    }
                }


            }
        });

        // The toolbar lives in the host activity, not in this fragment's layout; setTitle runs
        // without a null check, so that view must exist there.
        Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
        toolbar.setTitle("Tambah Nomor Antrian");
        toolbar.setNavigationIcon(R.mipmap.icon_back);
        // The back arrow swaps in a new TransactionAdd rather than popping the stack.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Fragment fragment;
                android.support.v4.app.FragmentManager fragmentManager;

                try {
                    // The replace targets content_frame in the activity and is put on the back
                    // stack. Any exception, such as getActivity() returning null after detach, is
                    // swallowed, so the tap then does nothing.
                    fragment = new TransactionAdd();
                    fragmentManager = getActivity().getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.content_frame, fragment);
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                } catch (Exception e) {
                    //Do nothing
                }
            }
        });

        // The same view that the listeners captured through the rootView field.
        return rootView;

    }

    /**
     * Returns a copy of the array one element shorter. The element removed is chosen by position
     * (the last empty-string entry), not by matching stringToDelete.
     */
    private static String[] deleteElement(String stringToDelete, String[] array) {

        // The result is replaced by the toArray copy before it is returned.
        String[] newArray = new String[array.length];

        int index = 0;

        ArrayList<String> stringsWithoutTheElement = new ArrayList<String>();

        // add the array contents to the arraylist

        for (int i = 0; i < array.length; i++) {

            // Copies every element in order, so list indexes line up with array indexes.
            stringsWithoutTheElement.add(array[i]);
        }


        // find the last empty element and save its index

        for (int i = 0; i < array.length; i++) {

            // Calls equals on each element, so a null entry throws NullPointerException.
            if (array[i].equals("")) {

                // Later matches overwrite earlier ones, so the last empty entry wins. With no
                // empty entry, index stays 0 and the first element is removed; an empty array
                // makes the removal throw IndexOutOfBoundsException.
                index = i;
            }
        }


        // remove the element using the index found before

        stringsWithoutTheElement.remove(index);


        // convert the arraylist to String[] and paste it to the newArray

        newArray = stringsWithoutTheElement.toArray(new String[stringsWithoutTheElement.size()]);

        // Example: {"a", "", "b", ""} gives index 3 and returns {"a", "", "b"}.
        return newArray;

    }



    /**
     * Switches on the clicked view's id, but it restyles only btn_1 to btn_4 and does not touch
     * edit_1 or btn_5 to btn_8.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            // Same single-selection rule as the listeners, applied within the first four buttons
            // only.
            case R.id.btn_1:
                btn_1.setBackgroundResource(R.drawable.button_order_reverse);
                btn_1.setTextColor(Color.parseColor("#ffffff"));
                btn_2.setBackgroundResource(R.drawable.button_order);
                btn_2.setTextColor(Color.parseColor("#099093"));
                btn_3.setBackgroundResource(R.drawable.button_order);
                btn_3.setTextColor(Color.parseColor("#099093"));
                btn_4.setBackgroundResource(R.drawable.button_order);
                btn_4.setTextColor(Color.parseColor("#099093"));
                break;
            case R.id.btn_2:
                btn_1.setBackgroundResource(R.drawable.button_order);
                btn_1.setTextColor(Color.parseColor("#099093"));
                btn_2.setBackgroundResource(R.drawable.button_order_reverse);
                btn_2.setTextColor(Color.parseColor("#ffffff"));
                btn_3.setBackgroundResource(R.drawable.button_order);
                btn_3.setTextColor(Color.parseColor("#099093"));
                btn_4.setBackgroundResource(R.drawable.button_order);
                btn_4.setTextColor(Color.parseColor("#099093"));
                break;
            case R.id.btn_3:
                btn_1.setBackgroundResource(R.drawable.button_order);
                btn_1.setTextColor(Color.parseColor("#099093"));
                btn_2.setBackgroundResource(R.drawable.button_order);
                btn_2.setTextColor(Color.parseColor("#099093"));
                btn_3.setBackgroundResource(R.drawable.button_order_reverse);
                btn_3.setTextColor(Color.parseColor("#ffffff"));
                btn_4.setBackgroundResource(R.drawable.button_order);
                btn_4.setTextColor(Color.parseColor("#099093"));
                break;
            case R.id.btn_4:
                btn_1.setBackgroundResource(R.drawable.button_order);
                btn_1.setTextColor(Color.parseColor("#099093"));
                btn_2.setBackgroundResource(R.drawable.button_order);
                btn_2.setTextColor(Color.parseColor("#099093"));
                btn_3.setBackgroundResource(R.drawable.button_order);
                btn_3.setTextColor(Color.parseColor("#099093"));
                btn_4.setBackgroundResource(R.drawable.button_order_reverse);
                btn_4.setTextColor(Color.parseColor("#ffffff"));
                break;
            // Any other view id leaves every button unchanged.
            default:
                break;
        }
    }
}
