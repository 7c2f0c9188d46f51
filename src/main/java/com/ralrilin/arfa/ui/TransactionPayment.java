/*
 * Takes payment for one cart. It reads the cart total from the local database, offers four
 * quick-amount buttons and a free text field, and on save records the payment method, the amount
 * paid and the change, then opens Finish. The argument bundle must carry cart_code, presence_id,
 * presence_fullname and cart_waiting; the last three only pass through to Finish. The quick
 * buttons copy their label into edit_payment with commas turned into dots, and the save handler
 * strips the dots before parsing, so both kinds of input end as the same integer.
 */
package com.ralrilin.arfa.ui;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrilin.arfa.R;
import com.ralrilin.arfa.adapter.NewsAdapter;
import com.ralrilin.arfa.remote.APIService;
import com.ralrilin.arfa.util.SQLiteHandler;
import com.ralrilin.arfa.util.SessionManager;
import com.ralrilin.arfa.util.Utility;

import java.text.NumberFormat;

/**
 * Views and payment values are fields so that the anonymous listeners created in onCreateView can
 * read and write them.
 */
public class TransactionPayment extends Fragment {
    View rootView;
    Fragment fragment = null;

    TextView total;
    Button btn_1,btn_2,btn_3,btn_4,btn_save;
    RadioButton cash, debit;
    EditText edit_payment;
    Integer cart_total, cart_pay;
    /**
     * Holds the label of the checked radio button; it is set only inside the save handler.
     */
    String cart_payment;

    ListView lv;
    NewsAdapter adapter;

    private APIService mAPIService;
    private SQLiteHandler db;
    private SessionManager session;

    /**
     * Builds the screen and wires every listener; nothing is written to the database until
     * btn_save is tapped with a large enough amount.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_payment, container, false);

        db = new SQLiteHandler(getActivity().getApplicationContext());

        // The fragment must be created with arguments, since getString is called on the bundle
        // without a null check.
        Bundle gBundle = this.getArguments();
        final String cart_code = gBundle.getString("cart_code");
        final String presence_id = gBundle.getString("presence_id");
        final String presence_fullname = gBundle.getString("presence_fullname");
        final String cart_waiting = gBundle.getString("cart_waiting");

        total = (TextView) rootView.findViewById(R.id.total);
        total.setText(Utility.currencyFormat(db.getCartOrder_Total_Code(cart_code)));
        // Integer.parseInt throws NumberFormatException if the stored total is not a plain integer
        // string, so the screen cannot be built for such a cart.
        final int payment_total = Integer.parseInt(db.getCartOrder_Total_Code(cart_code));

        cash = (RadioButton) rootView.findViewById(R.id.cash);
        debit = (RadioButton) rootView.findViewById(R.id.debit);
        btn_1 = (Button) rootView.findViewById(R.id.btn_1);
        btn_2 = (Button) rootView.findViewById(R.id.btn_2);
        btn_3 = (Button) rootView.findViewById(R.id.btn_3);
        btn_4 = (Button) rootView.findViewById(R.id.btn_4);

        btn_save = (Button)rootView.findViewById(R.id.btn_save);

        edit_payment = (EditText) rootView.findViewById(R.id.edit_payment);

        NumberFormat nf = NumberFormat.getCurrencyInstance();

        // The quick amounts rise with the total. For example, a total of 27000 fails the first two
        // checks and lands in the 30000 branch, so the buttons show 30000, 40000 and 50000; btn_1
        // keeps its layout text and pays the exact total.
        if(payment_total <= 20000){
            btn_2.setText(Utility.currencyFormat("20000"));
            btn_3.setText(Utility.currencyFormat("50000"));
            btn_4.setText(Utility.currencyFormat("100000"));
        }else if(payment_total <= 25000){
            btn_2.setText(Utility.currencyFormat("25000"));
            btn_3.setText(Utility.currencyFormat("30000"));
            btn_4.setText(Utility.currencyFormat("50000"));
        }else if(payment_total <= 30000){
            btn_2.setText(Utility.currencyFormat("30000"));
            btn_3.setText(Utility.currencyFormat("40000"));
            btn_4.setText(Utility.currencyFormat("50000"));
        }else if(payment_total <= 35000){
            btn_2.setText(Utility.currencyFormat("40000"));
            btn_3.setText(Utility.currencyFormat("50000"));
            btn_4.setText(Utility.currencyFormat("100000"));
        }else if(payment_total <= 40000){
            btn_2.setText(Utility.currencyFormat("40000"));
            btn_3.setText(Utility.currencyFormat("50000"));
            btn_4.setText(Utility.currencyFormat("100000"));
        }else if(payment_total <= 50000){
            btn_2.setText(Utility.currencyFormat("50000"));
            btn_3.setText(Utility.currencyFormat("100000"));
            btn_4.setText(Utility.currencyFormat("100000"));
        }else if(payment_total <= 60000){
            btn_2.setText(Utility.currencyFormat("60000"));
            btn_3.setText(Utility.currencyFormat("70000"));
            btn_4.setText(Utility.currencyFormat("100000"));
        }else if(payment_total <= 70000){
            btn_2.setText(Utility.currencyFormat("70000"));
            btn_3.setText(Utility.currencyFormat("100000"));
            btn_4.setText(Utility.currencyFormat("100000"));
        }else if(payment_total <= 75000){
            btn_2.setText(Utility.currencyFormat("80000"));
            btn_3.setText(Utility.currencyFormat("90000"));
            btn_4.setText(Utility.currencyFormat("100000"));
        }else if(payment_total <= 80000){
            btn_2.setText(Utility.currencyFormat("90000"));
            btn_3.setText(Utility.currencyFormat("100000"));
            btn_4.setText(Utility.currencyFormat("100000"));
        }else if(payment_total <= 90000){
            btn_2.setText(Utility.currencyFormat("100000"));
            btn_3.setText(Utility.currencyFormat("100000"));
            btn_4.setText(Utility.currencyFormat("100000"));
        }else if(payment_total > 90000){
            btn_2.setText(Utility.currencyFormat("100000"));
            btn_3.setText(Utility.currencyFormat("100000"));
            btn_4.setText(Utility.currencyFormat("100000"));
        }

        // Each quick button restyles all four so that only the tapped one shows the reversed,
        // selected look.
        btn_1.setOnClickListener( new View.OnClickListener(){
            public void onClick(View v) {
                btn_1.setBackgroundResource(R.drawable.button_order_reverse);
                btn_1.setTextColor(Color.parseColor("#ffffff"));

                btn_2.setBackgroundResource(R.drawable.button_order);
                btn_2.setTextColor(Color.parseColor("#099093"));

                btn_3.setBackgroundResource(R.drawable.button_order);
                btn_3.setTextColor(Color.parseColor("#099093"));

                btn_4.setBackgroundResource(R.drawable.button_order);
                btn_4.setTextColor(Color.parseColor("#099093"));
                // btn_1 copies the formatted total itself, so its amount always equals
                // payment_total once the dots are stripped on save.
                edit_payment.setText(total.getText().toString().replace(",","."));
            }
        });

        btn_2.setOnClickListener( new View.OnClickListener(){
            public void onClick(View v) {
                btn_1.setBackgroundResource(R.drawable.button_order);
                btn_1.setTextColor(Color.parseColor("#099093"));

                btn_2.setBackgroundResource(R.drawable.button_order_reverse);
                btn_2.setTextColor(Color.parseColor("#ffffff"));

                btn_3.setBackgroundResource(R.drawable.button_order);
                btn_3.setTextColor(Color.parseColor("#099093"));

                btn_4.setBackgroundResource(R.drawable.button_order);
                btn_4.setTextColor(Color.parseColor("#099093"));
                // For a label such as 30,000 this gives 30.000, which the save handler turns back
                // into 30000.
                edit_payment.setText(btn_2.getText().toString().replace(",","."));
            }
        });

        btn_3.setOnClickListener( new View.OnClickListener(){
            public void onClick(View v) {
                btn_1.setBackgroundResource(R.drawable.button_order);
                btn_1.setTextColor(Color.parseColor("#099093"));

                btn_2.setBackgroundResource(R.drawable.button_order);
                btn_2.setTextColor(Color.parseColor("#099093"));

                btn_3.setBackgroundResource(R.drawable.button_order_reverse);
                btn_3.setTextColor(Color.parseColor("#ffffff"));

                btn_4.setBackgroundResource(R.drawable.button_order);
                btn_4.setTextColor(Color.parseColor("#099093"));
                edit_payment.setText(btn_3.getText().toString().replace(",","."));
            }
        });

        btn_4.setOnClickListener( new View.OnClickListener(){
            public void onClick(View v) {
                btn_1.setBackgroundResource(R.drawable.button_order);
                btn_1.setTextColor(Color.parseColor("#099093"));

                btn_2.setBackgroundResource(R.drawable.button_order);
                btn_2.setTextColor(Color.parseColor("#099093"));

                btn_3.setBackgroundResource(R.drawable.button_order);
                btn_3.setTextColor(Color.parseColor("#099093"));

                btn_4.setBackgroundResource(R.drawable.button_order_reverse);
                btn_4.setTextColor(Color.parseColor("#ffffff"));
                edit_payment.setText(btn_4.getText().toString().replace(",","."));
            }
        });

        //BUTTON CHECKOUT
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order, so if both radios were checked debit would win; if
                // neither is checked, cart_payment keeps its earlier value, which is null on the
                // first save.
                if(cash.isChecked()){
                    cart_payment = cash.getText().toString();
                }
                if(debit.isChecked()){
                    cart_payment = debit.getText().toString();
                }
                //Nilai uang yang dibayarkan
                try {
                    // A parse failure sets cart_pay to 0, so the amount is refused as too low.
                    cart_pay = Integer.valueOf(edit_payment.getText().toString().replace(".", ""));
                }catch (Exception ex){
                    cart_pay = 0;
                }

                // The empty check runs after the parse, so empty text, which also yields 0, gets
                // its own message instead of the too-low one.
                if(edit_payment.getText().toString().trim().equals("")){
                    //EMPTY
                    Toast.makeText(getContext(),"Silahkan pilih jumlah uang yang dibayarkan",Toast.LENGTH_SHORT).show();
                }else if(cart_pay < payment_total){
                    // Any amount below the total lands here, including text that failed to parse.
                    Toast.makeText(getContext(),"Silahkan masukkan jumlah yang sesuai",Toast.LENGTH_SHORT).show();
                }else if(cart_pay >= payment_total){
//                    Nilai Kembalian
                    int cart_pay_return = cart_pay - payment_total;
//                    Update
                    db.updateCart_Coded(cart_code,cart_payment,cart_pay,cart_pay_return);
//                    Bundle
                    Bundle sBundle = new Bundle();
                    // The change is cart_pay minus payment_total: paying 50000 on a total of 27000
                    // stores 23000, and the cart row is updated before the bundle is built and the
                    // fragment is replaced.
                    sBundle.putString("cart_code",cart_code);
                    sBundle.putString("presence_fullname",presence_fullname);
                    sBundle.putString("presence_id",presence_id);
                    sBundle.putString("cart_waiting",cart_waiting);
                    // The amounts travel to Finish as strings, like the other bundle values.
                    sBundle.putString("pay", String.valueOf(cart_pay));
                    sBundle.putString("pay_return", String.valueOf(cart_pay_return));

                    // Finish replaces this fragment in content_frame and is added to the back
                    // stack, so back returns to the payment screen.
                    Fragment fragment = new Finish();
                    fragment.setArguments(sBundle);

                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.content_frame, fragment);
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();

                    // The toast shows right after the commit; the commit itself runs
                    // asynchronously.
                    Toast.makeText(getContext(),"Trannsaksi Berhasil Disimpan",Toast.LENGTH_SHORT).show();
                }
            }
        });


        /** Update Toolbar */
        Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
        // The title and drawer button are set on the activity's shared toolbar, just as on the
        // other screens.
        toolbar.setTitle("Transaction Payment");
        toolbar.setNavigationIcon(R.mipmap.icon_menu);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    DrawerLayout drawer = (DrawerLayout) getActivity().findViewById(R.id.drawer_layout);
                    drawer.openDrawer(Gravity.START);
                } catch (Exception ex) {
                }
            }
        });


        // Returns the inflated view, not the rootView field, which stays null.
        return rootView;
    }
}
