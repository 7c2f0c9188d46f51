/*
 * Shows eight queue-number buttons for the current outlet's orders today, lets the user pick or
 * type a number, and checks that number against the local SQLite data. onCreateView reads the
 * outlet id from the session and the last stored queue number for today. It builds a list of
 * numbers that no cart row of today uses, labels the buttons with the first eight, and attaches
 * every listener. A button click highlights that button and copies its label into the edit_1
 * field. The save button parses that field and reports through a toast whether the number is
 * taken. The toolbar's back icon replaces this screen with TransactionAdd.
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

public class TransactionAddQueue2 extends android.support.v4.app.Fragment {

    public static final String TAG = "";
    /**
     * Created anew on each onCreateView and read later by the save listener to count how often a
     * number is used today.
     */
    private SQLiteHandler db;
    /**
     * Assigned in onCreateView before any listener is attached; the click handlers look up edit_1
     * and their own buttons through it, so they depend on that method having run first.
     */
    View rootView;
    /**
     * Each of the eight is found in onCreateView, labelled there with a queue number, and restyled
     * by every click handler so that only one of them looks selected.
     */
    Button btn_1,btn_2,btn_3,btn_4,btn_5,btn_6,btn_7,btn_8;

    Button btn_save;
    Fragment fragment = null;

    private APIService mAPIService;

    TextView presence_fullname_set;

    private SessionManager session;
    TransactionAddSubAdapter adapter;
    ListView lv;
    String caca;
    /**
     * The last queue number as an Integer, or 0 when it could not be parsed; a value of 0 makes
     * the buttons fall back to the fixed labels 1 to 8.
     */
    Integer cart_waiting_button;
    /**
     * cart_waiting is the number typed or copied into edit_1 when save is pressed, and
     * cart_waiting_count is how many of today's rows already use it; the save handler resets both
     * to 0 when parsing or the query fails.
     */
    Integer cart_waiting,cart_waiting_count,waiting_count;
    /**
     * cart_waiting_ holds the last queue number as a string and becomes "0" when the database
     * value is not a valid integer, so the later parseInt of it cannot fail.
     */
    String cart_waiting_,last_order;
    TextView orderNumber;
    Integer i=1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The Retrofit service is built from the configured base URL each time the view is
        // created.
        mAPIService = RetrofitClient.getClient(AppConfig.BASE_URL).create(APIService.class);

        db = new SQLiteHandler(getActivity().getApplicationContext());
        session = new SessionManager(getActivity().getApplicationContext());

        // Declared final because the save listener below captures it to scope the used-number
        // check to today.
        final String todayDate = Utility.getDateTime("today");
        String todayTime = Utility.getDateTime("today_time");

        // Fetching user hashMap
        HashMap<String, String> userAuths = session.getLoginSession();

        HashMap<String, String> outletAuths = session.getOutletSession();
        // Also captured by the save listener, where it is parsed as an int; a missing or
        // non-numeric id makes that parse throw, and the catch there turns it into the
        // enter-number prompt.
        final String outlet_id = outletAuths.get("outlet_id");

        Bundle args = getArguments();

        rootView = inflater.inflate(R.layout.fragment_transaction_addqueue, container, false);

        //check db cart waiting last
        try {
            // Parsing the result through Integer.valueOf means any non-numeric result lands in the
            // catch below instead of reaching the arithmetic further down.
            cart_waiting_ = String.valueOf(Integer.valueOf(db.getCartWaitingLast_Number(outlet_id, todayDate)));
            cart_waiting_button = Integer.valueOf(cart_waiting_);
        } catch (NumberFormatException e){
            cart_waiting_ = "0";
            cart_waiting_button = Integer.valueOf(cart_waiting_);

        }

        // Today's cart rows for this outlet; only their "cart_waiting" values are used, and they
        // are compared as strings against the candidate numbers.
        List<HashMap<String, String>> data = db.getCart_List_Date(outlet_id, todayDate);

        //initial nomor antrian
        int await = Integer.parseInt(cart_waiting_);
        ArrayList<String> freeNumbers = new ArrayList<>();
        int await_first = await+7;
        for(int i=1;i<await_first;i++){
            freeNumbers.add(String.valueOf(i));
            // The removal pass repeats after every add, so a candidate that matches a row is
            // removed in the same iteration it was added.
            for(int j=0;j<data.size();j++){
                freeNumbers.remove(data.get(j).get("cart_waiting"));
            }
        }
        // The top-up adds 8 minus the free count, so the list always ends with at least 8 entries
        // and the eight get() calls below stay in range. Example: last number 5 and today's rows
        // holding "2" and "5" give free numbers 1,3,4,6,7,8,9,10,11 (nine), so await_last is
        // await_first - 1, nothing is added, and the buttons show 1,3,4,6,7,8,9,10.
        int await_last = await_first+(8-freeNumbers.size());
        ArrayList<String> nextNumbers = new ArrayList<>();
        // Only runs when fewer than 8 free numbers were found. It appends consecutive numbers
        // starting right after the candidate range. The last number is the highest used today,
        // so these are all free.
        for(int i=await_first;i<await_last;i++){
            nextNumbers.add(String.valueOf(i));
        }
        // Continuing the example with seven free numbers: await_last is 10 + (8 - 7) = 11, so "10"
        // is appended and the list reaches eight entries.
        freeNumbers.addAll(nextNumbers);

        // Writes the candidate list and its first entry to standard output; the top-up above keeps
        // get(0) in range.
        System.out.println(freeNumbers);
        System.out.println(freeNumbers.get(0));


         btn_1 = (Button) rootView.findViewById(R.id.btn_1);
         btn_2 = (Button) rootView.findViewById(R.id.btn_2);
         btn_3 = (Button) rootView.findViewById(R.id.btn_3);
         btn_4 = (Button) rootView.findViewById(R.id.btn_4);
         btn_5 = (Button) rootView.findViewById(R.id.btn_5);
         btn_6 = (Button) rootView.findViewById(R.id.btn_6);
         btn_7 = (Button) rootView.findViewById(R.id.btn_7);
         btn_8 = (Button) rootView.findViewById(R.id.btn_8);


        //check to default text button
        if(cart_waiting_button != 0 && cart_waiting_ != null){
            // Each entry was produced by String.valueOf on an int, so parseInt cannot fail here.
            // The round trip through int leaves the label text unchanged.
            int txt_1 = Integer.parseInt(freeNumbers.get(0));
            int txt_2 = Integer.parseInt(freeNumbers.get(1));
            int txt_3 = Integer.parseInt(freeNumbers.get(2));
            int txt_4 = Integer.parseInt(freeNumbers.get(3));
            int txt_5 = Integer.parseInt(freeNumbers.get(4));
            int txt_6 = Integer.parseInt(freeNumbers.get(5));
            int txt_7 = Integer.parseInt(freeNumbers.get(6));
            int txt_8 = Integer.parseInt(freeNumbers.get(7));

            btn_1.setText(txt_1 +"");
            btn_2.setText(txt_2 +"");
            btn_3.setText(txt_3 +"");
            btn_4.setText(txt_4 +"");
            btn_5.setText(txt_5 +"");
            btn_6.setText(txt_6 +"");
            btn_7.setText(txt_7 +"");
            btn_8.setText(txt_8 +"");

        }else{

            btn_1.setText(1 +"");
            btn_2.setText(2 +"");
            btn_3.setText(3 +"");
            btn_4.setText(4 +"");
            btn_5.setText(5 +"");
            btn_6.setText(6 +"");
            btn_7.setText(7 +"");
            btn_8.setText(8 +"");

        }

        presence_fullname_set = (TextView) rootView.findViewById(R.id.presence_fullname);

        // All eight button listeners follow one pattern: the clicked button gets the reverse
        // drawable and white text, and the other seven get the normal drawable and teal text. The
        // clicked button's label is then copied into edit_1, so the save button checks whichever
        // number was picked last.
        rootView.findViewById(R.id.btn_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

                // This lookup returns the same view as btn_1. Its current label, set above,
                // becomes the text in edit_1 and replaces anything typed there before.
                Button b = (Button)rootView.findViewById(R.id.btn_1);
                EditText  e = (EditText)rootView.findViewById(R.id.edit_1);
                e.setText(b.getText().toString());
            }
        });
        // Same pattern as btn_1, with btn_2 as the highlighted button and the source of the edit_1
        // text.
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

                Button b = (Button)rootView.findViewById(R.id.btn_2);
                EditText  e = (EditText)rootView.findViewById(R.id.edit_1);
                e.setText(b.getText().toString());



            }
        });
        // Same pattern, with btn_3 highlighted and copied into edit_1.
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

                Button b = (Button)rootView.findViewById(R.id.btn_3);
                EditText  e = (EditText)rootView.findViewById(R.id.edit_1);
                e.setText(b.getText().toString());

            }
        });
        // Same pattern, with btn_4 highlighted and copied into edit_1.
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

                Button b = (Button)rootView.findViewById(R.id.btn_4);
                EditText  e = (EditText)rootView.findViewById(R.id.edit_1);
                e.setText(b.getText().toString());

            }
        });
        // Same pattern, with btn_5 highlighted and copied into edit_1.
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

                Button b = (Button)rootView.findViewById(R.id.btn_5);
                EditText  e = (EditText)rootView.findViewById(R.id.edit_1);
                e.setText(b.getText().toString());

            }
        });
        // Same pattern, with btn_6 highlighted and copied into edit_1.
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

                Button b = (Button)rootView.findViewById(R.id.btn_6);
                EditText  e = (EditText)rootView.findViewById(R.id.edit_1);
                e.setText(b.getText().toString());
            }
        });
        // Same pattern, with btn_7 highlighted and copied into edit_1.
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

                Button b = (Button)rootView.findViewById(R.id.btn_7);
                EditText  e = (EditText)rootView.findViewById(R.id.edit_1);
                e.setText(b.getText().toString());
            }
        });
        // Same pattern, with btn_8 highlighted and copied into edit_1.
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

                Button b = (Button)rootView.findViewById(R.id.btn_8);
                EditText  e = (EditText)rootView.findViewById(R.id.edit_1);
                e.setText(b.getText().toString());
            }
        });
        // Validates the number in edit_1 and reports the outcome through toasts only. Example:
        // "12" with a count of 0 shows "Nomor Antrian 12". An empty field shows "Masukkan Nomor
        // Antrian", and a count of 1 shows "Nomor Antrian Sudah Terpakai".
        rootView.findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                EditText  e = (EditText)rootView.findViewById(R.id.edit_1);
                // The catch covers three failures: an empty or non-numeric field, a non-numeric
                // outlet_id, and an exception from the count query. Each of them ends in the
                // enter-number toast, even when a number was typed.
                try{
                    cart_waiting=Integer.valueOf(e.getText().toString());
                    //check whether the queue number is already used today
                    cart_waiting_count = db.getCartWaiting_Count(Integer.parseInt(outlet_id),cart_waiting, todayDate);
                } catch (Exception ex) {
                    cart_waiting=0;
                    cart_waiting_count=0;
                }

                // A typed 0 and a failed parse both end up as 0 here and get the same prompt.
                if(cart_waiting == 0){
                    Toast.makeText(getContext(), "Masukkan Nomor Antrian", Toast.LENGTH_SHORT).show();
                }else{
                    if(cart_waiting == null){
                        Toast.makeText(getContext(), "Masukkan Nomor Antrian", Toast.LENGTH_SHORT).show();
                    }else{
                        // Only a count of exactly 1 produces the already-used message; any other
                        // count, including 0, falls through to the toast that shows the number.
                        if(cart_waiting_count == 1){
                            Toast.makeText(getContext(), "Nomor Antrian Sudah Terpakai", Toast.LENGTH_SHORT).show();
                        }else{
                            Toast.makeText(getContext(), "Nomor Antrian "+cart_waiting, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        });

        //check on toolbar
        Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
        // The toolbar belongs to the hosting activity, so this fragment changes that activity's
        // title and navigation icon.
        toolbar.setTitle("Tambah Nomor Antrian");
        toolbar.setNavigationIcon(R.mipmap.icon_back);
        // Each back press creates a new TransactionAdd rather than popping the back stack. The
        // transaction is added to the back stack, so system back returns to this screen.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The empty catch also absorbs the NullPointerException thrown when getActivity()
                // is null because the fragment is detached at click time; in that case nothing
                // happens.
                try{
                    Fragment fragment = new TransactionAdd();
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.content_frame, fragment);
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                }catch (Exception e){
                }
            }
        });


        return rootView;
    }

    /**
     * Returns a new array with one element removed. The element chosen is the last one equal to
     * the empty string, or the first element when no element is empty. Example: {"a","","b",""}
     * gives {"a","","b"}, and {"a","b"} gives {"b"}.
     */
    private static String[] deleteElement(String stringToDelete, String[] array) {
        String[] ss = new String[array.length];
        int index=0;
        ArrayList<String> rm = new ArrayList<String>();
        for(int i=0;i<array.length;i++) {
            rm.add(array[i]);
        }
        // Every element is compared, so a null element throws NullPointerException.
        for(int i=0;i<array.length;i++) {
            if(array[i].equals("")) {
                index=i;
            }
        }
        // index starts at 0, so an input with no empty element loses its first element. An empty
        // input array makes this remove throw IndexOutOfBoundsException.
        rm.remove(index);
        String[] result = rm.toArray(new String[rm.size()]);
        return result;
    }

    /**
     * Dispatches on the view id and covers only btn_1 to btn_4. The chosen button gets the reverse
     * drawable and white text, and the other three are reset. It leaves btn_5 to btn_8 and edit_1
     * untouched, and any other id matches no case and changes nothing.
     */
    public void onClick(View v) {
        switch (v.getId()) {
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

        }
    }

}
