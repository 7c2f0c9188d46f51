/*
 * Lists presence records stored locally for the current outlet on yesterday's date and, depending
 * on the logged-in role, hides or wires two navigation buttons. Rows from db.getPresenceDay_List
 * are copied field by field into ModelPresenceData objects and shown through
 * PresenceLastDayAdapter. With role "outlet" the buttons open PresenceAdd or PresenceMobile in the
 * content frame with a back stack entry. With role "pilot" both buttons are hidden. The toolbar is
 * reset to the menu icon, which opens the navigation drawer.
 */
package com.ralrilin.arfa.ui;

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
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrilin.arfa.R;
import com.ralrilin.arfa.adapter.PresenceLastDayAdapter;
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

public class PresenceLastDay extends Fragment {

    Fragment fragment = null;
    private APIService mAPIService;
    TextView presenceDate, presenceCount;
    private SessionManager session;
    PresenceLastDayAdapter adapter;
    ListView lv;
    private SQLiteHandler db;

    public PresenceLastDay(){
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
        final String userId = user.get("user_id");
        final String user_role = user.get("user_role");
        HashMap<String, String> user_outlet = session.getOutletSession();
        final String outlet_id = user_outlet.get("outlet_id");
        final String outletName = user_outlet.get("outlet_name");
        final String outletProvince = user_outlet.get("outlet_province");

        // Utility.getDateTime("yesterday") supplies the date key, so the list only contains rows
        // whose stored date equals that string.
        String yesterdayDate = Utility.getDateTime("yesterday");

        List<ModelPresenceData> transData = new ArrayList<ModelPresenceData>();
        List<HashMap<String, String>> data = db.getPresenceDay_List(outlet_id, yesterdayDate);
        // With no rows for that outlet and date the loop never runs, no adapter is set and the
        // list stays empty.
        for(int i=0; i<data.size(); i++) {
            ModelPresenceData transDataArray = new ModelPresenceData();

            // The row id is taken from the user_id column, so each list entry identifies the user
            // who was present rather than a separate record id.
            transDataArray.setPresenceId(data.get(i).get("user_id"));
            // A missing first or last name column becomes the text "null" through string
            // concatenation.
            transDataArray.setPresenceFullname(data.get(i).get("user_first_name")+" "+data.get(i).get("user_last_name"));
            transDataArray.setPresenceAvatar(data.get(i).get("user_avatar"));
            transDataArray.setPresenceDate(data.get(i).get("date"));
            transDataArray.setPresenceTime(data.get(i).get("date_time"));
            transData.add(transDataArray);
            // The adapter is recreated on each pass over the growing list; only the one from the
            // final pass stays on the ListView.
            adapter = new PresenceLastDayAdapter(getContext(), R.layout.fragment_presence_list, transData);
            lv.setAdapter(adapter);
        }

        // The role is compared exactly; a role other than "pilot" or "outlet" leaves both buttons
        // visible but with no click listeners.
        if(user_role.equals("pilot")){
            Button btn_pilot = (Button) rootView.findViewById(R.id.btn_pilot);
            btn_pilot.setVisibility(View.GONE);

            Button btn_pilot_mobile = (Button) rootView.findViewById(R.id.btn_pilot_mobile);
            btn_pilot_mobile.setVisibility(View.GONE);
        }
        else if(user_role.equals("outlet")){
            // Listeners are attached only for the outlet role, and any exception while attaching
            // them is swallowed, leaving the buttons inert.
            try {
                rootView.findViewById(R.id.btn_pilot).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Fragment fragment = new PresenceAdd();
                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        // Replacing content_frame and adding to the back stack means Back from
                        // PresenceAdd or PresenceMobile returns to this list.
                        fragmentTransaction.replace(R.id.content_frame, fragment);
                        fragmentTransaction.addToBackStack(null);
                        fragmentTransaction.commit();
                    }
                });

                rootView.findViewById(R.id.btn_pilot_mobile).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Fragment fragment = new PresenceMobile();
                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.replace(R.id.content_frame, fragment);
                        fragmentTransaction.addToBackStack(null);
                        fragmentTransaction.commit();
                    }
                });
            } catch (Exception e){}
        }

        // The host activity's toolbar is reset to the menu icon, because screens such as
        // PresenceAdd switch it to a back arrow.
        final Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
        toolbar.setTitle("Absensi");
        toolbar.setNavigationIcon(R.mipmap.icon_menu);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // If the activity has no drawer_layout the cast or call throws, the exception
                    // is swallowed and the tap does nothing.
                    final DrawerLayout drawer = (DrawerLayout) getActivity().findViewById(R.id.drawer_layout);
                    drawer.openDrawer( Gravity.START);
                }catch (Exception e){
                }
            }
        });

        return rootView;
    }
}
