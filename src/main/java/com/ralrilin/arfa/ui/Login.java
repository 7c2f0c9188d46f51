/*
 * Signs a user in, either against the server or, when there is no connection, against users cached
 * in the local SQLite database, and then opens MainActivity. onCreate skips the form when
 * SessionManager already reports a login; otherwise the button handler trims both fields and uses
 * Utility.isConnection to choose requestLogin or requestOfflineLogin. A successful online login
 * writes the profile to the session, stores a user row holding the password hash from md5, and
 * records the user's outlets. For the outlet role it also enqueues six background requests that
 * fill local tables with items, pilots, presence and carts for today and yesterday, but the
 * activity marks the session logged in and finishes without waiting for them. The progress dialog
 * opened by showDialog stays up until a result path calls hideDialog.
 */
package com.ralrilin.arfa.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrilin.arfa.MainActivity;
import com.ralrilin.arfa.R;
import com.ralrilin.arfa.model.Cart;
import com.ralrilin.arfa.model.MLoginOutlet;
import com.ralrilin.arfa.model.MLoginParent;
import com.ralrilin.arfa.model.ModelItemOutletDetail;
import com.ralrilin.arfa.model.ModelPresenceAddDetail;
import com.ralrilin.arfa.model.ModelPresenceDetail;
import com.ralrilin.arfa.remote.APIService;
import com.ralrilin.arfa.remote.RetrofitClient;
import com.ralrilin.arfa.util.AppConfig;
import com.ralrilin.arfa.util.PasswordEditText;
import com.ralrilin.arfa.util.SQLiteHandler;
import com.ralrilin.arfa.util.SessionManager;
import com.ralrilin.arfa.util.Utility;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Login extends Activity {

    private static final String TODO = "";

    // LogCat tag
    public static final String TAG = Login.class.getSimpleName();

    /**
     * Views are bound once in onCreate from fragment_login and read again when the login button is
     * pressed.
     */
    private Button btnLogin;
    private EditText inputUsername;
    private PasswordEditText inputPassword;
    /**
     * Shared by both login paths; it is made non-cancelable in onCreate, so only hideDialog closes
     * it.
     */
    private ProgressDialog pDialog;
    /**
     * Holds the logged-in flag checked in onCreate and the user and outlet values written after an
     * online login.
     */
    private SessionManager session;
    /**
     * Local cache of users, outlets, items, presence and carts; the offline path reads it and the
     * online path and its sync callbacks write it.
     */
    private SQLiteHandler db;
    private TextView btnForgot;
    private TextView btnRegister;
    private TextView version;
    /**
     * Built once in onCreate against AppConfig.BASE_URL; every request in requestLogin, including
     * the nested sync calls, goes through this instance.
     */
    private APIService mAPIService;
    ListView lv;

    /**
     * Builds the form, shows the installed version, sets up the dialog, database, session and API
     * client, and then either leaves for MainActivity or waits for the login button.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_login);

        inputUsername = (EditText) findViewById(R.id.user_email);
        inputPassword = (PasswordEditText) findViewById(R.id.user_password);
        btnLogin = (Button) findViewById(R.id.btnLogin);
        version = (TextView) findViewById(R.id.version);

        Context context = getApplicationContext();
        PackageManager manager = context.getPackageManager();

        String packageName = context.getPackageName();

        // If the package lookup fails, this fallback text is what appears after the "v" in the
        // version label.
        String myVersionName = "not available"; // initialize String
        try {
            myVersionName = manager.getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        version.setText("APOS v" + myVersionName);

        // Created here so it exists before either login path calls showDialog.
        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);

        // SQLite database handler
        db = new SQLiteHandler(getApplicationContext());

        // Session manager
        session = new SessionManager(getApplicationContext());

        // Must be assigned before the click listener can run, because requestLogin dereferences it
        // without a null check.
        mAPIService = RetrofitClient.getClient(AppConfig.BASE_URL).create(APIService.class);

        // Check if user is already logged in or not
        if (session.isLoggedIn()) {
            // User is already logged in. Take him to main activity
            Intent intent = new Intent(Login.this,
                    MainActivity.class);
            startActivity(intent);
            finish();
        }

        // Login button Click Event
        btnLogin.setOnClickListener(new View.OnClickListener() {

            // Both values are trimmed first, so input made only of spaces counts as empty and is
            // rejected by the check below; for example, " bob " becomes "bob".
            public void onClick(View view) {
                String user_name = inputUsername.getText().toString().trim();
                String user_password = inputPassword.getText().toString().trim();

                // Check for empty data in the form
                if (!user_name.isEmpty() && !user_password.isEmpty()) {
                    // login user
                    if (Utility.isConnection(getApplication())) {
                        // The online path runs asynchronously, so this log line is written before
                        // any response arrives.
                        requestLogin(user_name, user_password);
                        Log.e(TAG, "Coba Login Cah");
                    } else {
                        // Without a connection the credentials are checked only against the local
                        // database, and the toast appears regardless of the result.
                        requestOfflineLogin(user_name, user_password);
                        Toast.makeText(getApplicationContext(),
                                "Cek Login Offline", Toast.LENGTH_LONG)
                                .show();
                    }

                } else {
                    // Prompt user to enter credentials
                    Toast.makeText(getApplicationContext(),
                            "Mohon Lengkapi Form!", Toast.LENGTH_LONG)
                            .show();
                }
            }

        });

    }

    /**
     * Runs synchronously on the UI thread, so the dialog is shown and hidden within this single
     * call. It counts local user rows that match the name and the md5 hex of the password; any
     * count above zero logs in. requestLogin stores md5 of the trimmed password field with
     * addUser, which is the same form hashed here, so a password typed the same way after an
     * earlier online login can match.
     */
    private void requestOfflineLogin(final String user_name, final String user_password) {
        pDialog.setMessage("Logging in ...");
        showDialog();

        Integer user_count = db.getUserLogin_Count(user_name, md5(user_password));
        hideDialog();
        if (user_count > 0) {
            // Only the logged-in flag is set here; setLoginSession is not called, so the session
            // keeps the profile values from the last online login.
            session.setLogin(true);
            startActivity(new Intent(Login.this, MainActivity.class));
            finish();
        } else {
            Toast.makeText(getApplicationContext(), "Username / Pasword salah, silahkan dicoba kembali", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Sends the credentials to the server. Retrofit delivers onResponse or onFailure on the main
     * thread, and every path through them ends with hideDialog. Only HTTP 200 with non-null data
     * counts as a successful login.
     */
    private void requestLogin(final String user_name, final String user_password) {
        pDialog.setMessage("Logging in ...");
        showDialog();

        mAPIService.request_Login(user_name, user_password).enqueue(new Callback<MLoginParent>() {
            @SuppressLint({"MissingPermission", "HardwareIds"})
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onResponse(Call<MLoginParent> call, Response<MLoginParent> response) {
                // Every other status code falls through to the toast in the else branch below.
                if (response.code() == 200) {
                    Log.e(TAG, "Build Count " + Build.SERIAL);
                    // Read before the data check, but it is only used in the pilot branch after
                    // the data check has passed.
                    List<MLoginOutlet> transOutlet = response.body().getOutlet();
                    // A 200 response with null data is how the server reports wrong credentials,
                    // so it is handled like a failed login.
                    if (response.body().getData() == null) {
                        Toast.makeText(getApplicationContext(), "Username / Pasword salah, silahkan dicoba kembali", Toast.LENGTH_SHORT).show();
                        hideDialog();
                    } else {
                        Log.e(TAG, "Tanya Role " + response.body().getData().getUserRole());
                        String user_id = response.body().getData().getUserId();
                        String user_unique = response.body().getUid();
                        // Hashes the trimmed text of the password field, which is the same form
                        // requestOfflineLogin hashes, so a later offline login can match this row.
                        String password = md5(inputPassword.getText().toString().trim());
                        String user_role = response.body().getData().getUserRole();
                        String user_gender = response.body().getData().getUserGender();
                        String user_first_name = response.body().getData().getUserFirstName();
                        String user_last_name = response.body().getData().getUserLastName();
                        String user_email = response.body().getData().getUserEmail();
                        String user_avatar = response.body().getData().getUserAvatar();
                        String user_join = response.body().getData().getUserJoin();
                        String user_imei = response.body().getData().getUserImei();

                        // Saves the profile to the session before any role-specific work, so the
                        // later steps and MainActivity can read it.
                        session.setLoginSession(user_id, user_unique, user_role, user_email, user_gender, user_first_name, user_last_name, user_avatar, user_join);

                        // deleteUsers is called with the same user_id just before addUser, so the
                        // row written next takes the place of what an earlier login stored for
                        // that id.
                        db.deleteUsers(user_id);
                        db.addUser(user_id, user_unique, password, user_role, user_gender, user_first_name, user_last_name, user_email, user_avatar, user_join, user_imei);

                        Log.e(TAG, "Role " + user_role);

                        // Roles other than pilot and outlet store no outlets and start no sync
                        // requests, but they still reach setLogin and MainActivity below.
                        if (user_role.equals("pilot")) {
                            for (int a = 0; a < transOutlet.size(); a++) {
                                String outlet_id = transOutlet.get(a).getOutletId();
                                String outlet_name = transOutlet.get(a).getOutletName();
                                String outlet_province = transOutlet.get(a).getOutletProvince();

                                // Because this call is inside the loop, the last outlet in the
                                // list is the last one written to the session.
                                session.setOutletSession(outlet_id, outlet_name, outlet_province);

                                // An outlet row is inserted only when none exists for this outlet
                                // and user pair, so repeated logins do not duplicate it.
                                Integer outlet_count = db.getOutletUser_Count(outlet_id, user_id);
                                if (outlet_count == 0) {
                                    db.addOutlet(outlet_id, user_id, outlet_name, outlet_province);
                                }

                            }
                        } else if (user_role.equals("outlet")) {
                            // Same outlet storing as the pilot branch, followed by the background
                            // sync requests that only this role triggers.
                            Log.e(TAG, "Outlet Top");
                            for (int a = 0; a < response.body().getOutlet().size(); a++) {
                                String outlet_id = response.body().getOutlet().get(a).getOutletId();
                                String outlet_name = response.body().getOutlet().get(a).getOutletName();
                                String outlet_province = response.body().getOutlet().get(a).getOutletProvince();

                                session.setOutletSession(outlet_id, outlet_name, outlet_province);

                                Integer outlet_count = db.getOutletUser_Count(outlet_id, user_id);
                                if (outlet_count == 0) {
                                    db.addOutlet(outlet_id, user_id, outlet_name, outlet_province);
                                }

                            }

                            // outlet_id is read back from the session after the loop, so it
                            // reflects the last setOutletSession call; with outlets A then B, B
                            // was written last.
                            HashMap<String, String> user_outlet = session.getOutletSession();
                            // Declared final so that the anonymous callbacks below can capture it.
                            final String outlet_id = user_outlet.get("outlet_id");

                            try {
                                // Caches the outlet's item list. Each item is updated when
                                // getItemsCheck finds it for this outlet and inserted otherwise,
                                // so repeated logins refresh prices and names instead of adding
                                // copies.
                                mAPIService.list_Item_by_Outlet(outlet_id).enqueue(new Callback<ModelItemOutletDetail>() {
                                    @Override
                                    public void onResponse(Call<ModelItemOutletDetail> call, Response<ModelItemOutletDetail> response) {
                                        if (response.code() == 200) {
                                            // Any exception while walking the list ends the loop
                                            // silently, and the items already written stay in the
                                            // database.
                                            try {
                                                for (int i = 0; i < response.body().getData().size(); i++) {
                                                    String items_id = response.body().getData().get(i).getItemId();
                                                    String items_name = response.body().getData().get(i).getItemName();
                                                    String items_price = response.body().getData().get(i).getItemPrice();
                                                    String items_avatar = response.body().getData().get(i).getItemAvatar();

                                                    Integer items_count = db.getItemsCheck(items_id, outlet_id);
                                                    if (items_count > 0) {
                                                        db.updateItems(items_id, outlet_id, items_name, items_price, items_avatar);
                                                    } else {
                                                        db.addItems(items_id, outlet_id, items_name, items_price, items_avatar);
                                                    }

                                                }
                                            } catch (Exception e) {

                                            }
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<ModelItemOutletDetail> call, Throwable t) {
                                        // The toast is wrapped in a try so that an exception from
                                        // it does not escape the callback.
                                        try {
                                            Toast.makeText(getApplicationContext(), "Connection Failure", Toast.LENGTH_SHORT).show();
                                        } catch (Exception e) {

                                        }
                                    }

                                });
                            } catch (Exception e) {

                            }

                            try {
                                // Stores the outlet's pilots as local user rows with role "pilot"
                                // and empty unique id and password, adding a row only when
                                // getUser_Count finds none for that id.
                                mAPIService.list_Pilot_by_Outlet(outlet_id).enqueue(new Callback<ModelPresenceAddDetail>() {
                                    @Override
                                    public void onResponse(Call<ModelPresenceAddDetail> call, Response<ModelPresenceAddDetail> response) {
                                        if (response.code() == 200) {
                                            if (response.body().getCount() > 0) {
                                                for (int i = 0; i < response.body().getData().size(); i++) {
                                                    String user_id = response.body().getData().get(i).getPilotId();
                                                    String user_first_name = response.body().getData().get(i).getPilotName();
                                                    String user_avatar = response.body().getData().get(i).getPilotAvatar();
                                                    String user_join = response.body().getData().get(i).getPilotJoin();
                                                    String user_imei = "";
                                                    if (db.getUser_Count(user_id) == 0) {
                                                        // The email is built by joining the pilot id and
                                                        // first name with an underscore, followed by a fixed
                                                        // mail domain.
                                                        db.addUser(user_id, "", "", "pilot", "", user_first_name, "", user_id + "_" + user_first_name + "@gmail.com", user_avatar, user_join, user_imei);
                                                    }
                                                }
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<ModelPresenceAddDetail> call, Throwable t) {

                                    }
                                });
                            } catch (Exception e) {

                            }

                            try {
                                // Copies today's presence records for the outlet. Each record is
                                // added only if none exists for that id, outlet and date; the
                                // stored date-time joins date D and time T as "D T".
                                mAPIService.list_PresenceOutlet(outlet_id, Utility.getDateTime("today")).enqueue(new Callback<ModelPresenceDetail>() {
                                    @Override
                                    public void onResponse(Call<ModelPresenceDetail> call, Response<ModelPresenceDetail> response) {
                                        if (response.code() == 200) {
                                            if (response.body().getData().size() > 0) {
                                                Log.e(TAG, "Presence Today Status " + response.body().getMessage());
                                                for (int i = 0; i < response.body().getData().size(); i++) {
                                                    String user_id = response.body().getData().get(i).getPresenceId();
                                                    String tDate = response.body().getData().get(i).getPresenceDate();
                                                    String tDateTime = response.body().getData().get(i).getPresenceDate() + " " + response.body().getData().get(i).getPresenceTime();
                                                    if (db.getPresence_Count(user_id, outlet_id, tDate) == 0) {
                                                        db.addPresence(user_id, outlet_id, "", tDate, tDateTime);
                                                    }
                                                }
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<ModelPresenceDetail> call, Throwable t) {

                                    }
                                });
                            } catch (Exception e) {

                            }

                            try {
                                // Same as the request for today, but for yesterday's date. The two
                                // requests are independent, so either response may be handled
                                // first.
                                mAPIService.list_PresenceOutlet(outlet_id, Utility.getDateTime("yesterday")).enqueue(new Callback<ModelPresenceDetail>() {
                                    @Override
                                    public void onResponse(Call<ModelPresenceDetail> call, Response<ModelPresenceDetail> response) {
                                        if (response.code() == 200) {
                                            if (response.body().getData().size() > 0) {
                                                Log.e(TAG, "Presence Yesterday Status " + response.body().getMessage());
                                                for (int i = 0; i < response.body().getData().size(); i++) {
                                                    String user_id = response.body().getData().get(i).getPresenceId();
                                                    String tDate = response.body().getData().get(i).getPresenceDate();
                                                    String tDateTime = response.body().getData().get(i).getPresenceDate() + " " + response.body().getData().get(i).getPresenceTime();
                                                    if (db.getPresence_Count(user_id, outlet_id, tDate) == 0) {
                                                        db.addPresence(user_id, outlet_id, "", tDate, tDateTime);
                                                    }
                                                }
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<ModelPresenceDetail> call, Throwable t) {

                                    }
                                });
                            } catch (Exception e) {

                            }

                            try {
                                // Copies today's carts for the outlet. A cart not yet stored for
                                // this user, outlet, code and date is inserted together with its
                                // order lines; a cart already present is updated by its code.
                                mAPIService.detailTransactionOutletAll(outlet_id, Utility.getDateTime("today")).enqueue(new Callback<Cart>() {
                                    @Override
                                    public void onResponse(Call<Cart> call, Response<Cart> response) {
                                        if (response.code() == 200) {
                                            Log.e(TAG, "Cart Today Status " + response.body().getMessage());
                                            if (response.body().getCount() > 0) {
                                                for (int i = 0; i < response.body().getData().size(); i++) {
                                                    String user_id = response.body().getData().get(i).getUserId();
                                                    // The name comes from the local user table, which
                                                    // the pilot request fills in parallel, so the result
                                                    // depends on what is stored when this response is
                                                    // handled.
                                                    String user_fullname = db.getUser_Fullname(user_id);
                                                    String cart_code = response.body().getData().get(i).getCartCode();
                                                    String cart_cost = response.body().getData().get(i).getCartCost();
                                                    String cart_order = response.body().getData().get(i).getCartOrder();
                                                    String cart_waiting = response.body().getData().get(i).getCartWaiting();
                                                    String cart_payment = response.body().getData().get(i).getCartPayment();
                                                    String cart_pay = response.body().getData().get(i).getCartPay();
                                                    String cart_pay_return = response.body().getData().get(i).getCartPayReturn();
                                                    String cart_date = response.body().getData().get(i).getCartDate();
                                                    String cart_date_time = response.body().getData().get(i).getCartDateTime();
                                                    String cart_status = response.body().getData().get(i).getCartStatus();
                                                    // Carts copied from the server are stored with
                                                    // cart_sync "1", while their order lines below are
                                                    // stored with "0".
                                                    String cart_sync = "1";

                                                    Log.e(TAG, "Cart Today Data "+ user_id+""+cart_code);

                                                    if (db.getCartDB_Count(user_id, outlet_id, cart_code, cart_date) == 0) {
                                                        long cart_id = db.addCart(user_id, user_fullname, outlet_id, cart_code, cart_cost, cart_order, cart_waiting, cart_payment, cart_pay, cart_pay_return, cart_date, cart_date_time, cart_status, cart_sync);

                                                        for (int j = 0; j < response.body().getData().get(i).getCartData().size(); j++) {
                                                            String items_id = response.body().getData().get(i).getCartData().get(j).getItemsId();
                                                            String price = response.body().getData().get(i).getCartData().get(j).getPrice();
                                                            String qty = response.body().getData().get(i).getCartData().get(j).getQty();
                                                            String cart_order_sync = "0";
                                                            // Each order line is linked to its cart through the
                                                            // row id that addCart returned, passed as text.
                                                            db.addCartOrder(user_id, outlet_id, String.valueOf(cart_id), cart_code, items_id, price, qty, cart_date, cart_date_time, cart_order_sync);
                                                        }
                                                    } else {
                                                        // cart_waiting and cart_pay must be integer text
                                                        // here, since Integer.parseInt throws on anything
                                                        // else and this callback has no try around it.
                                                        db.updateCartFullname_Code(user_fullname, cart_code, cart_order,Integer.parseInt(cart_waiting), cart_payment, Integer.parseInt(cart_pay), cart_pay_return);
                                                    }
                                                }

                                            }
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<Cart> call, Throwable t) {

                                    }
                                });
                            } catch (Exception e) {

                            }

                            try {
                                // Same processing as the request for today's carts, applied to
                                // yesterday's carts for the same outlet.
                                mAPIService.detailTransactionOutletAll(outlet_id, Utility.getDateTime("yesterday")).enqueue(new Callback<Cart>() {
                                    @Override
                                    public void onResponse(Call<Cart> call, Response<Cart> response) {
                                        if (response.code() == 200) {
                                            Log.e(TAG, "Cart Yesterday Status "+response.body().getMessage()+" - "+Utility.getDateTime("yesterday"));
                                            if (response.body().getCount() > 0) {
                                                for (int i = 0; i < response.body().getData().size(); i++) {
                                                    String user_id = response.body().getData().get(i).getUserId();
                                                    String user_fullname = db.getUser_Fullname(user_id);
                                                    String cart_code = response.body().getData().get(i).getCartCode();
                                                    String cart_cost = response.body().getData().get(i).getCartCost();
                                                    String cart_order = response.body().getData().get(i).getCartOrder();
                                                    String cart_waiting = response.body().getData().get(i).getCartWaiting();
                                                    String cart_payment = response.body().getData().get(i).getCartPayment();
                                                    String cart_pay = response.body().getData().get(i).getCartPay();
                                                    String cart_pay_return = response.body().getData().get(i).getCartPayReturn();
                                                    String cart_date = response.body().getData().get(i).getCartDate();
                                                    String cart_date_time = response.body().getData().get(i).getCartDateTime();
                                                    String cart_status = response.body().getData().get(i).getCartStatus();
                                                    String cart_sync = "1";

                                                    Log.e(TAG, "Cart Yesterday Data "+ user_id+""+cart_code);

                                                    if (db.getCartDB_Count(user_id, outlet_id, cart_code, cart_date) == 0) {
                                                        long cart_id = db.addCart(user_id, user_fullname, outlet_id, cart_code, cart_cost, cart_order, cart_waiting, cart_payment, cart_pay, cart_pay_return, cart_date, cart_date_time, cart_status, cart_sync);

                                                        for (int j = 0; j < response.body().getData().get(i).getCartData().size(); j++) {
                                                            String items_id = response.body().getData().get(i).getCartData().get(j).getItemsId();
                                                            String price = response.body().getData().get(i).getCartData().get(j).getPrice();
                                                            String qty = response.body().getData().get(i).getCartData().get(j).getQty();
                                                            String cart_order_sync = "0";
                                                            db.addCartOrder(user_id, outlet_id, String.valueOf(cart_id), cart_code, items_id, price, qty, cart_date, cart_date_time, cart_order_sync);
                                                        }
                                                    } else {
                                                        db.updateCartFullname_Code(user_fullname, cart_code, cart_order,Integer.parseInt(cart_waiting), cart_payment, Integer.parseInt(cart_pay), cart_pay_return);
                                                    }
                                                }

                                            }
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<Cart> call, Throwable t) {

                                    }
                                });
                            } catch (Exception e) {

                            }

                        }

                        // Runs right after the requests above are only enqueued, so MainActivity
                        // opens and this activity finishes before any sync response arrives. Their
                        // callbacks then write through db, which was built on the application
                        // context.
                        session.setLogin(true);
                        hideDialog();

                        Intent intent = new Intent(Login.this,
                                MainActivity.class);
                        startActivity(intent);
                        finish();

                        response.body().getData().getUserImei();
                        String build = Build.SERIAL;
                    }
                } else {
                    // Reached for any non-200 status, whatever the server's reason.
                    Toast.makeText(getApplicationContext(), "Gagal Login , Salah Username / Password", Toast.LENGTH_SHORT).show();
                    hideDialog();
                }
            }

            // Called when no usable response was received, for example on a network error or a
            // body that could not be converted to MLoginParent.
            @Override
            public void onFailure(Call<MLoginParent> call, Throwable t) {
                Toast.makeText(getApplicationContext(), "Gagal Login ", Toast.LENGTH_SHORT).show();
                Log.e(TAG, "Unable to Login." + t.toString());
                hideDialog();
            }
        });
    }

    /**
     * On API 26 and above it returns an empty string unless READ_PHONE_STATE is granted, and
     * otherwise calls getImei; below API 26 it calls getDeviceId without checking the permission
     * in this method.
     */
    private String getImeiNumber(){

        final TelephonyManager telephonyManager =
                (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                // Without the phone state permission no IMEI can be read
                return "";
            }
            return telephonyManager.getImei();
        } else {
            return telephonyManager.getDeviceId();
        }
    }

    /**
     * Returns an empty string when READ_PHONE_STATE is not granted, falls back to Build.SERIAL
     * when getDeviceId gives null or empty text, and returns "not_found" if any exception is
     * thrown along the way.
     */
    public static String getUniqueIMEIId(Context context) {
        String imei = "";
        // This local TAG shadows the class constant, so the log line below is written under
        // "imei".
        String TAG = "imei";
        try {

            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return "";
            }
            imei = telephonyManager.getDeviceId();
            Log.e(TAG, "=" + imei);
            if (imei == null || imei.isEmpty()) {
                imei = Build.SERIAL;
            }

        } catch (Exception e) {
            e.printStackTrace();
            imei = "not_found";
        }
        return imei;
    }

    /**
     * Hashes the string's bytes in the platform default charset, which is UTF-8 on Android, and
     * returns the digest as lowercase hex. If MD5 is unavailable, it returns an empty string.
     */
    public String md5(final String s) {
        final String MD5 = "MD5";
        try {
            // Create MD5 Hash
            MessageDigest digest = java.security.MessageDigest
                    .getInstance(MD5);
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String (bytes below 0x10 are written without a leading zero)
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < messageDigest.length; i++) {
                // Masking with 0xFF turns a negative byte such as -1 into 255, which prints as
                // "ff" instead of a sign-extended int.
                String h = Integer.toHexString(0xFF & messageDigest[i]);
                hexString.append(h);
            }
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * The guard keeps a second call while the dialog is already up from calling show again.
     */
    private void showDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    /**
     * Safe to call on every result path, even when the dialog was never shown, because it
     * dismisses only a showing dialog.
     */
    private void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }


}
