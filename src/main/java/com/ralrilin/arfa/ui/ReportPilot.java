/*
 * Shows the pilots of the outlet stored in the session and opens a one-day report for a pilot when
 * its row is tapped. onCreateView inflates the layout, builds the Retrofit service and reads the
 * outlet id from SessionManager. Only when isConnectingToInternet finds a connected network does
 * it queue list_Report_Pilot_by_Outlet. The callback copies the returned rows into a list,
 * attaches the row click handler and installs a ReportPilotAdapter. The activity's toolbar is
 * retitled, and its navigation icon opens the drawer.
 */
package com.ralrilin.arfa.ui;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrilin.arfa.R;
import com.ralrilin.arfa.adapter.ReportPilotAdapter;
import com.ralrilin.arfa.model.ModelReportPilotData;
import com.ralrilin.arfa.model.ModelReportPilotDetail;
import com.ralrilin.arfa.remote.APIService;
import com.ralrilin.arfa.remote.RetrofitClient;
import com.ralrilin.arfa.util.AppConfig;
import com.ralrilin.arfa.util.SQLiteHandler;
import com.ralrilin.arfa.util.SessionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReportPilot extends Fragment {

    private SQLiteHandler db;
    private APIService mAPIService;
    ListView lv;
    ReportPilotAdapter adapter;
    TextView empty_text;
    private SessionManager session;

    public ReportPilot() {
    }

    Fragment fragment = null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_report_pilot, container, false);

        lv = (ListView) rootView.findViewById(R.id.listView);

        // Creates the APIService proxy. Each endpoint call returns a Call that is enqueued, so
        // responses arrive asynchronously after onCreateView has returned.
        mAPIService = RetrofitClient.getClient(AppConfig.BASE_URL).create(APIService.class);

        db = new SQLiteHandler(getActivity().getApplicationContext());

        // session manager
        session = new SessionManager(getActivity().getApplicationContext());

        // fetching list item from session
        HashMap<String, String> user = session.getLoginSession();
        final String userId = user.get("user_id");
        final String userRole = user.get("user_role");

        // fetching data to list from session
        HashMap<String, String> user_outlet = session.getOutletSession();
        // The outlet id is the value this fragment sends to the server; it selects which outlet's
        // pilots are listed.
        final String outlet_id = user_outlet.get("outlet_id");
        String outletName = user_outlet.get("outlet_name");
        String outletProvince = user_outlet.get("outlet_province");

        /*** Check Connection ***/
        if (isConnectingToInternet(getActivity())) {

            // Declared final so the anonymous Callback can capture it. It is the list that backs
            // the adapter once it is filled.
            final List<ModelReportPilotData> transData = new ArrayList<>();

            try {

                mAPIService.list_Report_Pilot_by_Outlet(outlet_id).enqueue(new Callback<ModelReportPilotDetail>() {

                    @Override
                    public void onResponse(Call<ModelReportPilotDetail> call, final Response<ModelReportPilotDetail> response) {

                        // Only HTTP 200 fills the list. Any other status leaves the screen empty
                        // and shows no message.
                        if (response.code() == 200) {

                            try {

                                // Copies every returned item in server order, so row position i
                                // matches index i of response.body().getData(). The click handler
                                // depends on this match.
                                for (int i = 0; i < response.body().getData().size(); i++) {
                                    transData.add(response.body().getData().get(i));
                                }

                                // The listener is attached only after a successful response, so
                                // rows become tappable only once data has arrived.
                                lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        Bundle arg = new Bundle();

                                        // ReportPilotThisDay reads pilot_id and pilot_fullname
                                        // from getArguments() in its onCreateView, so both keys
                                        // must be set on this instance.
                                        Fragment fragment = new ReportPilotThisDay();
                                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                                        fragmentTransaction.replace(R.id.content_frame, fragment);
                                        // Adding the transaction to the back stack lets the system
                                        // Back key return to this pilot list.
                                        fragmentTransaction.addToBackStack(null);
                                        fragmentTransaction.commit();

                                        arg.putString("pilot_id", response.body().getData().get(position).getPilotId());
                                        arg.putString("pilot_fullname", response.body().getData().get(position).getPilotName());

                                        // The arguments are attached after commit(). commit() only
                                        // schedules the transaction, so they are in place when the
                                        // new fragment builds its view.
                                        fragment.setArguments(arg);
                                    }
                                });

                                // Built here rather than earlier so the adapter wraps transData
                                // after it has been filled.
                                adapter = new ReportPilotAdapter(getActivity(), R.layout.fragment_report_pilot_list, transData);
                                lv.setAdapter(adapter);

                            } catch (Exception ex) {
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ModelReportPilotDetail> call, Throwable t) {
                        try {

                            // onFailure receives transport errors such as an unreachable host or a
                            // timeout. HTTP error statuses arrive in onResponse instead.
                            Toast.makeText(getContext(), "Connection Failure", Toast.LENGTH_SHORT).show();

                        } catch (Exception ex) {
                        }
                    }

                });
                // This runs right after queueing, before the callback can deliver. It installs
                // whatever adapter the field holds at this moment; the filled adapter is set later
                // in onResponse.
                lv.setAdapter(adapter);

            } catch (Exception e) {
                // Reached only if building or queueing the call throws. Failures of the request
                // itself go to onFailure.
                Toast.makeText(getContext(), "Koneksi Gagal", Toast.LENGTH_SHORT).show();
            }
        }

        // The toolbar belongs to the hosting activity, so each fragment resets its title, icon and
        // click handler when its view is created.
        Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
        toolbar.setTitle("Laporan");
        toolbar.setNavigationIcon(R.mipmap.icon_menu);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {

                    // Opens the navigation drawer from the start edge, which is the left side in
                    // left-to-right layouts.
                    DrawerLayout drawer = (DrawerLayout) getActivity().findViewById(R.id.drawer_layout);
                    drawer.openDrawer(Gravity.START);

                } catch (Exception ex) {
                }
            }
        });

        return rootView;
    }

    /*** Cek Koneksi Internet ***/
    public static boolean isConnectingToInternet(Context context) {

        // Returns true as soon as any network reported by ConnectivityManager is in the CONNECTED
        // state. A null service, a null array, or only networks that are connecting or
        // disconnected gives false.
        ConnectivityManager connectivity = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null)
                for (int i = 0; i < info.length; i++)
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }

        }
        return false;
    }

}
