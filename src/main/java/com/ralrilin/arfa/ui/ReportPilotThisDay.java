/*
 * Shows today's report for one pilot at the session's outlet. The pilot's id and full name arrive
 * as fragment arguments. onCreateView binds the total, date and name views, reads the outlet id
 * from the session and today's date string from Utility, then queues detailReportPilot with those
 * three values. A 200 response fills the list through ReportPilotThisDayAdapter and sets the
 * formatted total, the server's date and the passed-in name. The toolbar's back icon replaces the
 * content with ReportOutlet.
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
import com.ralrilin.arfa.adapter.ReportPilotThisDayAdapter;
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

public class ReportPilotThisDay extends Fragment {

    private static final String TAG_TOTAL = "total";

    private SQLiteHandler db;
    private APIService mAPIService;
    ListView lv;
    TextView itemTotal, itemDate, pilotName;
    ReportPilotThisDayAdapter adapter;
    private SessionManager session;

    public ReportPilotThisDay() {
    }

    Fragment fragment = null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_report_pilot_rtd, container, false);

        lv = (ListView) rootView.findViewById(R.id.listView);
        itemTotal = (TextView) rootView.findViewById(R.id.item_total_price);
        itemDate = (TextView) rootView.findViewById(R.id.item_date);
        pilotName = (TextView) rootView.findViewById(R.id.pilot_name);

        mAPIService = RetrofitClient.getClient(AppConfig.BASE_URL).create(APIService.class);

        db = new SQLiteHandler(getActivity().getApplicationContext());

        // session manager
        session = new SessionManager(getActivity().getApplicationContext());

        // fetching list item from session
        HashMap<String, String> user = session.getLoginSession();
        String userRole = user.get("user_role");

        // fetching data to list from session
        HashMap<String, String> user_outlet = session.getOutletSession();
        final String outlet_id = user_outlet.get("outlet_id");
        String outletName = user_outlet.get("outlet_name");
        String outletProvince = user_outlet.get("outlet_province");

        // The date string is passed to the API unchanged; its format is decided by
        // Utility.getDateTime.
        String todayDate = Utility.getDateTime("today");

        // reading the selected pilot from the fragment arguments

        Bundle gBundle = getArguments();

        // ReportPilot's click handler sets both keys. The pilot's id is sent as the user id of
        // detailReportPilot, so the report covers the selected pilot, not the logged-in user.
        final String user_id = gBundle.getString("pilot_id");
        final String pilot_fullname = gBundle.getString("pilot_fullname");

        // Final so the callback can add to it. It is the list that backs the adapter.
        final List<ModelReportData> transData = new ArrayList<>();

        try {

            mAPIService.detailReportPilot(user_id, outlet_id, todayDate).enqueue(new Callback<ModelReportDetail>() {

                @Override
                public void onResponse(Call<ModelReportDetail> call, Response<ModelReportDetail> response) {

                    // Only HTTP 200 updates the screen. Other statuses leave the list and the
                    // header texts as they are in the layout.
                    if (response.code() == 200) {

                        try {

                            // Copies each returned row in server order.
                            for (int i = 0; i < response.body().getData().size(); i++) {
                                transData.add(response.body().getData().get(i));
                            }

                            // The total is turned into a string and passed through currencyFormat,
                            // so 1500000 is shown as 1.500.000.
                            itemTotal.setText(currencyFormat(String.valueOf(response.body().getTotal())));
                            // The date shown comes from the response, not from the todayDate that
                            // was sent.
                            itemDate.setText(String.valueOf(response.body().getDate()));
                            // The name comes from the arguments, not from the response.
                            pilotName.setText(pilot_fullname);

                            adapter = new ReportPilotThisDayAdapter(getActivity(), R.layout.fragment_report_pilot_rtd_list, transData);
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
            // This runs before the callback can deliver, so it installs whatever adapter the field
            // already holds. The filled adapter replaces it in onResponse.
            lv.setAdapter(adapter);
        } catch (Exception e) {
        }

        Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
        toolbar.setTitle("Laporan Pilot");
        toolbar.setNavigationIcon(R.mipmap.icon_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {

                    // Back navigation replaces the content with ReportOutlet rather than popping
                    // the back stack. It also adds that step to the back stack.
                    Fragment fragment = new ReportOutlet();
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.content_frame, fragment);
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();

                } catch (Exception ex) {
                }
            }
        });

        return rootView;
    }

    /*** Format Number ***/
    public static String currencyFormat(String amount) {
        // Starts at 0, so a string that does not parse, such as "null", formats as 0.
        double value = 0;
        try {
            value = new Double(amount);
        } catch (NumberFormatException e) {
        }
        // The pattern has no fraction digits, so the value is rounded half-even to a whole number.
        // It is then grouped in threes using the default locale's grouping separator.
        DecimalFormat formatter = new DecimalFormat("###,###,###");
        // Commas become dots. For example, 2500000.75 becomes 2,500,001 and then 2.500.001 in a
        // locale that groups with commas.
        return formatter.format(value).replaceAll(",", ".");
    }

}
