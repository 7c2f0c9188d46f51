/*
 * Shows a list of news posts fetched from the server, or a retry screen when Utility.isConnection
 * reports no connection. With a connection, onCreateView starts the list request and returns the
 * list layout at once. The Retrofit callback later copies the posts into transData, builds the
 * adapter and sets up item clicks that open NewsSingle with the chosen post_id. Without a
 * connection, the retry button replaces this fragment with a fresh News, which runs the connection
 * check again. In both cases the hosting activity's toolbar is retitled and its navigation icon
 * opens the drawer, so the activity must supply toolbar, drawer_layout and content_frame views.
 */
package com.ralrilin.arfa.ui;

import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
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
import com.ralrilin.arfa.adapter.NewsAdapter;
import com.ralrilin.arfa.model.ModelNewsData;
import com.ralrilin.arfa.model.ModelNewsDetail;
import com.ralrilin.arfa.remote.APIService;
import com.ralrilin.arfa.remote.RetrofitClient;
import com.ralrilin.arfa.util.AppConfig;
import com.ralrilin.arfa.util.Utility;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class News extends Fragment {

    View rootView;
    Fragment fragment = null;
    ListView lv;
    NewsAdapter adapter;
    private APIService mAPIService;

    @Nullable
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The connection check decides which layout is inflated; only the connected branch assigns
        // lv, mAPIService and adapter.
        if(Utility.isConnection(getActivity())){

            rootView = inflater.inflate(R.layout.fragment_news, container, false);
            lv = rootView.findViewById(R.id.listView);

            mAPIService = RetrofitClient.getClient(AppConfig.BASE_URL).create(APIService.class);

            // The list is final so the anonymous callback can fill it, and it is allocated on each
            // view creation, so a recreated view starts empty rather than adding to an old list.
            final List<ModelNewsData> transData = new ArrayList<>();
            try {
                mAPIService.list_News().enqueue(new Callback<ModelNewsDetail>() {
                    @Override
                    public void onResponse(@NonNull Call<ModelNewsDetail> call, @NonNull Response<ModelNewsDetail> response) {
                        // Any other status code, like failures handled in onFailure, leaves the
                        // list empty with no adapter from this call. Inside, any exception, such
                        // as a null body, is discarded and the list stays as it was.
                        if (response.code() == 200) {
                            try {
                                for (int i = 0; i < response.body().getData().size(); i++) {
                                    transData.add(response.body().getData().get(i));
                                }
                                lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        Bundle sBundle = new Bundle();
                                        // position is looked up in the response list, which
                                        // transData copies item by item in the same order, so row
                                        // 3 of a five-post response sends post 3's post_id.
                                        sBundle.putString("post_id", response.body().getData().get(position).getPostId());
                                        Fragment fragment = new NewsSingle();
                                        fragment.setArguments(sBundle);
                                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                                        fragmentTransaction.replace(R.id.content_frame, fragment);
                                        // Adding to the back stack lets Back return to this list,
                                        // which onCreateView then rebuilds and fetches again.
                                        fragmentTransaction.addToBackStack(null);
                                        fragmentTransaction.commit();
                                    }
                                });
                                adapter = new NewsAdapter(getActivity(), R.layout.fragment_news_list, transData);
                                lv.setAdapter(adapter);
                            } catch (Exception ignored) {

                            }
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<ModelNewsDetail> call, @NonNull Throwable t) {
                        try {
                            Toast.makeText(getContext(), "Connection Failure", Toast.LENGTH_SHORT).show();
                        } catch (Exception ignored) {

                        }
                    }
                });
                // enqueue returns at once, so this runs before onResponse; on a fresh fragment
                // adapter is still null here, and the visible rows come from the adapter set
                // inside the callback.
                lv.setAdapter(adapter);
            } catch (Exception ignored) {

            }
        }else {

            rootView = inflater.inflate(R.layout.fragment_empty, container, false);

            TextView sendButton = rootView.findViewById(R.id.try_again);
            sendButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is shown and dismissed within this same click, before the
                    // committed transaction runs, because commit only schedules it.
                    final ProgressDialog csprogress = new ProgressDialog(getActivity());
                    csprogress.setMessage("Loading...");
                    csprogress.show();

                    Fragment fragment = new News();
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.content_frame, fragment);
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                    // This check runs again after the replacement is scheduled, so with no
                    // connection the user still gets a toast, and the new News shows the retry
                    // layout again.
                    if (!Utility.isConnection(getActivity())) {
                        Toast.makeText(getContext(), "Tidak ada koneksi", Toast.LENGTH_LONG).show();
                    }

                    csprogress.dismiss();
                }
            });

        }

        // The toolbar belongs to the activity, so each fragment resets its title, icon and
        // listener when its view is created.
        Toolbar toolbar = getActivity().findViewById(R.id.toolbar);
        toolbar.setTitle("News");
        toolbar.setNavigationIcon(R.mipmap.icon_menu);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Exceptions such as a detached fragment or a missing drawer are discarded, so the
                // tap does nothing.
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
