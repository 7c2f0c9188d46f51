/*
 * Fetches and lists a month of presence records for one outlet, querying with the outlet_id
 * argument and Utility.getDateTime("this_month"). The response is copied into a list captured by
 * the callback, which is then bound to a PresenceThisMonthAdapter. No empty-state view is shown
 * when the list is empty. Back in the shared toolbar rebuilds OutletSub with the same outlet
 * arguments.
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

/**
 * Lists this month's presence records for one outlet.
 */
public class OutletSub_PresenceMonth extends Fragment {
    ListView lv;
    TextView presenceDate, presenceCount;
    PresenceThisMonthAdapter adapter;
    Fragment fragment = null;
    private SessionManager session;
    private SQLiteHandler db;
    private APIService mAPIService;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_presence_tm, container ,false);
        lv = (ListView) rootView.findViewById(R.id.listView);
        mAPIService = RetrofitClient.getClient(AppConfig.BASE_URL).create(APIService.class);
        db = new SQLiteHandler(getActivity().getApplicationContext());
        session = new SessionManager(getActivity().getApplicationContext());
        HashMap<String, String> user = session.getLoginSession();
        String user_id = user.get("user_id");
        String user_role = user.get("user_role");

        // The outlet arguments key the query and are handed back to OutletSub on back.
        Bundle bundle = this.getArguments();
        final String outlet_id = bundle.getString("outlet_id");
        final String outlet_name = bundle.getString("outlet_name");
        // Sent as the request's date parameter where the daily screen sends the today value; its
        // format comes from Utility.
        String thisMonth = Utility.getDateTime("this_month");

        try {
            // Created before the call so the anonymous callback can capture it; rows are added
            // only after a 200 response.
            final List<ModelPresenceData> transData = new ArrayList<>();
            mAPIService.list_PresenceOutlet(outlet_id, thisMonth).enqueue(new Callback<ModelPresenceDetail>() {
                @Override
                public void onResponse(Call<ModelPresenceDetail> call, Response<ModelPresenceDetail> response) {
                    // Other status codes are ignored, and the list stays empty with no message.
                    if(response.code() == 200){
                        // Copying and adapter setup share one try. An exception part-way, such as
                        // from a null body, leaves the list view without an adapter.
                        try {
                            for (int i = 0; i < response.body().getData().size(); i++) {
                                transData.add(response.body().getData().get(i));
                            }
                            // Created only once all rows are in transData, so the list is drawn
                            // from the full response.
                            adapter = new PresenceThisMonthAdapter(getActivity(), R.layout.fragment_presence_tm_list, transData);
                            lv.setAdapter(adapter);
                        }
                        catch (Exception e) {

                        }
                    }
                }

                @Override
                public void onFailure(Call<ModelPresenceDetail> call, Throwable t) {
                    try {
                        // Guarded because getContext() is null if the fragment is detached before
                        // the failure arrives.
                        Toast.makeText(getContext(), "Connection Failure", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {

                    }
                }
            });
        }
        catch (Exception e) {

        }

        // The toolbar belongs to the host activity, so this screen sets its own title and replaces
        // the back listener each time its view is created.
        Toolbar toolbar = ((Toolbar) getActivity().findViewById(R.id.toolbar));
        toolbar.setTitle("Presensi Bulan Ini");
        toolbar.setNavigationIcon(R.mipmap.icon_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Bundle sBundle = new Bundle();
                    sBundle.putString("outlet_id", outlet_id);
                    sBundle.putString("outlet_name", outlet_name);
                    // Back creates a new OutletSub instead of popping. Because this transaction is
                    // added to the back stack, the system back key can return to this screen.
                    Fragment fragment = new OutletSub();
                    fragment.setArguments(sBundle);
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.content_frame, fragment);
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                }
                catch (Exception e) {

                }
            }
        });

        return rootView;
    }
}
