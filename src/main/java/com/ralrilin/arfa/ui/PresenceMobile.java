/*
 * Lets a user search pilots by name for today's date and record presence for the chosen ones at
 * the session's outlet, both in the local SQLite store and through the remote API. onCreateView
 * reads the login and outlet session, then picks one of two layouts based on the connection state
 * at that moment. A search fills the shared adapter field, and Save depends on it: Save is refused
 * until a search has returned results, and it takes the selected ids from that adapter. A
 * successful add replaces this screen with Presence, and the toolbar back icon and the offline
 * retry button do the same.
 */
package com.ralrilin.arfa.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrilin.arfa.R;
import com.ralrilin.arfa.adapter.PresenceSearchAddAdapter;
import com.ralrilin.arfa.model.ModelPresenceAddData;
import com.ralrilin.arfa.model.ModelPresenceAddDetail;
import com.ralrilin.arfa.model.ModelPresenceSearchData;
import com.ralrilin.arfa.model.ModelPresenceSearchDetail;
import com.ralrilin.arfa.model.ModelProfile;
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

public class PresenceMobile extends Fragment {
    public static final String TAG = PresenceMobile.class.getSimpleName();

    /**
     * Set by the latest search: a new adapter when results come back, and null when a search finds
     * none. Save reads its selections from it.
     */
    PresenceSearchAddAdapter adapter;
    ListView lv;
    /**
     * Holds either the search layout or the offline layout, chosen in onCreateView. The search
     * callbacks look up the list through it.
     */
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

        // A new API client is built on every onCreateView from the shared base URL.
        mAPIService = RetrofitClient.getClient(AppConfig.BASE_URL).create(APIService.class);

        /* SQLite */
        db = new SQLiteHandler(getActivity().getApplicationContext());

        /* Session */
        session = new SessionManager(getActivity().getApplicationContext());

        /* HashMap - GET SESSION - USER */
        HashMap<String, String> user = session.getLoginSession();
        final String user_id         = user.get("user_id");
        final String user_role       = user.get("user_role");

        /* HashMap - GET SESSION - OUTLET */
        HashMap<String, String> user_outlet = session.getOutletSession();
        // outlet_id is the outlet under which every presence is saved and whose pilots are
        // fetched.
        final String outlet_id        = user_outlet.get("outlet_id");
        final String outlet_name      = user_outlet.get("outlet_name");
        final String outlet_province  = user_outlet.get("outlet_province");

        // todayDate is sent with the name search and stored with each local presence, while
        // todayDateTime is stored only in the local row.
        final String todayDate     = Utility.getDateTime("today");
        final String todayDateTime = Utility.getDateTime("today_time");

        // The connection is checked only once, here. If it is down, the offline layout with a
        // retry button is shown instead, and this screen is not rebuilt when the connection
        // returns.
        if (Utility.isConnection(getActivity())) {

            rootView = inflater.inflate(R.layout.fragment_presence_pilot, container, false);

            lv  = (ListView) rootView.findViewById(R.id.listView);

            final ImageView image_empty = (ImageView) rootView.findViewById(R.id.image_empty);

            /* Pilot Search */
            rootView.findViewById(R.id.btn_search_pilot).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    // The name field is looked up through the activity's view tree rather than
                    // rootView, so it is found only while this fragment's view is attached.
                    EditText    user_fullname_data = (EditText)getActivity().findViewById(R.id.edit_fullname);

                    String user_fullname = user_fullname_data.getText().toString();

                    // An empty name shows the empty image and a prompt instead of searching, and
                    // it leaves the previous adapter and results as they were.
                    if(user_fullname.equals("")){
                        image_empty.setVisibility(View.VISIBLE);
                        Toast.makeText(getContext(), "Masukkan Nama Pilot", Toast.LENGTH_SHORT).show();
                    } else {

                        image_empty.setVisibility(View.GONE);

                        // A fresh list is made for each search, so results from an earlier search
                        // are not mixed in.
                        final List<ModelPresenceSearchData> transData = new ArrayList<ModelPresenceSearchData>();

                        /* PRESENCE - LIST (SEARCH BY NAME) - API */
                        try {
                            mAPIService.list_Presence_by_Search(user_fullname, todayDate).enqueue(new Callback<ModelPresenceSearchDetail>() {
                                @Override
                                public void onResponse(Call<ModelPresenceSearchDetail> call, Response<ModelPresenceSearchDetail> response) {
                                    // The answer can arrive after the user has left this screen.
                                    // With no activity, the view work below is skipped.
                                    if (getActivity() == null) {
                                        return;
                                    }

                                    // Only a 200 answer is handled. Any other status leaves the
                                    // list and the adapter as they were.
                                    if (response.code() == 200) {
                                        if(response.body().getCount() > 0) {

                                            rootView.findViewById(R.id.listView).setVisibility(View.VISIBLE);

                                            for (int i = 0; i < response.body().getData().size(); i++) {

                                                transData.add(response.body().getData().get(i));
                                            }

                                            adapter = new PresenceSearchAddAdapter(getActivity(), R.layout.fragment_presence_add_list, transData);
                                            lv.setAdapter(adapter);

                                        } else {
                                            // Clearing the adapter makes Save refuse, because it
                                            // checks for a null adapter, until a later search
                                            // finds pilots.
                                            adapter = null;
                                            image_empty.setVisibility(View.VISIBLE);
                                            rootView.findViewById(R.id.listView).setVisibility(View.GONE);
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(Call<ModelPresenceSearchDetail> call, Throwable t) {
                                    // getContext() can be null once the fragment is detached, so
                                    // the toast is wrapped and any error is ignored.
                                    try {
                                        Toast.makeText(getContext(), "Connection Failure", Toast.LENGTH_SHORT).show();
                                    } catch (Exception e) {
                                    }

                                }
                            });

                            lv.setAdapter(adapter);
                        } catch (Exception e) {}
                    }

                }

            });

            /* Presence Save */
            rootView.findViewById(R.id.presence_save).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    EditText    user_fullname_data = (EditText)getActivity().findViewById(R.id.edit_fullname);

                    // Save checks only that the name field is not empty and that a search has
                    // listed pilots, not that the current results match the name.
                    if(user_fullname_data.getText().toString().equals("") || adapter == null){
                        Toast.makeText(getActivity(), "Masukkan list Pilot terlebih dahulu", Toast.LENGTH_LONG).show();
                    } else {
                        try {

                            // The list returned by the adapter is used as the ids of the pilots to
                            // mark present. An empty list stops here with a message, and each
                            // entry produces one local row and one add request.
                            List<String> users_id = adapter.getchekboksample();
                            if (users_id.size() == 0) {
                                Toast.makeText(getActivity(), "Tidak ada absen yang dipilih", Toast.LENGTH_LONG).show();
                            } else {

                                /* Progress Dialog */
                                final ProgressDialog csprogress = new ProgressDialog(getActivity());
                                csprogress.setMessage("Loading...");
                                csprogress.show();

                                // For three selected pilots, the loop writes three local rows and
                                // sends three add requests and three outlet pilot-list requests,
                                // all in flight at once.
                                for (int i = 0; i < users_id.size(); i++) {

                                    /* SQLite - ADD */
                                    db.addPresence(users_id.get(i), outlet_id, "", todayDate, todayDateTime);

                                    /* PRESENCE - ADD - API */
                                    mAPIService.addPresence(users_id.get(i), outlet_id).enqueue(new Callback<ModelProfile>() {
                                        @Override
                                        public void onResponse(Call<ModelProfile> call, Response<ModelProfile> response) {
                                            if (getActivity() == null) {
                                                return;
                                            }

                                            // Only the first successful add switches to Presence,
                                            // at once, so later answers find this screen no longer
                                            // added. Any other answer only dismisses the dialog.
                                            if(response.isSuccessful() && isAdded()) {

                                                /* Open Presence */
                                                Fragment fragment = new Presence();
                                                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                                                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                                                fragmentTransaction.replace(R.id.content_frame, fragment);
                                                fragmentTransaction.addToBackStack(null);

                                                // Commit the transaction
                                                fragmentTransaction.commit();
                                                // Running the replace immediately, rather than on a
                                                // later pass of the main loop, is what makes
                                                // isAdded() false for the answers still arriving.
                                                fragmentManager.executePendingTransactions();

                                                // The dialog belongs to the activity, not to this
                                                // fragment, so it is still showing after the replace
                                                // and must be dismissed here.
                                                csprogress.dismiss();
                                                Toast.makeText(getActivity(), "Berhasil menambah Absensi", Toast.LENGTH_SHORT).show();
                                            } else {
                                                csprogress.dismiss();
                                            }
                                        }

                                        @Override
                                        public void onFailure(Call<ModelProfile> call, Throwable t) {
                                            try {
                                                // A failed request also dismisses the shared dialog,
                                                // even while other requests in the same Save are
                                                // still pending.
                                                csprogress.dismiss();
                                                Toast.makeText(getContext(), "Connection Failure", Toast.LENGTH_SHORT).show();
                                            } catch (Exception e) {
                                            }

                                        }
                                    });

                                    try {

                                        /* PILOT USER CHECK FROM ONLINE DATABASE FOR ADD IF NOT DETECTED IN SQLITE LOCAL DATABASE */
                                        mAPIService.list_Pilot_by_Outlet(outlet_id).enqueue(new Callback<ModelPresenceAddDetail>() {
                                            @Override
                                            public void onResponse(Call<ModelPresenceAddDetail> call, Response<ModelPresenceAddDetail> response) {

                                                // This callback has no getActivity() check, since it
                                                // only writes to the local store opened from the
                                                // application context.
                                                if (response.code() == 200) {

                                                    if(response.body().getCount() > 0) {

                                                        for (int i = 0; i < response.body().getData().size(); i++) {

                                                            String user_id = response.body().getData().get(i).getPilotId();
                                                            String user_first_name = response.body().getData().get(i).getPilotName();
                                                            String user_avatar = response.body().getData().get(i).getPilotAvatar();
                                                            String user_join = response.body().getData().get(i).getPilotJoin();
                                                            String user_imei = "";

                                                            // A pilot is added only when no local row has that
                                                            // id, so repeated requests add no duplicates. New
                                                            // rows get role pilot, the join value from the
                                                            // server, and an email made of id, underscore and
                                                            // name: id 7 with name Ana gives 7_Ana followed by
                                                            // the fixed domain.
                                                            if (db.getUser_Count(user_id) == 0) {

                                                                /* DATABASE SQLite */
                                                                db.addUser(user_id, "", "", "pilot", "", user_first_name, "", user_id+"_"+user_first_name+"@gmail.com", user_avatar, user_join, user_imei);
                                                            }
                                                        }
                                                    }
                                                }
                                            }

                                            // A failed pilot-list request is ignored, and the
                                            // presence add above does not depend on it.
                                            @Override
                                            public void onFailure(Call<ModelPresenceAddDetail> call, Throwable t) {

                                            }
                                        });

                                    } catch (Exception e) {}

                                }

                            }


                        } catch (Exception e) {}

                    }
                }
            });

        } else {

            /* Layout Inflater (Empty Page) */
            rootView = inflater.inflate(R.layout.fragment_empty, container, false);

            /* ONCLICK LISTENER */
            TextView sendButton = (TextView) rootView.findViewById(R.id.try_again);
            // Retry opens a new Presence and shows the no-connection toast while there is still no
            // connection; the dialog is shown and dismissed within the same click.
            sendButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    /* Progress Dialog */
                    final ProgressDialog csprogress = new ProgressDialog(getActivity());
                    csprogress.setMessage("Loading...");
                    csprogress.show();

                    /* Open Presence */
                    Fragment fragment = new Presence();
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.content_frame, fragment);
                    fragmentTransaction.addToBackStack(null);

                    // Commit the transaction
                    fragmentTransaction.commit();

                    if (!Utility.isConnection(getActivity())) {
                        Toast.makeText(getContext(), "Tidak ada koneksi", Toast.LENGTH_LONG).show();
                    }
                    csprogress.dismiss();
                }
            });
        }

        /* Toolbar */
        Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
        /* SET TITLE ACTION BAR */
        toolbar.setTitle("Absensi");
        // The icon becomes a back arrow here, but pressing it pushes a new Presence instead of
        // popping the back stack, so each press adds another entry.
        toolbar.setNavigationIcon(R.mipmap.icon_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The try covers a press after the fragment is detached, when getActivity()
                // returns null.
                try {

                    /* Open Presence */
                    Fragment fragment = new Presence();
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.content_frame, fragment);
                    fragmentTransaction.addToBackStack(null);

                    // Commit the transaction
                    fragmentTransaction.commit();

                } catch (Exception e) {}
            }
        });

        return rootView;
    }
}
