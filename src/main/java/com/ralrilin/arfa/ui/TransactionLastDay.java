/*
 * Shows yesterday's transactions for the logged-in user and picks its data source from the
 * session's user role. For a pilot it asks the remote API for that user's transactions and fills
 * the list inside the Retrofit callback. For an outlet it reads yesterday's carts for the outlet
 * from the local SQLite handler right away. Both paths build a list of ModelTransactionListData
 * for TransactionLastDayAdapter, set the total text and show or hide the empty image, and a row
 * tap opens a detail fragment carrying the cart code and pilot name. Any other role leaves the
 * list unfilled, and the toolbar is set up for every role.
 */
package com.ralrilin.arfa.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrilin.arfa.R;
import com.ralrilin.arfa.adapter.TransactionLastDayAdapter;
import com.ralrilin.arfa.model.ModelTransactionListData;
import com.ralrilin.arfa.model.ModelTransactionListDetail;
import com.ralrilin.arfa.remote.APIService;
import com.ralrilin.arfa.remote.RetrofitClient;
import com.ralrilin.arfa.util.AppConfig;
import com.ralrilin.arfa.util.SQLiteHandler;
import com.ralrilin.arfa.util.SessionManager;
import com.ralrilin.arfa.util.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Keeps the list, total text and adapter as fields so that the asynchronous pilot callback can
 * still fill them after onCreateView has returned.
 */
public class TransactionLastDay extends Fragment {
    TransactionLastDayAdapter adapter;
    Fragment fragment = null;
    ListView lv;
    TextView cartTotal;

    private APIService mAPIService;
    private SQLiteHandler db;
    private SessionManager session;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflated with attachToRoot false because the fragment manager adds the returned view to
        // the container itself.
        View rootView = inflater.inflate(R.layout.fragment_transaction_tld, container, false);

//        ListView
        lv = (ListView) rootView.findViewById(R.id.listView);
        cartTotal = (TextView) rootView.findViewById(R.id.transaction_total);
        // Retrofit service built on AppConfig.BASE_URL; only the pilot branch calls it.
        mAPIService = RetrofitClient.getClient(AppConfig.BASE_URL).create(APIService.class);

        // Local database handler; only the outlet branch reads from it.
        db = new SQLiteHandler(getActivity().getApplicationContext());

// session manager
        session = new SessionManager(getActivity().getApplicationContext());
        // user_role must be present in the login session, since equals is called on it below and a
        // null value would throw before any view is filled.
        HashMap<String, String> user = session.getLoginSession();
        String user_id = user.get("user_id");
        String user_role = user.get("user_role");

        // outlet_id from this session filters both local cart queries in the outlet branch.
        HashMap<String, String> user_outlet = session.getOutletSession();
        String outlet_id = user_outlet.get("outlet_id");
        String outlet_name = user_outlet.get("outlet_name");
        String outlet_province = user_outlet.get("outlet_province");

        // Both branches filter by this date string, which Utility builds for the key yesterday.
        String yesterdayDate = Utility.getDateTime("yesterday");
        // Declared final so the anonymous callback can toggle it after the response arrives.
        final ImageView image_empty = (ImageView) rootView.findViewById(R.id.image_empty);

        // The role string must match exactly, so any other value skips both branches and the list
        // stays empty with the empty image as inflated.
        if(user_role.equals("pilot")){
            final List<ModelTransactionListData> transData = new ArrayList<>();
            try {
                mAPIService.detail_TransactionPilot(user_id,yesterdayDate)
                        .enqueue(new Callback<ModelTransactionListDetail>() {
                            @Override
                            public void onResponse(Call<ModelTransactionListDetail> call, final Response<ModelTransactionListDetail> response) {
                                // Only HTTP 200 is handled; any other code leaves the view as
                                // inflated and shows no message.
                                if (response.code() == 200) {
                                    // getCount from the body decides between the list and the
                                    // empty image, and getData is read only when the count is
                                    // positive.
                                    if (response.body().getCount() > 0) {
                                        try {
                                            image_empty.setVisibility(View.GONE);

                                            for (int i = 0; i < response.body().getData().size(); i++) {
                                                transData.add(response.body().getData().get(i));
                                            }

                                            cartTotal.setText(String.valueOf(response.body().getCount()));

                                            // This runs inside try because the fragment may
                                            // already be detached when the response arrives, and
                                            // then getActivity returns null; any exception here is
                                            // dropped without notice.
                                            adapter = new TransactionLastDayAdapter(getActivity(), R.layout.fragment_transaction_tld_list, transData);
                                            lv.setAdapter(adapter);
                                        } catch (Exception ex) {
                                        }


                                        // The tap reads the row from the response body by
                                        // position, which matches transData because the loop above
                                        // copied the rows in the same order.
                                        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                try {
                                                    Bundle sBundle = new Bundle();
                                                    sBundle.putString("cart_code", response.body().getData().get(position).getCartCode());
                                                    sBundle.putString("cart_pilot", response.body().getData().get(position).getCartPilot());

                                                    // Pilot rows open TransactionSingleLive, while
                                                    // outlet rows below open TransactionSingle.
                                                    Fragment fragment = new TransactionSingleLive();
                                                    fragment.setArguments(sBundle);

                                                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                                                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                                                    fragmentTransaction.replace(R.id.content_frame, fragment);
                                                    // Adding to the back stack lets the back button
                                                    // return to this list.
                                                    fragmentTransaction.addToBackStack(null);
                                                    fragmentTransaction.commit();
                                                } catch (Exception ex) {
                                                }

                                            }
                                        });

                                    } else {
                                        image_empty.setVisibility(View.VISIBLE);
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<ModelTransactionListDetail> call, Throwable t) {
                                // getContext can be null after the fragment is detached, which is
                                // why the toast is wrapped.
                                try {
                                    Toast.makeText(getContext(), "Connection Failure", Toast.LENGTH_SHORT).show();
                                } catch (Exception ex) {
                                }
                            }
                        });

            }catch (Exception ex){
            }

        }else if(user_role.equals("outlet")){
            final List<ModelTransactionListData> transData = new ArrayList<>();

            // Each row is a map keyed by column name, read below as cart_code, cart_date_time,
            // user_fullname and cart_waiting.
            final List<HashMap<String, String>> data = db.getCart_List_Date(outlet_id, yesterdayDate);

            // The empty image shows only when there are no rows.
            image_empty.setVisibility(data.size() > 0 ? View.GONE : View.VISIBLE);
            // The total comes from a separate count query rather than from data.size().
            cartTotal.setText(String.valueOf(db.getCart_Count(outlet_id, yesterdayDate)));

            for (int i = 0; i < data.size(); i++) {
                ModelTransactionListData transDataArray = new ModelTransactionListData();
                transDataArray.setCartCode(data.get(i).get("cart_code"));
                transDataArray.setCartTime(data.get(i).get("cart_date_time"));
                transDataArray.setCartPilot(data.get(i).get("user_fullname"));
                // Integer.valueOf throws NumberFormatException if cart_waiting is null or not a
                // number, and nothing in this branch catches it.
                transDataArray.setCartCount(Integer.valueOf(data.get(i).get("cart_waiting")));

                transData.add(transDataArray);

                // The tap reads data by position, which lines up with transData because both lists
                // hold the rows in the same order.
                lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        String cart_code = data.get(position).get("cart_code");
                        String cart_pilot = data.get(position).get("user_fullname");

                        Bundle sBundle = new Bundle();
                        sBundle.putString("cart_code", cart_code);
                        sBundle.putString("cart_pilot", cart_pilot);

                        Fragment fragment = new TransactionSingle();
                        fragment.setArguments(sBundle);

                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.replace(R.id.content_frame, fragment);
                        fragmentTransaction.addToBackStack(null);
                        fragmentTransaction.commit();

                    }
                });

                // When data is empty the loop body never runs, so no adapter or click listener is
                // set and only the empty image shows.
                adapter = new TransactionLastDayAdapter(getActivity(), R.layout.fragment_transaction_tld_list, transData);
                lv.setAdapter(adapter);
            }

        }


        /** Update Toolbar */
        Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
        // The toolbar and drawer belong to the host activity, so this fragment needs an activity
        // whose layout contains R.id.toolbar and R.id.drawer_layout.
        toolbar.setTitle("Transaksi");
        toolbar.setNavigationIcon(R.mipmap.icon_menu);
        // The navigation icon opens the drawer from its start edge; if the activity is gone, the
        // failure is dropped.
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


        return rootView;
    }
}
