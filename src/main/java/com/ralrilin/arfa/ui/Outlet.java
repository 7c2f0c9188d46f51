/*
 * Lists the outlets that belong to the logged-in partner and opens one when tapped. The user id
 * comes from the SessionManager login map and is sent with list_Outlet_by_Partner. On a 200
 * response the outlets are copied into transData and shown through an OutletAdapter, and a click
 * listener is installed that opens OutletSub with the tapped outlet's id and name. Failures only
 * show a toast. The activity's toolbar is retitled and its navigation icon opens the drawer.
 */
package com.ralrilin.arfa.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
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
import android.widget.Toast;

import com.ralrilin.arfa.R;
import com.ralrilin.arfa.adapter.OutletAdapter;
import com.ralrilin.arfa.model.ModelOutletData;
import com.ralrilin.arfa.model.ModelOutletDetail;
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

public class Outlet extends Fragment {

    ListView lv;
    OutletAdapter adapter;
    Fragment fragment = null;
    private SQLiteHandler db;
    private SessionManager session;
    private APIService mAPIService;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_outlet, container, false);
        lv = rootView.findViewById(R.id.listView);

        mAPIService = RetrofitClient.getClient(AppConfig.BASE_URL).create(APIService.class);

        db = new SQLiteHandler(getActivity().getApplicationContext());
        session = new SessionManager(getActivity().getApplicationContext());

        // getLoginSession returns a map; a missing "user_id" entry yields null, which is still
        // passed to the request.
        HashMap<String, String> user = session.getLoginSession();
        String user_id = user.get("user_id");

        final List<ModelOutletData> transData = new ArrayList<>();
        try {
            mAPIService.list_Outlet_by_Partner(user_id).enqueue(new Callback<ModelOutletDetail>() {
                @Override
                public void onResponse(@NonNull Call<ModelOutletDetail> call, @NonNull Response<ModelOutletDetail> response) {
                    // Non-200 responses leave the list empty and without a click listener.
                    if (response.code() == 200) {
                        try {
                            // An exception here, such as a null body, is discarded before the
                            // adapter is set, yet the click listener below is still installed.
                            for (int i = 0; i < response.body().getData().size(); i++) {
                                transData.add(response.body().getData().get(i));
                            }
                            adapter = new OutletAdapter(getActivity(), R.layout.fragment_outlet_list, transData);
                            lv.setAdapter(adapter);
                        } catch (Exception ignored) {

                        }
                        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                Bundle sBundle = new Bundle();
                                // Rows are indexed into the response list, which transData mirrors
                                // in order, so the tapped position picks the same outlet's id and
                                // name.
                                sBundle.putString("outlet_id", response.body().getData().get(position).getOutletId());
                                sBundle.putString("outlet_name", response.body().getData().get(position).getOutletName());
                                // OutletSub receives "outlet_id" and "outlet_name"; OutletChartDay
                                // rebuilds the same two keys when it returns to OutletSub.
                                Fragment fragment = new OutletSub();
                                fragment.setArguments(sBundle);
                                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                                fragmentTransaction.replace(R.id.content_frame, fragment);
                                fragmentTransaction.addToBackStack(null);
                                fragmentTransaction.commit();
                            }
                        });
                    }
                }

                @Override
                public void onFailure(@NonNull Call<ModelOutletDetail> call, @NonNull Throwable t) {
                    try {
                        Toast.makeText(getContext(), "Connection Failure", Toast.LENGTH_SHORT).show();
                    } catch (Exception ignored) {

                    }
                }
            });
            // This runs before onResponse because enqueue is asynchronous, so adapter is null on
            // first creation and the callback supplies the real one.
            lv.setAdapter(adapter);
        }catch (Exception ignored) {

        }

        Toolbar toolbar = getActivity().findViewById(R.id.toolbar);
        toolbar.setTitle("Gerai");
        toolbar.setNavigationIcon(R.mipmap.icon_menu);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A detached fragment or a missing drawer_layout throws here, and the exception is
                // discarded.
                try {
                    DrawerLayout drawer = getActivity().findViewById(R.id.drawer_layout);
                    drawer.openDrawer(Gravity.START);
                } catch (Exception ignored) {

                }
            }
        });

        return rootView;

    }

}
