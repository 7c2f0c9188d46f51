/*
 * Shows yesterday's report for the logged-in user as a list with a total. onCreateView reads the
 * role, user id and outlet id from SessionManager and gets yesterday's date from
 * Utility.getDateTime. The role picks the request: detailReportPilot for "pilot" and
 * detailReportOutlet for "outlet", while any other role sends nothing and leaves the list empty.
 * On a 200 response the rows go into a ReportLastDayAdapter and the total goes into
 * item_total_price, formatted by currencyFormat only in the outlet case.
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
import com.ralrilin.arfa.adapter.ReportLastDayAdapter;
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

public class ReportLastDay extends Fragment {
    
    /**
     * itemTotal receives the report total inside the response callbacks.
     */
    TextView itemDate, itemTotal;
    ReportLastDayAdapter adapter;
    ListView lv;
    private SessionManager session;
    private SQLiteHandler db;
    private APIService mAPIService;
    Fragment fragment = null;
    
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_report_ltd, container, false);
        lv = (ListView) rootView.findViewById(R.id.listView);
        itemTotal = (TextView) rootView.findViewById(R.id.item_total_price);
    
        // Initialize
        mAPIService = RetrofitClient.getClient(AppConfig.BASE_URL).create(APIService.class);
    
        // SqLite database handler
        db = new SQLiteHandler(getActivity().getApplicationContext());
    
        // session manager
        session = new SessionManager(getActivity().getApplicationContext());
    
        HashMap<String, String> user = session.getLoginSession();
        final String user_id = user.get("user_id");
        String user_role = user.get("user_role");
            
        HashMap<String, String> user_outlet = session.getOutletSession();
        String outlet_id = user_outlet.get("outlet_id");
        String outlet_name = user_outlet.get("outlet_name");
        String outlet_province = user_outlet.get("outlet_province");    
    
        // The same date string goes to both requests; its format is whatever Utility.getDateTime
        // returns for "yesterday".
        String yesterdayDate = Utility.getDateTime("yesterday");

    
        // The role comparison is exact and case-sensitive, and a session with no role gives null
        // here, which makes equals throw.
        if (user_role.equals("pilot")) {
            /* Report Pilot */
            final List<ModelReportData> transData = new ArrayList<>();
            try {
                mAPIService.detailReportPilot(user_id, outlet_id, yesterdayDate).enqueue(new Callback<ModelReportDetail>() {
                    @Override
                    public void onResponse(Call<ModelReportDetail> call, Response<ModelReportDetail> response) {
                        // Only code 200 is handled; the body is read inside a try, so a null body
                        // or data list is dropped without any message.
                        if (response.code()==200) {
                            try {
                                for (int i = 0; i < response.body().getData().size(); i++) {
                                    transData.add(response.body().getData().get(i));
                                }
                                // The pilot total is shown unformatted, unlike the outlet branch,
                                // which passes it through currencyFormat.
                                itemTotal.setText(String.valueOf(response.body().getTotal()));
                                // The pilot branch uses the rtm row layout, while the outlet
                                // branch uses the rtd layout.
                                adapter = new ReportLastDayAdapter(getActivity(),R.layout.fragment_report_rtm_list, transData);
                                lv.setAdapter(adapter);
                            } catch (Exception e) {
            
                            }
                        }
                    }
    
                    @Override
                    public void onFailure(Call<ModelReportDetail> call, Throwable t) {
                        try {
                            Toast.makeText(ReportLastDay.this.getContext(),"Connection Failure",Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
            
                        }
                    }
                });
    
            } catch (Exception e) {
            
            }
        } else if (user_role.equals("outlet")){
            /* Report Outlet */
            final List<ModelReportData> transData = new ArrayList<>();
            try {
                // The outlet request sends only the outlet id and the date, not the user id.
                mAPIService.detailReportOutlet(outlet_id, yesterdayDate).enqueue(new Callback<ModelReportDetail>() {
                    @Override
                    public void onResponse(Call<ModelReportDetail> call, Response<ModelReportDetail> response) {
                        if (response.code()==200) {
                            try {
                                for (int i = 0; i < response.body().getData().size(); i++) {
                                    transData.add(response.body().getData().get(i));
                                }
                                // Currency Format
                                itemTotal.setText(currencyFormat(String.valueOf(response.body().getTotal())));
                                adapter = new ReportLastDayAdapter(getActivity(),R.layout.fragment_report_rtd_list, transData);       
                                lv.setAdapter(adapter);
                            } catch (Exception e) {
                            
                            }
                        }
                    }
                
                    @Override
                    public void onFailure(Call<ModelReportDetail> call, Throwable t) {
                        try {
                            Toast.makeText(ReportLastDay.this.getContext(),"Connection Failure",Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                        
                        }
                    }
                });
                // This runs right after enqueue, before any response arrives, so it sets whatever
                // the adapter field holds at that moment; the filled adapter is set in onResponse.
                lv.setAdapter(adapter);
            
            } catch (Exception e) {
                // Only synchronous exceptions from building or enqueuing the call reach this
                // catch; network errors go to onFailure.
                Toast.makeText(getContext(), "Koneksi Gagal", Toast.LENGTH_SHORT).show();
            }
        }
        
        // The toolbar and drawer belong to the hosting activity, so this overwrites the title set
        // by any other fragment.
        Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
        toolbar.setTitle("Laporan");
        toolbar.setNavigationIcon(R.mipmap.icon_menu);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    DrawerLayout drawer = (DrawerLayout) getActivity().findViewById(R.id.drawer_layout);
                    drawer.openDrawer(Gravity.START);
                } catch (Exception e) {
                
                }
            }
        });
        
        return rootView;
    }
    
    /**
     * Formats a numeric string with dots between thousands and no decimals. For example,
     * "1234567.5" parses to 1234567.5, formats as "1,234,568", and is returned as "1.234.568".
     */
    public static String currencyFormat(String amount) {
        double value = 0;
        try {
            // A string that does not parse leaves value at 0, so the result is "0".
            value = new Double(amount);
        } catch (NumberFormatException e) {
    
        }
        // The pattern has no fraction digits, so DecimalFormat rounds half-even: "2.5" becomes "2"
        // and "3.5" becomes "4".
        DecimalFormat formatter = new DecimalFormat("###,###,###");
        // The symbols come from the default locale; the replace only changes output where that
        // locale groups with a comma, otherwise the string is returned as formatted.
        return formatter.format(value).replaceAll(",", ".");
    }
}
