/*
 * Shows the logged-in user's presence records for last month, fetched from the remote API rather
 * than the local database. onCreateView starts an asynchronous list_PresencePilot call with the
 * user id and a date string from Utility.getDateTime("last_month"), then returns the view
 * immediately; the list is filled later in the callback. The toolbar is reset to the menu icon,
 * which opens the navigation drawer.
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
import com.ralrilin.arfa.adapter.PresenceLastMonthAdapter;
import com.ralrilin.arfa.model.ModelPresenceData;
import com.ralrilin.arfa.model.ModelPresenceDetail;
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

public class PresenceLastMonth extends Fragment {

    Fragment fragment = null;
    private APIService mAPIService;
    TextView presenceDate, presenceCount;
    private SessionManager session;
    PresenceLastMonthAdapter adapter;
    ListView lv;
    private SQLiteHandler db;

    public PresenceLastMonth(){
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_presence_lm, container, false);
        lv = (ListView)rootView.findViewById(R.id.listView);

        mAPIService = RetrofitClient.getClient(AppConfig.BASE_URL).create(APIService.class);
        db = new SQLiteHandler(getActivity().getApplicationContext());
        session = new SessionManager(getActivity().getApplicationContext());

        HashMap<String, String> user = session.getLoginSession();
        final String user_id = user.get("user_id");
        final String userRole = user.get("user_role");
        HashMap<String, String> user_outlet = session.getOutletSession();
        final String outletId = user_outlet.get("outlet_id");
        final String outletName = user_outlet.get("outlet_name");
        final String outletProvince = user_outlet.get("outlet_province");

        // The request sends the date string produced by Utility for "last_month", and the server
        // decides which records fall under it.
        String lastMonth = Utility.getDateTime("last_month");

        try {
            final List<ModelPresenceData> transData = new ArrayList<ModelPresenceData>();
            // enqueue runs the request off the main thread and delivers the callback later, so the
            // ListView is empty until a response arrives.
            mAPIService.list_PresencePilot(user_id, lastMonth).enqueue(new Callback<ModelPresenceDetail>() {
                @Override
                public void onResponse(Call<ModelPresenceDetail> call, Response<ModelPresenceDetail> response) {
                    // The response can arrive after the fragment has left its activity; returning
                    // here avoids building an adapter with no context.
                    if (getActivity() == null) {
                        return;
                    }
                    // Only status 200 fills the list; any other status leaves it empty and shows
                    // no message.
                    if (response.code() == 200) {
                        // Every item of the response body's data is copied into transData, and the
                        // adapter is built once after the loop.
                        for (int i = 0; i < response.body().getData().size(); i++) {
                            transData.add(response.body().getData().get(i));
                        }
                        adapter = new PresenceLastMonthAdapter(getActivity(), R.layout.fragment_presence_tm_list, transData);
                        lv.setAdapter(adapter);
                    }
                }

                @Override
                public void onFailure(Call<ModelPresenceDetail> call, Throwable t) {
                    try {
                        Toast.makeText(getContext(), "Connection Failure", Toast.LENGTH_SHORT).show();
                    } catch (Exception e){}
                }
            });
        } catch (Exception e){}

        // The host activity's toolbar is reset to the title and menu icon, and a tap opens the
        // drawer from the start edge; if drawer_layout is absent the exception is swallowed.
        final Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
        toolbar.setTitle("Absensi");
        toolbar.setNavigationIcon(R.mipmap.icon_menu);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    final DrawerLayout drawer = (DrawerLayout) getActivity().findViewById(R.id.drawer_layout);
                    drawer.openDrawer( Gravity.START);
                }catch (Exception e){
                }
            }
        });

        return rootView;
    }
}
