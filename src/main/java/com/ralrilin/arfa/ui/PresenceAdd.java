/*
 * Builds a checklist of every locally stored user with role "pilot", shows how many presence rows
 * each already has at the current outlet today, and saves presence for the ones the user ticks.
 * onCreateView reads the outlet id from SessionManager and uses it both for the per-pilot count
 * query and for the inserts, so the SQLite database is the state this screen reads and writes. The
 * save button and the toolbar back arrow both end by replacing the content frame with a new
 * Presence fragment and pushing that change onto the back stack.
 */
package com.ralrilin.arfa.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.ralrilin.arfa.R;
import com.ralrilin.arfa.adapter.PresenceAddAdapter;
import com.ralrilin.arfa.model.ModelPresenceAddData;
import com.ralrilin.arfa.remote.APIService;
import com.ralrilin.arfa.remote.RetrofitClient;
import com.ralrilin.arfa.util.AppConfig;
import com.ralrilin.arfa.util.SQLiteHandler;
import com.ralrilin.arfa.util.SessionManager;
import com.ralrilin.arfa.util.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PresenceAdd extends Fragment {

    Fragment fragment = null;
    public static final String TAG = "";
    View rootView;
    private SessionManager session;
    PresenceAddAdapter adapter;
    private APIService mAPIService;
    ListView lv;
    private SQLiteHandler db;

    public PresenceAdd(){
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable final Bundle savedInstanceState) {

        mAPIService = RetrofitClient.getClient(AppConfig.BASE_URL).create(APIService.class);
        db = new SQLiteHandler(getActivity().getApplicationContext());
        session = new SessionManager(getActivity().getApplicationContext());

        // todayDate is the key for both counting and inserting presence, so the count shown next
        // to a pilot changes only for rows saved with this same date string; todayDateTime is
        // stored alongside as the timestamp.
        final String todayDate = Utility.getDateTime("today");
        final String todayDateTime = Utility.getDateTime("today_time");

        HashMap<String, String> user = session.getLoginSession();
        final String userRole = user.get("user_role");
        HashMap<String, String> user_outlet = session.getOutletSession();
        final String outlet_id = user_outlet.get("outlet_id");
        final String outletName = user_outlet.get("outlet_name");
        final String outletProvince = user_outlet.get("outlet_province");

        rootView = inflater.inflate(R.layout.fragment_presence_add, container, false);
        lv = (ListView)rootView.findViewById(R.id.listView);

        List<ModelPresenceAddData> transData = new ArrayList<ModelPresenceAddData>();
        List<HashMap<String, String>> data = db.getUserRole_List("pilot");
        // If no pilot rows exist the loop never runs, adapter stays null and the list stays empty.
        for(int i=0; i<data.size(); i++) {
            ModelPresenceAddData transDataArray = new ModelPresenceAddData();
            // PilotStatus counts this pilot's presence rows for this outlet and todayDate, for
            // example 0 before any save today and 1 after one save, and the adapter receives it
            // with the row.
            Integer PilotStatus = db.getPresence_Count(data.get(i).get("user_id"), outlet_id, todayDate);
            transDataArray.setPilotId(data.get(i).get("user_id"));
            // Java string concatenation turns a missing name column into the text "null", so a
            // pilot with no last name shows as "First null".
            transDataArray.setPilotName(data.get(i).get("user_first_name")+" "+data.get(i).get("user_last_name"));
            transDataArray.setPilotAvatar(data.get(i).get("user_avatar"));
            transDataArray.setPilotStatus(PilotStatus);

            Log.e(TAG, "User Count"+PilotStatus);
            transData.add(transDataArray);
            // A new adapter is built on every pass over the growing list, so after the last pass
            // the ListView holds one adapter covering all pilots.
            adapter = new PresenceAddAdapter(getContext(), R.layout.fragment_presence_add_list, transData);
            lv.setAdapter(adapter);
        }

        rootView.findViewById(R.id.presence_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    // The ids returned by getchekboksample are passed straight to addPresence as
                    // user ids, one insert per entry.
                    final List<String> users_id = adapter.getchekboksample();
                    // With nothing ticked only a toast is shown; nothing is written and the screen
                    // stays open.
                    if (users_id.size() == 0) {
                        Toast.makeText(getActivity(), "Tidak ada absen yang dipilih", Toast.LENGTH_LONG).show();
                    }
                    else {
                        // The dialog is shown before the inserts and dismissed only after the
                        // navigation commit, so it covers the whole save.
                        final ProgressDialog csprogress = new ProgressDialog(getActivity());

                        csprogress.setMessage("Loading...");
                        csprogress.show();

                        for (int i = 0; i < users_id.size(); i++) {
                            String user_id = users_id.get(i);
                            // The insert runs for every ticked id without consulting PilotStatus,
                            // so saving a pilot who already has a row today adds another row and
                            // raises the count.
                            db.addPresence(user_id, outlet_id, "", todayDate, todayDateTime);

                            // The toast is raised inside the loop, once per saved id, so three
                            // ticked pilots queue three toasts.
                            Toast.makeText(getActivity(), "Berhasil menambah Absensi", Toast.LENGTH_SHORT).show();
                        }

                        try {
                            // After saving, the screen is replaced with Presence and added to the
                            // back stack, so Back returns to this form.
                            Fragment fragment = new Presence();
                            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                            fragmentTransaction.replace(R.id.content_frame, fragment);
                            fragmentTransaction.addToBackStack(null);
                            fragmentTransaction.commit();
                            csprogress.dismiss();
                        } catch (Exception e) {
                        }
                    }
                } catch (Exception e) {
                }
            }
        });

        // The toolbar belongs to the host activity; this fragment overwrites its title and
        // navigation icon, and the back arrow replaces the content with Presence instead of
        // popping the back stack.
        final Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
        toolbar.setTitle("Tambah Absensi");
        toolbar.setNavigationIcon(R.mipmap.icon_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Fragment fragment = new Presence();
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.content_frame, fragment);
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                }catch (Exception e){}
            }
        });

        return rootView;
    }
}
