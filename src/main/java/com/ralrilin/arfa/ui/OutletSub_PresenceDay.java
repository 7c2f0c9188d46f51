/*
 * Lists today's presence records for one outlet. onCreateView takes outlet_id and outlet_name from
 * its arguments and asks the API for presence on the date from Utility.getDateTime("today"). The
 * callback then either fills the list or shows an empty-state image. The toolbar's back button
 * rebuilds OutletSub with the same two arguments, so the outlet choice is carried back.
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.ralrilin.arfa.R;
import com.ralrilin.arfa.adapter.PresenceThisDayAdapter;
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

public class OutletSub_PresenceDay extends Fragment {
    ListView lv;
    PresenceThisDayAdapter adapter;
    View rootView;
    Fragment fragment = null;
    private SessionManager session;
    private SQLiteHandler db;
    private APIService mAPIService;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_presence_lm, container ,false);
        lv = (ListView) rootView.findViewById(R.id.listView);
        mAPIService = RetrofitClient.getClient(AppConfig.BASE_URL).create(APIService.class);
        db = new SQLiteHandler(getActivity().getApplicationContext());
        session = new SessionManager(getActivity().getApplicationContext());
        HashMap<String, String> user = session.getLoginSession();
        String user_id = user.get("user_id");
        String user_role = user.get("user_role");

        // outlet_id keys the request, and both values are passed back to OutletSub on back
        // navigation, so both must be present.
        Bundle bundle = this.getArguments();
        final String outlet_id = bundle.getString("outlet_id");
        final String outlet_name = bundle.getString("outlet_name");

        // Computed once per view creation and sent as the date of the presence request.
        final String todayDate = Utility.getDateTime("today");
        // Final so the callback can reach it; its visibility is only changed after a 200 response.
        final ImageView image_empty = (ImageView) rootView.findViewById(R.id.image_empty);

        try {
            // Accumulates the response rows. It is created before the call so the anonymous
            // callback can capture it.
            final List<ModelPresenceData> transData = new ArrayList<>();
            mAPIService.list_PresenceOutlet(outlet_id, todayDate).enqueue(new Callback<ModelPresenceDetail>() {
                @Override
                public void onResponse(Call<ModelPresenceDetail> call, Response<ModelPresenceDetail> response) {
                    // Non-200 responses leave both the list and the empty image untouched, with no
                    // message.
                    if(response.code() == 200){
                        // An empty data list shows image_empty; otherwise the image is hidden
                        // before the rows are copied.
                        if(response.body().getData().size()>0) {
                            // Any exception while copying rows or attaching the adapter is
                            // swallowed. Because the image was hidden first, this leaves both the
                            // image and the list empty.
                            try {
                                image_empty.setVisibility(View.GONE);
                                for (int i = 0; i < response.body().getData().size(); i++) {
                                    transData.add(response.body().getData().get(i));
                                }
                                adapter = new PresenceThisDayAdapter(getActivity(), R.layout.fragment_presence_list, transData);
                                lv.setAdapter(adapter);
                            }
                            catch (Exception e) {

                            }
                        } else {
                            image_empty.setVisibility(View.VISIBLE);
                        }
                    }
                }

                @Override
                public void onFailure(Call<ModelPresenceDetail> call, Throwable t) {
                    try {
                        // Guarded because getContext() is null if the fragment is detached when
                        // the failure arrives.
                        Toast.makeText(getContext(), "Connection Failure", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {

                    }
                }
            });
            lv.setAdapter(adapter);
        }
        catch (Exception e) {

        }

        // This is the host activity's toolbar, so its title and back listener are replaced each
        // time this view is created.
        Toolbar toolbar = ((Toolbar) getActivity().findViewById(R.id.toolbar));
        toolbar.setTitle("Absensi");
        toolbar.setNavigationIcon(R.mipmap.icon_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Bundle sBundle = new Bundle();
                    sBundle.putString("outlet_id", outlet_id);
                    sBundle.putString("outlet_name", outlet_name);
                    // Back creates a fresh OutletSub rather than popping. The transaction is still
                    // added to the back stack, so the system back key can return here.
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
