/*
 * Shows today's transactions as a list, taking the data source from the role saved in the login
 * session. For the "pilot" role it asks the remote API for today's transactions and fills the list
 * when the response arrives. For the "outlet" role it reads carts for the saved outlet and today's
 * date from the local SQLite store straight away. Both branches show or hide an empty-state image,
 * write a count into the total view, and make a row tap open a detail fragment with the cart code
 * and pilot name as arguments. The toolbar title and menu button are set after either branch.
 */
package com.ralrilin.arfa.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrilin.arfa.R;
import com.ralrilin.arfa.adapter.TransactionThisDayAdapter;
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

public class TransactionThisDay extends Fragment {
    Fragment fragment = null;

    private APIService mAPIService;
    private SQLiteHandler db;
    private SessionManager session;

    /**
     * Receives the transaction count shown above the list.
     */
    TextView cartTotal;

    ListView lv;

    /**
     * Replaced with a new adapter each time rows are loaded.
     */
    TransactionThisDayAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_transaction_ttd, container, false);
        lv = (ListView) rootView.findViewById(R.id.listView);
        cartTotal = (TextView) rootView.findViewById(R.id.transaction_total);

        // Builds a Retrofit service for the configured base URL; getActivity() is only usable here
        // because onCreateView runs while the fragment is attached.
        mAPIService = RetrofitClient.getClient(AppConfig.BASE_URL).create(APIService.class);
        db = new SQLiteHandler(getActivity().getApplicationContext());
        session = new SessionManager(getActivity().getApplicationContext());

        // Values are looked up with the SessionManager key constants, which double as the map keys
        // of these session maps.
        HashMap<String, String> user = session.getLoginSession();

        final String user_id = user.get(SessionManager.SES_USER);
        String user_role = user.get(SessionManager.SES_ROLE);

        HashMap<String, String> user_outlet = session.getOutletSession();
        final String outlet_id = user_outlet.get(SessionManager.OUT_ID);
        String outletName = user_outlet.get(SessionManager.OUT_NAME);
        String outletProvince = user_outlet.get(SessionManager.OUT_PROV);
        // A yyyy-MM-dd string that serves both as the API date parameter and as the local query
        // filter.
        String todayDate = Utility.getDateTime("today");

        // Declared final so the anonymous callbacks below can change its visibility.
        final ImageView image_empty = (ImageView) rootView.findViewById(R.id.image_empty);

        if (user_role.equals("pilot")) {
            try {
                // Collects the rows from the response; it must be final to be filled from inside
                // the callback.
                final List<ModelTransactionListData>  transData = new ArrayList<>();
                // enqueue runs the request asynchronously and Retrofit delivers the callback on
                // the main thread, so the views can be touched directly in it.
                mAPIService.detail_TransactionPilot(user_id, todayDate).enqueue(new Callback<ModelTransactionListDetail>() {
                    @Override
                    public void onResponse(Call<ModelTransactionListDetail> call, final Response<ModelTransactionListDetail> response) {
                        // Only HTTP 200 is handled; any other status leaves the list and empty
                        // image as they were.
                        if(response.code() == 200) {
                            // The count reported in the body, not the size of the data list,
                            // decides between the filled and empty states.
                            if (response.body().getCount() > 0) {
                                try {

                                    image_empty.setVisibility(View.GONE);
                                    // Copies the response rows into transData in the same order,
                                    // so list positions match indexes into
                                    // response.body().getData().
                                    for (int i = 0; i < response.body().getData().size(); i++) {
                                        transData.add(response.body().getData().get(i));
                                    }

                                    // The total shows the server's count, not the number of rows
                                    // copied.
                                    cartTotal.setText(String.valueOf(response.body().getCount()));

                                    adapter  = new TransactionThisDayAdapter( getActivity(), R.layout.fragment_transaction_ttd_list, transData );
                                    lv.setAdapter(adapter);


                                } catch (Exception e) {

                                }

                                // Reads the tapped row from the response by position, which works
                                // because the adapter was built from the same rows in the same
                                // order.
                                lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        try {

                                            Bundle sBundle = new Bundle();
                                            // The same "cart_code" and "cart_pilot" argument keys
                                            // are used by the outlet branch.
                                            sBundle.putString("cart_code", response.body().getData().get(position).getCartCode());
                                            sBundle.putString("cart_pilot", response.body().getData().get(position).getCartPilot());

                                            Fragment fragment = new TransactionSingleLive();

                                            fragment.setArguments(sBundle);

                                            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                                            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                                            // Replacing content_frame and adding to the back stack
                                            // lets Back return to this list.
                                            fragmentTransaction.replace(R.id.content_frame, fragment);
                                            fragmentTransaction.addToBackStack(null);
                                            fragmentTransaction.commit();
                                        } catch (Exception e) {

                                        }
                                    }
                                });

                            } else {
                                // A count of zero shows the empty-state image and leaves the list
                                // without an adapter.
                                image_empty.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ModelTransactionListDetail> call, Throwable t) {
                        try {
                            // Wrapped in try because by the time a request fails the fragment may
                            // no longer have a context for the toast.
                            Toast.makeText(getContext(), "Connection Failure", Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {

                        }
                    }
                });
            } catch (Exception e) {

            }
        } else if (user_role.equals("outlet")) {
            final List<ModelTransactionListData> transData = new ArrayList<ModelTransactionListData>();
            // Each map holds one cart row keyed by column name, such as "cart_code" or
            // "user_fullname".
            final List<HashMap<String,String>> data = db.getCart_List_Date(outlet_id, todayDate);

            image_empty.setVisibility(data.size() > 0 ? View.GONE : View.VISIBLE);

            // The total comes from a separate count query for the same outlet and date, not from
            // data.size().
            cartTotal.setText(String.valueOf(db.getCart_Count(outlet_id, todayDate)));

            for (int i = 0; i < data.size(); i++) {
                ModelTransactionListData transDataArray = new ModelTransactionListData();
                transDataArray.setCartCode(data.get(i).get("cart_code"));
                transDataArray.setCartTime(data.get(i).get("cart_date_time"));
                transDataArray.setCartPilot(data.get(i).get("user_fullname"));
                // cart_waiting must hold an integer string, because Integer.valueOf throws
                // NumberFormatException on anything else.
                transDataArray.setCartCount(Integer.valueOf(data.get(i).get("cart_waiting")));

                transData.add(transDataArray);
                // The listener and the adapter are set again on every pass; only those from the
                // last pass remain, and by then transData holds every row.
                lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Looks the tapped row up in data, whose order matches transData because
                        // both are filled by the same index.
                        String cart_code = data.get(position).get("cart_code");
                        String cart_pilot = data.get(position).get("user_fullname");

                        Bundle sBundle = new Bundle();
                        sBundle.putString("cart_code", cart_code);
                        sBundle.putString("cart_pilot", cart_pilot);

                        // Outlet users open TransactionSingle, while pilot users open
                        // TransactionSingleLive.
                        Fragment fragment = new TransactionSingle();

                        fragment.setArguments(sBundle);

                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.replace(R.id.content_frame, fragment);
                        fragmentTransaction.addToBackStack(null);
                        fragmentTransaction.commit();
                    }
                });
                // Uses the fragment_transaction_tld_list row layout, unlike the pilot branch.
                adapter = new TransactionThisDayAdapter(getActivity(), R.layout.fragment_transaction_tld_list, transData);
                lv.setAdapter(adapter);

            }
        }

        // The toolbar belongs to the host activity, so it is looked up through getActivity()
        // rather than rootView.
        Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
        toolbar.setTitle("Transaksi");

        toolbar.setNavigationIcon(R.mipmap.icon_menu);
        // The menu icon opens the activity's navigation drawer from the start edge.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    DrawerLayout drawer = (DrawerLayout) getActivity().findViewById(R.id.drawer_layout);
                    drawer.openDrawer(GravityCompat.START);
                } catch (Exception e) {

                }
            }
        });

        return rootView;
    }
}
