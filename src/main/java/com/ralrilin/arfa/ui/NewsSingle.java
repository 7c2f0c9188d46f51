/*
 * Shows the detail of one news post, identified by the "post_id" string argument that News puts in
 * the bundle. onCreateView inflates the detail layout, starts the detail request and returns. When
 * a 200 response arrives, its data items are copied into transData and shown through a
 * NewsSingleAdapter. The toolbar's back icon replaces this fragment with a new News list rather
 * than popping the back stack.
 */
package com.ralrilin.arfa.ui;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.ralrilin.arfa.R;
import com.ralrilin.arfa.adapter.NewsSingleAdapter;
import com.ralrilin.arfa.model.ModelNewsSingleData;
import com.ralrilin.arfa.model.ModelNewsSingleDetail;
import com.ralrilin.arfa.remote.APIService;
import com.ralrilin.arfa.remote.RetrofitClient;
import com.ralrilin.arfa.util.AppConfig;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewsSingle extends Fragment {

    ListView lv;
    NewsSingleAdapter adapter;
    private APIService mAPIService;

    @Nullable
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_news_detail, container, false);
        lv = rootView.findViewById(R.id.listView);

        mAPIService = RetrofitClient.getClient(AppConfig.BASE_URL).create(APIService.class);
        // getArguments() must be non-null here, so the fragment has to be created with
        // setArguments; a missing key passes a null post_id to detail_News.
        String post_id = getArguments().getString("post_id");

        final List<ModelNewsSingleData> transData = new ArrayList<>();
        try {
            mAPIService.detail_News(post_id).enqueue(new Callback<ModelNewsSingleDetail>() {
                @Override
                public void onResponse(@NonNull Call<ModelNewsSingleDetail> call, @NonNull Response<ModelNewsSingleDetail> response) {
                    // The response can arrive after the fragment is detached; returning early
                    // avoids building an adapter with a null context.
                    if (getActivity() == null) {
                        return;
                    }
                    // Non-200 responses fall through and leave the list without an adapter.
                    if (response.code() == 200) {
                        for (int i = 0; i < response.body().getData().size(); i++) {
                            transData.add(response.body().getData().get(i));
                        }
                        adapter = new NewsSingleAdapter(getActivity(), R.layout.fragment_news_detail_list, transData);
                        lv.setAdapter(adapter);
                    }
                }

                @Override
                public void onFailure(@NonNull Call<ModelNewsSingleDetail> call, @NonNull Throwable t) {
                    try {
                        Toast.makeText(getContext(), "Connection Failure", Toast.LENGTH_SHORT).show();
                    } catch (Exception ignored) {

                    }
                }
            });
            // This runs before the asynchronous response, so adapter is still null on first
            // creation; the callback sets the real adapter later.
            lv.setAdapter(adapter);
        }catch (Exception ignored) {

        }

        Toolbar toolbar = getActivity().findViewById(R.id.toolbar);
        toolbar.setTitle("News Detail");
        toolbar.setNavigationIcon(R.mipmap.icon_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {

                    Fragment fragment = new News();
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.content_frame, fragment);
                    // Each back tap pushes another entry, so system Back from the new list returns
                    // to this detail screen.
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();

                } catch (Exception ignored) {

                }
            }
        });

        return rootView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Only the home item is handled: it shows a short toast and returns true to consume the
        // event. Any other item goes to the default handling.
        switch (item.getItemId()) {
            case android.R.id.home:
                Toast.makeText(getContext(), "Klik", Toast.LENGTH_SHORT).show();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
