/*
 * Shows the summary screen for one outlet and works as a menu to its detail screens. It reads the
 * outlet id and name from the fragment arguments and requests the outlet's turnover data. The
 * callback then shows the month label, the month turnover minus issues, a pilot figure, and a list
 * of DataPilot rows through OutletSubAdapter. Eight buttons each open a detail fragment with the
 * same id and name, and the toolbar back arrow goes to the Outlet screen. Every navigation
 * replaces the content_frame container and pushes the transaction onto the back stack.
 */
package com.ralrilin.arfa.ui;

import android.os.Bundle;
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
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OutletSub extends Fragment {
    Fragment fragment = null;
    ListView lv;
    OutletSubAdapter adapter;
    private APIService mAPIService;
    private SQLiteHandler db;
    private SessionManager session;
    /**
     * These are filled from the response, except outlet_names, which is set from the arguments
     * before the request finishes.
     */
    TextView outlet_names, title_month, omzet_month_total, pilot_total;
    TextView title_today, title_yesterday, omzet_today, omzet_yesterday, omzet_month_subtotal, issue_month;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_outletsub1, container, false);
        lv = (ListView) rootView.findViewById(R.id.listView);

        mAPIService = RetrofitClient.getClient(AppConfig.BASE_URL).create(APIService.class);
        db = new SQLiteHandler(getActivity().getApplicationContext());
        session = new SessionManager(getActivity().getApplicationContext());
        final String s = session.getLoginSession().get("user_id");

        // Arguments must hold outlet_id and outlet_name; without any arguments, getArguments()
        // returns null and both reads throw before any view is filled.
        final Bundle bundle = getArguments();
        final String outlet_id = bundle.getString("outlet_id");
        final String outlet_name = bundle.getString("outlet_name");

        outlet_names =(TextView) rootView.findViewById(R.id.outlet_name);
        title_month = (TextView) rootView.findViewById(R.id.title_month);
        omzet_month_total = (TextView) rootView.findViewById(R.id.omzet_month_total);
        pilot_total = (TextView) rootView.findViewById(R.id.pilot_total);

        outlet_names.setText(outlet_name);

        // Declared final so the callback can add to it; the adapter is later built over this same
        // list once the response rows are in.
        final List<DataPilot> transData=new ArrayList<DataPilot>();
        try {
            mAPIService.list_Omzet_Outlet(outlet_id).enqueue(new Callback<M_OmzetOutlet>() {
                @Override
                public void onResponse(Call<M_OmzetOutlet> call, Response<M_OmzetOutlet> response) {
                    // Only HTTP 200 fills the screen; other statuses leave the summary views
                    // empty. Index 0 of the other-data list must exist, because the month label,
                    // the totals and the pilot figure all come from it.
                    if(response.code() == 200) {
                        // Each DataPilot row is copied into transData in the order the server sent
                        // it; an empty list gives an empty ListView.
                        for (int i = 0; i < response.body().getDataPilot().size(); i++) {
                            transData.add(response.body().getDataPilot().get(i));
                        }
                        title_month.setText(response.body().getDataOther().get(0).getMonthDate());

                        // monthly total shown is turnover minus issues
                        final String total_omzet_month = response.body().getDataOther().get(0).getMonth();
                        final String total_issue_month = response.body().getDataOther().get(0).getIssue();
                        // Both values must be number strings; decimals such as "1500000.00" and
                        // totals past the int range parse too. For example, month "1500000" and
                        // issue "250000" give 1250000, shown as "1.250.000".
                        final Double total_omzet = Double.parseDouble(total_omzet_month) - Double.parseDouble(total_issue_month);

                        // String.valueOf on a Double always includes a decimal point and switches
                        // to E notation from 10^7 upward, so 12500000.0 becomes "1.25E7".
                        // currencyFormat parses that form too and shows "12.500.000". A negative
                        // result keeps its minus sign, as in "-50.000".
                        omzet_month_total.setText(currencyFormat(String.valueOf(total_omzet)));

                        pilot_total.setText(response.body().getDataOther().get(0).getPilot());
                        try {
                            // The activity is passed as the adapter's context and
                            // fragment_outletsub_list as the row layout. Any exception while
                            // building or setting the adapter is swallowed, and the list keeps
                            // whatever it showed before.
                            adapter = new OutletSubAdapter(getActivity(), R.layout.fragment_outletsub_list, transData);
                            lv.setAdapter(adapter);
                        } catch (Exception e) {}
                    }
                }

                @Override
                public void onFailure(Call<M_OmzetOutlet> call, Throwable t) {
                    // getContext() returns null after the fragment is detached, and Toast.makeText
                    // then throws; the empty catch drops the message in that case.
                    try {
                        Toast.makeText(getContext(), "Connection Failure", Toast.LENGTH_SHORT).show();
                    }
                    catch (Exception e)
                    {
                    }
                }
            });
            // enqueue returns before any response arrives, so this line runs first and sets
            // whatever adapter the field already holds. The rows appear only when onResponse sets
            // the adapter it builds.
            lv.setAdapter(adapter);
        }
        catch (Exception e) {}

        // Each button below builds a fresh Bundle with the same outlet_id and outlet_name so the
        // opened screen can make its own request. replace removes this fragment's view, and
        // addToBackStack lets the back key restore it, which runs onCreateView again and repeats
        // the request.
        rootView.findViewById(R.id.btn_chart_day).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        });

        // Opens the monthly chart, whose own back arrow returns to this screen with the same
        // arguments.
        rootView.findViewById(R.id.btn_chart_month).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        });

        // The report, spending and presence buttons below follow the same pattern, with one day
        // and one month variant each.
        rootView.findViewById(R.id.btn_report_day).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle sBundle = new Bundle();
                sBundle.putString("outlet_id", outlet_id);
                sBundle.putString("outlet_name", outlet_name);
                Fragment fragment = new OutletSub_ReportDay();
                fragment.setArguments(sBundle);
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.content_frame, fragment);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            }
        });

        rootView.findViewById(R.id.btn_report_month).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle sBundle = new Bundle();
                sBundle.putString("outlet_id", outlet_id);
                sBundle.putString("outlet_name", outlet_name);
                Fragment fragment = new OutletSub_ReportMonth();
                fragment.setArguments(sBundle);
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.content_frame, fragment);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            }
        });

        rootView.findViewById(R.id.btn_spending_day).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle sBundle = new Bundle();
                sBundle.putString("outlet_id", outlet_id);
                sBundle.putString("outlet_name", outlet_name);
                Fragment fragment = new OutletSub_SpendingDay();
                fragment.setArguments(sBundle);
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.content_frame, fragment);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            }
        });

        rootView.findViewById(R.id.btn_spending_month).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle sBundle = new Bundle();
                sBundle.putString("outlet_id", outlet_id);
                sBundle.putString("outlet_name", outlet_name);
                Fragment fragment = new OutletSub_SpendingMonth();
                fragment.setArguments(sBundle);
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.content_frame, fragment);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            }
        });

        rootView.findViewById(R.id.btn_presence_day).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle sBundle = new Bundle();
                sBundle.putString("outlet_id", outlet_id);
                sBundle.putString("outlet_name", outlet_name);
                Fragment fragment = new OutletSub_PresenceDay();
                fragment.setArguments(sBundle);
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.content_frame, fragment);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            }
        });

        rootView.findViewById(R.id.btn_pressence_month).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle sBundle = new Bundle();
                sBundle.putString("outlet_id", outlet_id);
                sBundle.putString("outlet_name", outlet_name);
                Fragment fragment = new OutletSub_PresenceMonth();
                fragment.setArguments(sBundle);
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.content_frame, fragment);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            }
        });

        // The toolbar belongs to the host activity, so setting its title, icon and listener here
        // overwrites whatever the previous screen set. The title is "Gerai" followed by the outlet
        // name.
        Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
        toolbar.setTitle("Gerai "+outlet_name);
        toolbar.setNavigationIcon(R.mipmap.icon_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the detail screens, the Outlet screen gets no arguments. The transaction
                // is still added to the back stack, so pressing back from Outlet returns here.
                try {
                    Fragment fragment = new Outlet();
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.content_frame, fragment);
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                } catch (Exception e) {}
            }
        });

        return rootView;
    }

    /**
     * Same conversion as in OutletChartMonth: a numeric string becomes a rounded whole number with
     * dot thousands separators, so "1250000.0" gives "1.250.000". A non-numeric string gives "0",
     * and a null amount throws NullPointerException, which is not caught.
     */
    public static String currencyFormat(String amount) {
        double w = 0;
        try {
            w = new Double(amount);
        } catch (NumberFormatException e) {
        }
        DecimalFormat formatter = new DecimalFormat("###,###,###");
        return formatter.format(w).replaceAll(",", ".");
    }

    protected static final String TAG = "TAG";
    private static final long DOUBLE_PRESS_INTERVAL = 250;
    private long lastPressTime;
    private boolean mHasDoubleClicked = false;
}
