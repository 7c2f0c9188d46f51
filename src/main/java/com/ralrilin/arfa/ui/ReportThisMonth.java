/*
 * Shows the current month's report for the logged-in user, with the query chosen by session role.
 * The period string comes from Utility.getDateTime("this_month"). For role pilot it goes to
 * detailReportPilot with the user's id; for role outlet it goes to detailReportOutlet; other roles
 * send nothing. Each successful response fills a ReportThisMonthAdapter with the returned rows.
 * The pilot branch sets only the raw total, while the outlet branch formats the total plus the
 * issue, omzet and target totals through currencyFormat. The toolbar icon opens the drawer.
 */
package com.ralrilin.arfa.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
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

public class ReportThisMonth extends Fragment {

    private SQLiteHandler db;
    private APIService mAPIService;
    ListView lv;
    TextView itemDate, itemTotal, itemTotalIssue, itemTotalOmzet, itemTotalTarget;
    ReportThisMonthAdapter adapter;
    private SessionManager session;

    public ReportThisMonth() {
    }

    Fragment fragment = null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_report_rtm, container, false);

        lv = (ListView) rootView.findViewById(R.id.listView);
        itemTotal = (TextView) rootView.findViewById(R.id.item_total_price);
        // The issue, omzet and target views are filled only by the outlet branch. For a pilot they
        // keep the text from the layout.
        itemTotalIssue = (TextView) rootView.findViewById(R.id.item_total_issue);
        itemTotalOmzet = (TextView) rootView.findViewById(R.id.item_total_omzet);
        itemTotalTarget = (TextView) rootView.findViewById(R.id.item_total_target);

        mAPIService = RetrofitClient.getClient(AppConfig.BASE_URL).create(APIService.class);

        db = new SQLiteHandler(getActivity().getApplicationContext());

        /*** session manager ***/
        session = new SessionManager(getActivity().getApplicationContext());

        // fetching list item from session
        HashMap<String, String> user = session.getLoginSession();
        final String user_id = user.get("user_id");
        final String user_role = user.get("user_role");

        // fetching data to list from session
        HashMap<String, String> user_outlet = session.getOutletSession();
        final String outlet_id = user_outlet.get("outlet_id");
        String outletName = user_outlet.get("outlet_name");
        String outletProvince = user_outlet.get("outlet_province");

        // The month period string, passed unchanged as the date parameter of either endpoint.
        String thisMonth = Utility.getDateTime("this_month");

        // if user log in is pilot
        if (user_role.equals("pilot")) {

            // Created before the call and declared final, so the callback can fill it.
            final List<ModelReportData> transData = new ArrayList<>();

            try {

                // In the pilot branch, the logged-in user's own id selects the report, together
                // with the session outlet.
                mAPIService.detailReportPilot(user_id, outlet_id, thisMonth).enqueue(new Callback<ModelReportDetail>() {

                    @Override
                    public void onResponse(Call<ModelReportDetail> call, Response<ModelReportDetail> response) {

                        // Only HTTP 200 updates the screen.
                        if (response.code() == 200) {

                            try {

                                // Copies each returned row in server order.
                                for (int i = 0; i < response.body().getData().size(); i++) {
                                    transData.add(response.body().getData().get(i));
                                }

                                // The pilot total is shown as String.valueOf(getTotal()), without
                                // dot grouping.
                                itemTotal.setText(String.valueOf(response.body().getTotal()));

                                // Both branches use the same row layout here, unlike the daily
                                // report.
                                adapter = new ReportThisMonthAdapter(getActivity(), R.layout.fragment_report_rtm_list, transData);
                                lv.setAdapter(adapter);

                            } catch (Exception ex) {
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ModelReportDetail> call, Throwable t) {
                        try {

                            // Reached on transport errors only. HTTP error statuses go to
                            // onResponse and are ignored there.
                            Toast.makeText(getContext(), "Connection Failure", Toast.LENGTH_SHORT).show();

                        } catch (Exception ex) {
                        }
                    }

                });

            } catch (Exception e) {
            }

            // if user log in is outlet
        } else if (user_role.equals("outlet")) {

            final List<ModelReportData> transData = new ArrayList<>();

            try {

                // The outlet report is requested by outlet id and month only, with no user id.
                mAPIService.detailReportOutlet(outlet_id, thisMonth).enqueue(new Callback<ModelReportDetail>() {

                    @Override
                    public void onResponse(Call<ModelReportDetail> call, Response<ModelReportDetail> response) {

                        if (response.code() == 200) {

                            try {

                                for (int i = 0; i < response.body().getData().size(); i++) {
                                    transData.add(response.body().getData().get(i));
                                }

                                // All four figures go through currencyFormat. For example, a
                                // target of 75000000 is shown as 75.000.000, and a value that does
                                // not parse is shown as 0.
                                itemTotal.setText(currencyFormat(String.valueOf(response.body().getTotal())));
                                itemTotalIssue.setText(currencyFormat(String.valueOf(response.body().getTotal_issue())));
                                itemTotalOmzet.setText(currencyFormat(String.valueOf(response.body().getTotal_omzet())));
                                itemTotalTarget.setText(currencyFormat(String.valueOf(response.body().getTotal_target())));

                                // Built after all rows are copied, so the adapter sees the full
                                // list.
                                adapter = new ReportThisMonthAdapter(getActivity(), R.layout.fragment_report_rtm_list, transData);
                                lv.setAdapter(adapter);

                            } catch (Exception ex) {
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ModelReportDetail> call, Throwable t) {
                        try {

                            Toast.makeText(getContext(), "Connection Failure", Toast.LENGTH_SHORT).show();

                        } catch (Exception ex) {
                        }
                    }

                });
                // This runs before the callback delivers, so it installs whatever adapter the
                // field already holds. onResponse sets the filled one later.
                lv.setAdapter(adapter);
            } catch (Exception e) {
            }
        }

        // The toolbar belongs to the activity, so its title, icon and handler are reset each time
        // this view is created.
        Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
        toolbar.setTitle("Laporan");
        toolbar.setNavigationIcon(R.mipmap.icon_menu);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {

                    // Opens the navigation drawer from the start edge.
                    DrawerLayout drawer = (DrawerLayout) getActivity().findViewById(R.id.drawer_layout);
                    drawer.openDrawer(Gravity.START);

                } catch (Exception ex) {
                }
            }
        });

        return rootView;
    }

    /*** Format Number ***/
    public static String currencyFormat(String amount) {
        // Stays 0 when the text does not parse as a number.
        double value = 0;
        try {
            value = new Double(amount);
        } catch (NumberFormatException e) {
        }
        // With no fraction digits, the value is rounded half-even to a whole number, for example
        // 999.5 to 1,000, and grouped by the default locale.
        DecimalFormat formatter = new DecimalFormat("###,###,###");
        // Commas become dots, giving 1.000 in the example above.
        return formatter.format(value).replaceAll(",", ".");
    }

}
