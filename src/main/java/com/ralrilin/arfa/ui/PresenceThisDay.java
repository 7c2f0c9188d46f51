/*
 * Shows today's presence list for the session's outlet, read only from the local SQLite store, and
 * gives outlet users two ways to add presence. The stored rows are copied into presence models and
 * shown through a day adapter. The role from the login session then decides the buttons: pilots
 * have both add buttons hidden, outlet users get them opening PresenceAdd or PresenceMobile, and
 * any other role sees the buttons with no action. The toolbar opens the navigation drawer.
 */
package com.ralrilin.arfa.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.ralrilin.arfa.R;
import com.ralrilin.arfa.adapter.PresenceThisDayAdapter;
import com.ralrilin.arfa.model.ModelPresenceData;
import com.ralrilin.arfa.remote.APIService;
import com.ralrilin.arfa.remote.RetrofitClient;
import com.ralrilin.arfa.util.AppConfig;
import com.ralrilin.arfa.util.SQLiteHandler;
import com.ralrilin.arfa.util.SessionManager;
import com.ralrilin.arfa.util.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PresenceThisDay extends Fragment {
    public static final String TAG = "";

    PresenceThisDayAdapter adapter;
    ListView lv;
    View rootView;
    private SQLiteHandler db;
    private SessionManager session;
    private APIService mAPIService;

    /* Fragment */
    Fragment fragment = null;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        /* Layout Inflater */
        rootView = inflater.inflate(R.layout.fragment_presence_lm, container, false);

        lv  = (ListView) rootView.findViewById(R.id.listView);

        mAPIService = RetrofitClient.getClient(AppConfig.BASE_URL).create(APIService.class);

        /* SQLite */
        db = new SQLiteHandler(getActivity().getApplicationContext());

        /* Session */
        session = new SessionManager(getActivity().getApplicationContext());

        String todayDate = Utility.getDateTime("today");
        String todayDateTime = Utility.getDateTime("today_time");

        /* HashMap - GET SESSION - USER */
        HashMap<String, String> user = session.getLoginSession();
        String user_id         = user.get("user_id");
        String user_role       = user.get("user_role");

        /* HashMap - GET SESSION - OUTLET */
        HashMap<String, String> user_outlet = session.getOutletSession();
        String outlet_id        = user_outlet.get("outlet_id");
        String outlet_name      = user_outlet.get("outlet_name");
        String outlet_province  = user_outlet.get("outlet_province");

        List<ModelPresenceData> transData = new ArrayList<ModelPresenceData>();

        /* SQLite - TODAY'S PRESENCE */
        List<HashMap<String, String>> data = db.getPresenceDay_List(outlet_id, todayDate);

        // If there is no row for today, no adapter is set and the list stays empty. Otherwise, the
        // adapter set on the last pass holds every row, because each pass rebuilds it over the
        // same growing list.
        for (int i = 0; i < data.size(); i++) {

            ModelPresenceData transDataArray = new ModelPresenceData();
            // The presence id shown is the user id from the row, and the time is the stored
            // date_time value.
            transDataArray.setPresenceId(data.get(i).get("user_id"));
            // The full name is the first name, a space, then the last name. An empty last name
            // leaves a trailing space, as in "Ana ".
            transDataArray.setPresenceFullname(data.get(i).get("user_first_name")+" "+data.get(i).get("user_last_name"));
            transDataArray.setPresenceAvatar(data.get(i).get("user_avatar"));
            transDataArray.setPresenceDate(data.get(i).get("date"));
            transDataArray.setPresenceTime(data.get(i).get("date_time"));

            transData.add(transDataArray);

            adapter = new PresenceThisDayAdapter(getContext(), R.layout.fragment_presence_list, transData);
            lv.setAdapter(adapter);
        }

        // The role is compared as an exact string. A role other than pilot or outlet leaves both
        // buttons visible with no click action.
        if(user_role.equals("pilot")){
            /* Hide the add buttons for pilots */
            Button btn_pilot = (Button) rootView.findViewById(R.id.btn_pilot);
            btn_pilot.setVisibility(View.GONE);
            Button btn_pilot_mobile = (Button) rootView.findViewById(R.id.btn_pilot_mobile);
            btn_pilot_mobile.setVisibility(View.GONE);
        } else if(user_role.equals("outlet")) {
            try {

                /* Presence Add & Menu */
                rootView.findViewById(R.id.btn_pilot).setOnClickListener(new View.OnClickListener() {
                    // Each click pushes the add screen onto the back stack, so Back returns to
                    // this list.
                    public void onClick(View v) {

                        /* Fragment */
                        Fragment fragment = new PresenceAdd();
                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.replace(R.id.content_frame, fragment);
                        fragmentTransaction.addToBackStack(null);

                        // Commit the transaction
                        fragmentTransaction.commit();
                    }
                });

                /* Presence Mobile & Menu */
                rootView.findViewById(R.id.btn_pilot_mobile).setOnClickListener(new View.OnClickListener() {
                    // Opens the name search screen, which records presence for selected pilots and
                    // then comes back to Presence.
                    public void onClick(View v) {

                        /* Fragment */
                        Fragment fragment = new PresenceMobile();
                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.replace(R.id.content_frame, fragment);
                        fragmentTransaction.addToBackStack(null);

                        // Commit the transaction
                        fragmentTransaction.commit();
                    }
                });
            } catch (Exception e) {}

        }

        /* Toolbar */
        Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
        /* SET TITLE ACTION BAR */
        toolbar.setTitle("Absensi");
        // Here the navigation icon is the menu and opens the drawer from the start edge. The try
        // ignores a missing drawer or a detached activity.
        toolbar.setNavigationIcon(R.mipmap.icon_menu);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    ((DrawerLayout) getActivity().findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START);
                } catch (Exception e) {}
            }
        });

        return rootView;
    }
}
