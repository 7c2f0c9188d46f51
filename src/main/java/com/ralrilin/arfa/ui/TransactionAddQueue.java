/*
 * Lets the user pick a queue number for a new transaction at the current outlet. It reads today's
 * taken numbers from the local SQLite handler, derives suggested free numbers and shows them on
 * eight buttons. Pressing a button highlights it and copies its number into the edit_1 field,
 * which is what the save button reads. Save checks the number against today's carts and, when it
 * passes, opens TransactionAddSub2 with the presence id, presence name and chosen number as
 * arguments. The toolbar back icon opens TransactionAdd instead. The fragment needs presence_id
 * and presence_fullname in its arguments, and an activity that holds a toolbar and a content_frame
 * container.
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

public class TransactionAddQueue extends Fragment {
    ListView lv;
    View rootView;
    Button btn_save,btn_1,btn_2,btn_3,btn_4,btn_5,btn_6,btn_7,btn_8;
    TextView orderNumber,presence_fullname_set;
    TransactionAddSubAdapter adapter;
    Fragment fragment = null;
    /**
     * cart_waiting and cart_waiting_count are written only by the save handler: the number read
     * from edit_1 and how many of today's carts already use it. cart_waiting_button holds today's
     * last number as an Integer and picks how the buttons are labelled.
     */
    Integer cart_waiting,cart_waiting_count,i=1,cart_waiting_button;
    /**
     * cart_waiting_ keeps today's last queue number as a decimal string, falling back to "0" when
     * it cannot be parsed, so the parseInt calls below always succeed.
     */
    String cart_waiting_,last_order;

    private APIService mAPIService;
    private SQLiteHandler db;
    private SessionManager session;
    public static final String TAG="";

    /**
     * Does all the work of the screen in one pass: it reads the session and arguments, computes
     * the suggestions, labels the buttons and wires every listener. The listeners capture
     * outlet_id, todayDate and the presence values as final locals, so they keep the values from
     * this call.
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mAPIService = RetrofitClient.getClient(AppConfig.BASE_URL).create(APIService.class);
        // SqLite database handler
        db = new SQLiteHandler(getActivity().getApplicationContext());
        session = new SessionManager(getActivity().getApplicationContext());
        // todayDate scopes every database query here to the current day, so numbers used on
        // earlier days count as free.
        final String todayDate = Utility.getDateTime("today");
        Utility.getDateTime("today_time");

        session.getLoginSession();
        // outlet_id scopes every query to one outlet. The save handler parses it as an int, so a
        // non-numeric id sends every save into the zero branch and shows the missing-number toast.
        final HashMap<String, String> user_outlet = session.getOutletSession();
        final String outlet_id = user_outlet.get("outlet_id");


        // The getString calls below need a Bundle here, so this fragment must be created with
        // setArguments; with no arguments they throw before the view is built.
        Bundle gBundle = getArguments();
        final String presence_id = gBundle.getString("presence_id");
        final String presence_fullname = gBundle.getString("presence_fullname");

        // attachToRoot is false because the fragment manager attaches the returned view itself.
        rootView = inflater.inflate(R.layout.fragment_transaction_addqueue, container, false);

        // Reads the highest queue number used today for this outlet. Any NumberFormatException
        // from the conversion is caught, and the value becomes "0", which later makes the buttons
        // show 1 to 8.
        try {
            cart_waiting_ = String.valueOf(Integer.valueOf(db.getCartWaitingLast_Number(outlet_id,todayDate)));
            cart_waiting_button = Integer.valueOf(cart_waiting_);

        } catch (NumberFormatException e) {
            cart_waiting_ = "0";
            cart_waiting_button = Integer.valueOf(cart_waiting_);
        }

        // Each map is one of today's carts for the outlet. Only its "cart_waiting" value is used
        // below, and it is compared as a string with equals, so it must be a plain decimal like
        // "3" to match a candidate.
        List<HashMap<String, String>> data = db.getCart_List_Date(outlet_id, todayDate);
        System.out.println(Integer.parseInt(cart_waiting_));
        int await = Integer.parseInt(cart_waiting_);
        // await_first is one past the last candidate, so the loops cover numbers up to await + 9.
        // For example, a last number of 3 gives the range 1 to 12.
        int await_first = await+10;

        // queue numbers still free today, starting at 1
        ArrayList<String> freeNumbers = new ArrayList<String>();
        // Adds h and then removes it again at once if any cart uses that string. remove drops only
        // the first match, but h is added only once, so one match is enough. Example: a last
        // number of 3 with carts 1 and 3 taken leaves 2, 4, 5, … 12.
        for(int h=1;h<await_first;h++){
            freeNumbers.add(String.valueOf(h));
            for(int hh=0;hh<data.size();hh++){
                freeNumbers.remove(data.get(hh).get("cart_waiting"));
            }

        }

        ArrayList<String> suggestions = new ArrayList<String>();
        // Starts at the lowest free number, so freeNumbers must not be empty: at least one number
        // below await + 10 has to be free. In the example this again gives 2, 4, … 12, because
        // every number below the lowest free one is taken.
        for(int i=Integer.parseInt(freeNumbers.get(0));i<await_first;i++){
            suggestions.add(String.valueOf(i));
            for(int ii=0;ii<data.size();ii++){
                suggestions.remove(data.get(ii).get("cart_waiting"));
            }
        }

        int await_last = await+10;
        ArrayList<String> nextNumbers = new ArrayList<String>();
        // nextNumbers always holds exactly ten entries, await to await + 9, with no check against
        // the taken list. With a last number of 3 that is 3 to 12.
        for(int j=await;j<await_last;j++){
            nextNumbers.add(String.valueOf(j));
        }

        // Appending these keeps suggestions at ten or more entries, so indexes 0 to 7 below always
        // exist. Entries from this tail can repeat earlier ones or be taken; a taken one is
        // refused when saving. Example list: 2, 4, … 12, 3, 4, … 12, so the buttons show 2, 4, 5,
        // 6, 7, 8, 9, 10.
        suggestions.addAll(nextNumbers);


        // The buttons are kept in fields so every click listener can restyle all eight of them,
        // not just the one pressed.
        btn_1 = (Button) rootView.findViewById(R.id.btn_1);
        btn_2 = (Button) rootView.findViewById(R.id.btn_2);
        btn_3 = (Button) rootView.findViewById(R.id.btn_3);
        btn_4 = (Button) rootView.findViewById(R.id.btn_4);
        btn_5 = (Button) rootView.findViewById(R.id.btn_5);
        btn_6 = (Button) rootView.findViewById(R.id.btn_6);
        btn_7 = (Button) rootView.findViewById(R.id.btn_7);
        btn_8 = (Button) rootView.findViewById(R.id.btn_8);

        // Reads the last number again with the same fallback. This sets cart_waiting_ and
        // cart_waiting_button for the labelling branch that follows.
        try {
            cart_waiting_ = String.valueOf(Integer.valueOf(db.getCartWaitingLast_Number(outlet_id,todayDate)));
            cart_waiting_button = Integer.valueOf(cart_waiting_);

        } catch (NumberFormatException e) {
            cart_waiting_ = "0";
            cart_waiting_button = Integer.valueOf(cart_waiting_);
        }

        // A last number of 0 means no parseable number exists for today, and the buttons get 1 to
        // 8 without consulting data. Any other value labels them with the first eight entries of
        // suggestions, which the earlier append guarantees exist.
        if(cart_waiting_button==0 || cart_waiting_ == null) {
            btn_1.setText("1");
            btn_2.setText("2");
            btn_3.setText("3");
            btn_4.setText("4");
            btn_5.setText("5");
            btn_6.setText("6");
            btn_7.setText("7");
            btn_8.setText("8");
        } else if(cart_waiting_button!=0 ){
            // Each entry is parsed and reformatted before use. Every entry was built from an int
            // with String.valueOf, so the button text equals the list entry.
            int txt_1 = Integer.parseInt(suggestions.get(0));
            int txt_2 = Integer.parseInt(suggestions.get(1));
            int txt_3 = Integer.parseInt(suggestions.get(2));
            int txt_4 = Integer.parseInt(suggestions.get(3));
            int txt_5 = Integer.parseInt(suggestions.get(4));
            int txt_6 = Integer.parseInt(suggestions.get(5));
            int txt_7 = Integer.parseInt(suggestions.get(6));
            int txt_8 = Integer.parseInt(suggestions.get(7));
            btn_1.setText(txt_1+"");
            btn_2.setText(txt_2+"");
            btn_3.setText(txt_3+"");
            btn_4.setText(txt_4+"");
            btn_5.setText(txt_5+"");
            btn_6.setText(txt_6+"");
            btn_7.setText(txt_7+"");
            btn_8.setText(txt_8+"");
        }

        // Shows the presence name passed in by the caller, so the user sees who the number is
        // being assigned to.
        presence_fullname_set = (TextView) rootView.findViewById(R.id.presence_fullname);
        presence_fullname_set.setText(presence_fullname);
        // Each number button's listener follows the same scheme. The pressed button gets
        // button_order_reverse with #ffffff text, the other seven get button_order with #099093
        // text, and the pressed button's label is copied into edit_1. A change to this styling has
        // to be repeated in all eight listeners.
        rootView.findViewById(R.id.btn_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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

                // Looks the button up again by id. This local name hides the field but refers to
                // the same view, so the copied text is the label set above.
                Button btn_1 = (Button) rootView.findViewById(R.id.btn_1);
                EditText edit_1 = (EditText) rootView.findViewById(R.id.edit_1);
                edit_1.setText(btn_1.getText().toString());
            }
        });

        // Same as the btn_1 listener, with btn_2 highlighted and its label copied into edit_1.
        rootView.findViewById(R.id.btn_2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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

                Button btn_2 = (Button) rootView.findViewById(R.id.btn_2);
                EditText edit_1 = (EditText) rootView.findViewById(R.id.edit_1);
                edit_1.setText(btn_2.getText().toString());
            }
        });

        // Same scheme with btn_3 highlighted. Only the selected drawable and white text move, and
        // edit_1 is overwritten with this label.
        rootView.findViewById(R.id.btn_3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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

                Button btn_3 = (Button) rootView.findViewById(R.id.btn_3);
                EditText edit_1 = (EditText) rootView.findViewById(R.id.edit_1);
                edit_1.setText(btn_3.getText().toString());
            }
        });

        // Same scheme with btn_4 highlighted; the last press always wins in edit_1.
        rootView.findViewById(R.id.btn_4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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

                Button btn_4 = (Button) rootView.findViewById(R.id.btn_4);
                EditText edit_1 = (EditText) rootView.findViewById(R.id.edit_1);
                edit_1.setText(btn_4.getText().toString());
            }
        });

        // Same scheme with btn_5 highlighted, covering the fifth suggestion.
        rootView.findViewById(R.id.btn_5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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

                Button btn_5 = (Button) rootView.findViewById(R.id.btn_5);
                EditText edit_1 = (EditText) rootView.findViewById(R.id.edit_1);
                edit_1.setText(btn_5.getText().toString());
            }
        });

        // Same scheme with btn_6 highlighted.
        rootView.findViewById(R.id.btn_6).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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

                Button btn_6 = (Button) rootView.findViewById(R.id.btn_6);
                EditText edit_1 = (EditText) rootView.findViewById(R.id.edit_1);
                edit_1.setText(btn_6.getText().toString());
            }
        });

        // Same scheme with btn_7 highlighted.
        rootView.findViewById(R.id.btn_7).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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

                Button btn_7 = (Button) rootView.findViewById(R.id.btn_7);
                EditText edit_1 = (EditText) rootView.findViewById(R.id.edit_1);
                edit_1.setText(btn_7.getText().toString());
            }
        });

        // Same scheme with btn_8 highlighted, covering the eighth and last suggestion.
        rootView.findViewById(R.id.btn_8).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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

                Button btn_8 = (Button) rootView.findViewById(R.id.btn_8);
                EditText edit_1 = (EditText) rootView.findViewById(R.id.edit_1);
                edit_1.setText(btn_8.getText().toString());
            }
        });

        // Validates whatever edit_1 holds at press time, whether it came from a button or was
        // entered another way, and only then moves on to TransactionAddSub2.
        rootView.findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EditText edit_1 = (EditText) rootView.findViewById(R.id.edit_1);

                try{
                    // Empty or non-numeric text, a non-numeric outlet_id, or any exception from
                    // the count lands in the catch. The catch sets both values to 0, so that
                    // failure is reported the same way as a missing number.
                    cart_waiting = Integer.valueOf(edit_1.getText().toString());
                    cart_waiting_count = db.getCartWaiting_Count(Integer.parseInt(outlet_id),cart_waiting,todayDate);
                } catch (Exception e) {
                    cart_waiting = 0;
                    cart_waiting_count = 0;
                }
                // The checks run in order. Zero comes first, so typing 0 or any failure above gets
                // the first toast. A count of exactly 1 means a cart today already has this
                // number, and it gets the second toast. Any other count, including 0, continues to
                // the next screen.
                if(cart_waiting == 0){
                    Toast.makeText(getContext(), "Masukkan Nomor Antrian", Toast.LENGTH_SHORT).show();
                }else if(cart_waiting==null) {
                    Toast.makeText(getContext(), "Masukkan Nomor Antrian", Toast.LENGTH_SHORT).show();
                } else if(cart_waiting_count==1) {
                    Toast.makeText(getContext(), "Nomor Antrian Sudah Terpakai", Toast.LENGTH_SHORT).show();
                } else {

                    // The next screen receives the presence values this one was given, plus the
                    // chosen number as a string, for example "4".
                    Bundle sBundle = new Bundle();
                    sBundle.putString("presence_id", presence_id);
                    sBundle.putString("presence_fullname", presence_fullname);
                    sBundle.putString("cart_waiting", String.valueOf(cart_waiting));

                    Fragment fragment = new TransactionAddSub2();
                    fragment.setArguments(sBundle);

                    // replace swaps this fragment out of content_frame. addToBackStack(null) lets
                    // the back key return to this number picker.
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

                    fragmentTransaction.replace(R.id.content_frame, fragment);
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                }
            }
        });

        // The toolbar belongs to the hosting activity, found by id, so its title, icon and
        // listener stay set after this fragment is replaced until another screen sets them.
        Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
        toolbar.setTitle("Tambah Nomor Antrian");
        toolbar.setNavigationIcon(R.mipmap.icon_back);
        // Opens a new TransactionAdd in content_frame instead of popping the back stack, so each
        // tap adds a back-stack entry. Any exception while switching is dropped, and the current
        // screen stays.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    Fragment fragment = new TransactionAdd();

                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

                    fragmentTransaction.replace(R.id.content_frame, fragment);
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                } catch (Exception e){

                }
            }
        });

        return rootView;
    }

    /**
     * Switches on the clicked view's id and restyles only btn_1 to btn_4 with the same highlight
     * scheme. It does not touch edit_1, btn_5 to btn_8 keep their look, and any other id changes
     * nothing.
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
