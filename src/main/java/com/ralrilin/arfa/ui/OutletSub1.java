/*
 * Shows one outlet's monthly sales summary and per-pilot breakdown, and offers day and month chart
 * screens. onCreateView reads outlet_id and outlet_name from the fragment arguments and puts the
 * name on screen and in the host activity's toolbar. It then asks the API for that outlet's
 * figures, and the asynchronous callback later fills the list and the header text views. The two
 * chart buttons share lastPressTime and mHasDoubleClicked, and a delayed Handler message decides
 * whether a press navigates or is swallowed as a double click. Each navigation replaces
 * R.id.content_frame and pushes the transaction onto the back stack.
 */
package com.ralrilin.arfa.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrilin.arfa.R;
import com.ralrilin.arfa.adapter.OutletSubAdapter;
import com.ralrilin.arfa.model.DataPilot;
import com.ralrilin.arfa.model.M_OmzetOutlet;
import com.ralrilin.arfa.remote.APIService;
import com.ralrilin.arfa.remote.RetrofitClient;
import com.ralrilin.arfa.util.AppConfig;
import com.ralrilin.arfa.util.SQLiteHandler;
import com.ralrilin.arfa.util.SessionManager;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OutletSub1 extends Fragment {
    ListView lv;
    TextView omzet_month_total, omzet_today, omzet_yesterday, pilot_total,
            title_month, title_today, title_yesterday,
            omzet_month_subtotal, issue_month, outlet_names;
    OutletSubAdapter adapter;
    Fragment fragment = null;
    private SessionManager session;
    private SQLiteHandler db;
    private APIService mAPIService;
    protected static final String TAG = "TAG";

    /**
     * Time of the previous press on either chart button. It starts at 0, so the first press is
     * always treated as a single press.
     */
    private long lastPressTime;
    /**
     * Set by a second press that lands within DOUBLE_PRESS_INTERVAL. The pending Handler message
     * reads it when it fires and skips navigation if it is true.
     */
    private boolean mHasDoubleClicked = false;
    /**
     * Serves both as the double-press window and as the delay before a single press navigates, so
     * a single tap takes effect 250 ms after it.
     */
    private static final long DOUBLE_PRESS_INTERVAL = 250; // in millis


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_outletsub1, container ,false);
        lv = (ListView) rootView.findViewById(R.id.listView);

        mAPIService = RetrofitClient.getClient(AppConfig.BASE_URL).create(APIService.class);
        db = new SQLiteHandler(getActivity().getApplicationContext());
        session = new SessionManager(getActivity().getApplicationContext());
        HashMap<String, String> user = session.getLoginSession();
        String user_id = user.get("user_id");

        // The arguments must carry outlet_id and outlet_name. If the fragment was created without
        // setArguments, getArguments() returns null and the next line throws.
        Bundle bundle = this.getArguments();
        final String outlet_id = bundle.getString("outlet_id");
        final String outlet_name = bundle.getString("outlet_name");
        outlet_names = (TextView) rootView.findViewById(R.id.outlet_name);

        title_month = (TextView) rootView.findViewById(R.id.title_month);
        omzet_month_total = (TextView) rootView.findViewById(R.id.omzet_month_total);
        pilot_total = (TextView) rootView.findViewById(R.id.pilot_total);

        outlet_names.setText(outlet_name);

        try {
            // Filled only inside onResponse. The adapter is built over it after the loop, so the
            // list view gets the whole batch at once.
            final List<DataPilot> transData = new ArrayList<>();
            mAPIService.list_Omzet_Outlet(outlet_id).enqueue(new Callback<M_OmzetOutlet>() {
                @Override
                public void onResponse(Call<M_OmzetOutlet> call, retrofit2.Response<M_OmzetOutlet> response) {
                    // Any status other than 200 is ignored: there is no toast, and the headers and
                    // list stay as inflated.
                    if(response.code() == 200){
                        for (int i = 0; i < response.body().getDataPilot().size(); i++) {
                            transData.add(response.body().getDataPilot().get(i));
                        }

                        // Only the first entry of getDataOther() is read; it supplies the month
                        // label, the month and issue amounts, and the pilot total for the header.
                        title_month.setText(response.body().getDataOther().get(0).getMonthDate());
                        String total_omzet_month = response.body().getDataOther().get(0).getMonth();
                        String total_issue_month = response.body().getDataOther().get(0).getIssue();
                        // Net month total is month minus issue, both parsed as double. Example:
                        // "1500000" - "250000" = 1250000, shown as "1.250.000". An empty string
                        // throws NumberFormatException, and nothing in this callback catches it.
                        Double total_omzet = Double.parseDouble(total_omzet_month) - Double.parseDouble(total_issue_month);
                        omzet_month_total.setText(currencyFormat(String.valueOf(total_omzet)));
                        pilot_total.setText(response.body().getDataOther().get(0).getPilot());

                        // The adapter is built here because transData is only complete once the
                        // response arrives. Any exception while building or attaching it is
                        // swallowed and the list stays empty.
                        try {
                            adapter = new OutletSubAdapter(getActivity(), R.layout.fragment_outletsub_list, transData);
                            lv.setAdapter(adapter);
                        }
                        catch (Exception e) {

                        }
                    }
                }

                @Override
                public void onFailure(Call<M_OmzetOutlet> call, Throwable t) {
                    // Guarded because getContext() is null if the fragment has been detached by
                    // the time the failure arrives.
                    try {
                        Toast.makeText(getContext(), "Connection Failure", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {

                    }
                }
            });
            lv.setAdapter(adapter);
        }
        catch (Exception e) {

        }

        rootView.findViewById(R.id.btn_chart_day).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: a press at t=1000 schedules navigation for t=1250. A second press at
                // t=1180 is 180 ms later, so it sets mHasDoubleClicked and the message at 1250
                // does nothing. A press at t=1300 instead is 300 ms later, outside the window, and
                // schedules a fresh navigation.
                long pressTime = System.currentTimeMillis();
                if (pressTime - lastPressTime <= DOUBLE_PRESS_INTERVAL) {
                    Toast.makeText(getActivity(), "Double Click Event", Toast.LENGTH_SHORT).show();
                    mHasDoubleClicked = true;
                } else {
                    mHasDoubleClicked = false;
                    // The no-argument Handler binds to the current thread's Looper, here the UI
                    // thread, so handleMessage runs there after the delay.
                    Handler myHandler = new Handler() {   // Creating a Handler
                        public void handleMessage(Message m) {
                            // The fragment may be detached during the 250 ms wait; without this
                            // check, getActivity().getSupportFragmentManager() would throw.
                            if (getActivity() == null) {
                                return;
                            }
                            if (!mHasDoubleClicked) {
                                // The chart screen receives the same outlet_id and outlet_name
                                // keys this fragment was given.
                                Bundle sBundle = new Bundle();
                                sBundle.putString("outlet_id", outlet_id);
                                sBundle.putString("outlet_name", outlet_name);
                                Fragment fragment = new OutletChartDay();
                                fragment.setArguments(sBundle);
                                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                                fragmentTransaction.replace(R.id.content_frame, fragment);
                                fragmentTransaction.addToBackStack(null);
                                fragmentTransaction.commit();
                            }
                        }
                    };
                    Message m = new Message();
                    myHandler.sendMessageDelayed(m, DOUBLE_PRESS_INTERVAL);
                }
                // Updated on every press, single or double. So a third quick press within 250 ms
                // of the second also counts as a double.
                lastPressTime = pressTime;
            }
        });

        rootView.findViewById(R.id.btn_chart_month).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same logic as the day button, reading and writing the same two fields. Pressing
                // day and then month within 250 ms therefore cancels the pending day navigation
                // and opens neither screen.
                long pressTime = System.currentTimeMillis();
                if (pressTime - lastPressTime <= DOUBLE_PRESS_INTERVAL) {
                    Toast.makeText(getActivity(), "Double Click Event", Toast.LENGTH_SHORT).show();
                    mHasDoubleClicked = true;
                } else {
                    mHasDoubleClicked = false;
                    Handler myHandler = new Handler() {   // Creating a Handler
                        public void handleMessage(Message m) {
                            if (getActivity() == null) {
                                return;
                            }
                            if (!mHasDoubleClicked) {
                                Bundle sBundle = new Bundle();
                                sBundle.putString("outlet_id", outlet_id);
                                sBundle.putString("outlet_name", outlet_name);
                                Fragment fragment = new OutletChartMonth();
                                fragment.setArguments(sBundle);
                                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                                fragmentTransaction.replace(R.id.content_frame, fragment);
                                fragmentTransaction.addToBackStack(null);
                                fragmentTransaction.commit();

                            }
                        }
                    };
                    Message m = new Message();
                    myHandler.sendMessageDelayed(m, DOUBLE_PRESS_INTERVAL);
                }
                lastPressTime = pressTime;

            }
        });

        // The toolbar belongs to the host activity, so this fragment overwrites its title and
        // navigation listener. The listener stays until another screen replaces it.
        Toolbar toolbar = ((Toolbar) getActivity().findViewById(R.id.toolbar));
        toolbar.setTitle("Gerai " + outlet_name);
        toolbar.setNavigationIcon(R.mipmap.icon_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Back opens a new Outlet screen rather than popping the stack, and still
                    // records this transaction on the back stack.
                    Fragment fragment = new Outlet();
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.content_frame, fragment);
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                }
                catch (Exception e) {

                }
            }
        });

        return rootView;

    }

    /**
     * Parses amount as a double, falling back to 0 when it is not a number. It then formats the
     * value with grouping and no fraction digits and turns commas into dots. Example: with a comma
     * grouping separator, "1250000.0" formats as "1,250,000" and returns "1.250.000", while "abc"
     * returns "0". DecimalFormat rounds half-even, so "2.5" gives "2".
     */
    public static String currencyFormat(String amount) {
        double w = 0;
        try {
            w = new Double(amount);
        } catch (NumberFormatException e) {
            // amount did not contain a valid double
        }
        DecimalFormat formatter = new DecimalFormat("###,###,###");
        return formatter.format(w).replaceAll(",",".");
    }


}
