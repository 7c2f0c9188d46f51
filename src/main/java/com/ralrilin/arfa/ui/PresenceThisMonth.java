/*
 * Lists the logged-in user's presence records for the current month, fetched from the remote API
 * by user id and a month value from Utility. The request is sent while the view is created, and
 * the returned rows are shown through a month adapter when the answer arrives. The toolbar shows
 * the menu icon and opens the navigation drawer.
 */
package com.ralrilin.arfa.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrilin.arfa.R;
import com.ralrilin.arfa.adapter.PresenceThisMonthAdapter;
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

public class PresenceThisMonth extends Fragment {

    /**
     * Created only when a 200 answer arrives. Until then, the list has no adapter and shows
     * nothing.
     */
    PresenceThisMonthAdapter adapter;

    TextView presenceDate;
    TextView presenceCount;

    ListView lv;
    private SQLiteHandler db;
    private SessionManager session;
    private APIService mAPIService;

    /* Fragment */
    Fragment fragment = null;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_presence_tm, container, false);

        lv  = (ListView) rootView.findViewById(R.id.listView);

        mAPIService = RetrofitClient.getClient(AppConfig.BASE_URL).create(APIService.class);

        /* SQLite */
        db = new SQLiteHandler(getActivity().getApplicationContext());

        /* Session */
        session = new SessionManager(getActivity().getApplicationContext());

        /* HashMap - GET SESSION - USER */
        HashMap<String, String> user = session.getLoginSession();
        // Only user_id is used below, and it selects whose records are fetched.
        final String user_id         = user.get("user_id");
        final String user_role       = user.get("user_role");

        /* HashMap - GET SESSION - OUTLET */
        HashMap<String, String> user_outlet = session.getOutletSession();
        final String outlet_id        = user_outlet.get("outlet_id");
        final String outlet_name      = user_outlet.get("outlet_name");
        final String outlet_province  = user_outlet.get("outlet_province");

        /* This Month - Function */
        final String thisMonth = Utility.getDateTime("this_month");

        try {

            // The list is filled inside the callback, after onCreateView has already returned the
            // view.
            final List<ModelPresenceData> transData = new ArrayList<ModelPresenceData>();

            mAPIService.list_PresencePilot(user_id, thisMonth).enqueue(new Callback<ModelPresenceDetail>() {
                @Override
                public void onResponse(Call<ModelPresenceDetail> call, Response<ModelPresenceDetail> response) {

                    // Any status other than 200 leaves the list empty with no message, and only a
                    // transport failure shows a toast.
                    if (response.code() == 200) {
                        // A missing body throws on getData, which this try absorbs, leaving the
                        // list empty.
                        try {

                            for (int i = 0; i < response.body().getData().size(); i++) {

                                transData.add(response.body().getData().get(i));
                            }

                            adapter = new PresenceThisMonthAdapter(getActivity(), R.layout.fragment_presence_tm_list, transData);
                            lv.setAdapter(adapter);

                        } catch (Exception e) {
                        }

                    }
                }

                @Override
                public void onFailure(Call<ModelPresenceDetail> call, Throwable t) {
                    // The toast is guarded because the fragment may be detached when the failure
                    // arrives.
                    try {
                        Toast.makeText(getContext(), "Connection Failure", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                    }

                }
            });

        } catch (Exception e) {
        }

        /* Toolbar */
        Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
        /* SET TITLE ACTION BAR */
        toolbar.setTitle("Absensi");
        // The menu icon opens the navigation drawer from the start edge, and the try ignores a
        // missing drawer or a detached activity.
        toolbar.setNavigationIcon(R.mipmap.icon_menu);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    ((DrawerLayout) getActivity().findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START);
                } catch (Exception e) {
                }
            }
        });

        return rootView;
    }
}
