/*
 * Shows one outlet's report for the current month as a list of rows and four formatted totals.
 * onCreateView reads the outlet id and name from the fragment arguments and asks the API for that
 * outlet's detail report for the period key from Utility.getDateTime("this_month"). It fills the
 * list and the totals later, from the asynchronous Retrofit callback. The host activity's toolbar
 * is retitled, and its navigation button rebuilds an OutletSub for the same outlet. currencyFormat
 * turns each total into a whole number grouped with dots.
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
import com.ralrilin.arfa.adapter.ReportThisMonthAdapter;
import com.ralrilin.arfa.model.ModelReportData;
import com.ralrilin.arfa.model.ModelReportDetail;
import com.ralrilin.arfa.remote.APIService;
import com.ralrilin.arfa.remote.RetrofitClient;
import com.ralrilin.arfa.util.AppConfig;
import com.ralrilin.arfa.util.SQLiteHandler;
import com.ralrilin.arfa.util.SessionManager;
import com.ralrilin.arfa.util.Utility;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The view fields are bound in onCreateView before the request is queued, because the callback
 * writes to them once the response arrives.
 */
public class OutletSub_ReportMonth extends Fragment {

    private SQLiteHandler db;
    private SessionManager session;
    private APIService mAPIService;

    /**
     * Stays null until a 200 response arrives, and each such response replaces it with a new
     * adapter over that response's rows.
     */
    ReportThisMonthAdapter adapter;
    TextView itemTotal, itemTotalIssue, itemTotalOmzet, itemTotalTarget;
    ListView lv;

    Fragment fragment = null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_report_rtm, container, false);

        // These lookups must come before enqueue, since onResponse writes the totals into these
        // views and sets the adapter on lv.
        lv = (ListView) rootView.findViewById(R.id.listView);
        itemTotal = (TextView) rootView.findViewById(R.id.item_total_price);
        itemTotalIssue = (TextView) rootView.findViewById(R.id.item_total_issue);
        itemTotalOmzet = (TextView) rootView.findViewById(R.id.item_total_omzet);
        itemTotalTarget = (TextView) rootView.findViewById(R.id.item_total_target);

        mAPIService = RetrofitClient.getClient(AppConfig.BASE_URL).create(APIService.class);

        // SqLite database handler
        db = new SQLiteHandler(getActivity().getApplicationContext());

        // session manager
        session = new SessionManager(getActivity().getApplicationContext());

        HashMap<String, String> user = session.getLoginSession();
        String userId = user.get("user_id");
        String userRole = user.get("user_role");
        Bundle bundle = getArguments();

        // The caller must set arguments holding outlet_id and outlet_name, because getArguments
        // returns null when none were set and this line would then throw. Both values are final so
        // the callback and the navigation listener can capture them.
        final String outlet_id = bundle.getString("outlet_id");
        final String outlet_name = bundle.getString("outlet_name");
        String thisMonth = Utility.getDateTime("this_month");

        // A new list on each view creation means a rebuilt view never shows rows from an earlier
        // response. The callback appends to it, and the adapter shows it.
        final List<ModelReportData> transData = new ArrayList<>();
        try {
            // enqueue returns at once, and onResponse or onFailure runs later on the main thread,
            // after onCreateView has returned.
            mAPIService.detailReportOutlet(outlet_id, thisMonth).enqueue(new Callback<ModelReportDetail>() {
                @Override
                public void onResponse(Call<ModelReportDetail> call, Response<ModelReportDetail> response) {
                    // Only HTTP 200 fills the screen, and any other code leaves the list and
                    // totals as inflated. The inner try drops any exception, such as a missing
                    // body or a view written after the fragment has left.
                    if (response.code() == 200) {
                        try {
                            for (int i = 0; i < response.body().getData().size(); i++) {
                                transData.add(response.body().getData().get(i));
                            }

                            // String.valueOf turns a null total into "null", which currencyFormat
                            // shows as 0.
                            itemTotal.setText(currencyFormat(String.valueOf(response.body().getTotal())));
                            itemTotalIssue.setText(currencyFormat(String.valueOf(response.body().getTotal_issue())));
                            itemTotalOmzet.setText(currencyFormat(String.valueOf(response.body().getTotal_omzet())));
                            itemTotalTarget.setText(currencyFormat(String.valueOf(response.body().getTotal_target())));

                            // The adapter is built only after every row has been appended, so it
                            // starts with the full list.
                            adapter = new ReportThisMonthAdapter(getActivity(), R.layout.fragment_report_rtm_list, transData);
                            lv.setAdapter(adapter);
                        } catch (Exception e) {
                        }
                    }
                }

                @Override
                public void onFailure(Call<ModelReportDetail> call, Throwable t) {
                    // The try covers getContext returning null once the fragment is detached.
                    try {
                        Toast.makeText(getContext(), "Connection Failure", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                    }
                }
            });

            // This runs right after enqueue and before any callback, so it sets whatever the
            // adapter field holds then, which is null on a fresh instance. Rows appear when
            // onResponse sets its own adapter.
            lv.setAdapter(adapter);

        } catch (Exception e) {
        }

        // The toolbar belongs to the host activity, so the title, icon and listener set here
        // replace whatever the previous screen set.
        Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
        toolbar.setTitle("Laporan Bulan Ini");
        toolbar.setNavigationIcon(R.mipmap.icon_back);
        // Going back builds a new OutletSub with the same outlet id and name and puts the swap on
        // the back stack, so the system back button returns to this report.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Bundle sBundle = new Bundle();
                    sBundle.putString("outlet_id", outlet_id);
                    sBundle.putString("outlet_name", outlet_name);
                    Fragment fragment = new OutletSub();
                    fragment.setArguments(sBundle);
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

    /**
     * Formats an amount as a whole number grouped in threes with dots. Under a locale that groups
     * with commas, "1234567" becomes "1.234.567". Non-numeric text falls back to 0. Only
     * NumberFormatException is caught, so a null amount throws.
     */
    public static String currencyFormat(String amount) {
        double w = 0;

        try{
            w = new Double(amount);
        } catch (NumberFormatException e) {}

        // With no fraction digits, DecimalFormat rounds half-even: 1234.5 becomes 1234 and 1235.5
        // becomes 1236, so "1234.5" shows as "1.234". Groups of three repeat past the pattern's
        // nine digits.
        DecimalFormat formatter = new DecimalFormat("###,###,###");
        return formatter.format(w).replaceAll(",", ".");
    }
}
