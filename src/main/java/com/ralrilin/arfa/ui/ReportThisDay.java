/*
 * Shows today's report for the logged-in user and picks the query by the session role. For role
 * pilot it queues detailReportPilot with the user's own id, the outlet id and today's date. For
 * role outlet it queues detailReportOutlet with the outlet id and date. Any other role sends no
 * request, and the list stays empty. Both callbacks copy the returned rows behind a
 * ReportThisDayAdapter and set the total text, but only the outlet branch formats it with
 * currencyFormat. The toolbar icon opens the navigation drawer.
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
import com.ralrilin.arfa.adapter.ReportThisDayAdapter;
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

public class ReportThisDay extends Fragment {

    private static final String TAG_TOTAL = "total";

    private SQLiteHandler db;
    private APIService mAPIService;
    ListView lv;
    TextView itemTotal, itemDate;
    ReportThisDayAdapter adapter;
    private SessionManager session;

    public ReportThisDay() {
    }

    Fragment fragment = null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_report_rtd, container, false);

        lv = (ListView) rootView.findViewById(R.id.listView);
        itemTotal = (TextView) rootView.findViewById(R.id.item_total_price);

        mAPIService = RetrofitClient.getClient(AppConfig.BASE_URL).create(APIService.class);

        db = new SQLiteHandler(getActivity().getApplicationContext());

        /**
         * session manager
         */
        session = new SessionManager(getActivity().getApplicationContext());

        // fetching list item from session
        HashMap<String, String> user = session.getLoginSession();
        final String user_id = user.get("user_id");
        String user_role = user.get("user_role");

        // fetching data to list from session
        HashMap<String, String> user_outlet = session.getOutletSession();
        final String outlet_id = user_outlet.get("outlet_id");
        String outletName = user_outlet.get("outlet_name");
        String outletProvince = user_outlet.get("outlet_province");

        // Today's date string, sent unchanged as the report date to either endpoint.
        String todayDate = Utility.getDateTime("today");

        // if user log in is pilot
        if (user_role.equals("pilot")) {

            try {

                // Final so the callback can add to it. A separate list is made in each branch.
                final List<ModelReportData> transData = new ArrayList<>();

                // In the pilot branch, the logged-in user's own id selects the report.
                mAPIService.detailReportPilot(user_id, outlet_id, todayDate).enqueue(new Callback<ModelReportDetail>() {

                    @Override
                    public void onResponse(Call<ModelReportDetail> call, Response<ModelReportDetail> response) {

                        // Only HTTP 200 updates the list and the total.
                        if (response.code() == 200) {

                            try {

                                for (int i = 0; i < response.body().getData().size(); i++) {
                                    transData.add(response.body().getData().get(i));
                                }

                                // The pilot total is shown as String.valueOf(getTotal()), without
                                // currencyFormat's grouping.
                                itemTotal.setText(String.valueOf(response.body().getTotal()));

                                // Pilot rows are drawn with fragment_report_rtm_list, the row
                                // layout the monthly report uses. The outlet branch uses
                                // fragment_report_rtd_list.
                                adapter = new ReportThisDayAdapter(getActivity(), R.layout.fragment_report_rtm_list, transData);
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

            try {

                final List<ModelReportData> transData = new ArrayList<>();

                // The outlet report is requested by outlet id and date only, with no user id.
                mAPIService.detailReportOutlet(outlet_id, todayDate).enqueue(new Callback<ModelReportDetail>() {

                    @Override
                    public void onResponse(Call<ModelReportDetail> call, Response<ModelReportDetail> response) {

                        if (response.code() == 200) {

                            try {

                                // Copies each returned row in server order.
                                for (int i = 0; i < response.body().getData().size(); i++) {
                                    transData.add(response.body().getData().get(i));
                                }

                                // The total is formatted with dot grouping, so 320000 is shown as
                                // 320.000.
                                itemTotal.setText(currencyFormat(String.valueOf(response.body().getTotal())));

                                adapter = new ReportThisDayAdapter(getContext(), R.layout.fragment_report_rtd_list, transData);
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
                // This runs right after queueing, before onResponse can deliver. It installs
                // whatever the adapter field holds now; the filled adapter is set later.
                lv.setAdapter(adapter);
            } catch (Exception e) {
            }
        }

        // The activity's toolbar is reset here because each fragment sets its own title and icon.
        Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
        toolbar.setTitle("Laporan Hari Ini");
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
        // Stays 0 when parsing throws NumberFormatException, so a non-numeric total shows as 0.
        double value = 0;
        try {
            value = new Double(amount);
        } catch (NumberFormatException e) {
        }
        // With no fraction digits, the value is rounded half-even and grouped in threes by the
        // default locale.
        DecimalFormat formatter = new DecimalFormat("###,###,###");
        // Commas become dots. For example, 1234567 becomes 1,234,567 and then 1.234.567.
        return formatter.format(value).replaceAll(",", ".");
    }

}
