/*
 * Shows today's carts of the session outlet as the server reports them, using the same row model
 * and adapter as the offline list. onCreateView returns the layout at once and only starts an
 * asynchronous request. The list stays empty until the callback runs. RetrofitClient posts that
 * callback to the main looper, where it copies each server cart into a sync row and sets the
 * adapter. A failed request only shows a toast, and nothing is retried.
 */
package com.ralrilin.arfa.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.ralrilin.arfa.R;
import com.ralrilin.arfa.adapter.TransactionSyncAdapter;
import com.ralrilin.arfa.model.ModelTransactionListData;
import com.ralrilin.arfa.model.ModelTransactionListDetail;
import com.ralrilin.arfa.model.ModelTransactionSyncData;
import com.ralrilin.arfa.remote.APIService;
import com.ralrilin.arfa.remote.RetrofitClient;
import com.ralrilin.arfa.util.AppConfig;
import com.ralrilin.arfa.util.SessionManager;
import com.ralrilin.arfa.util.Utility;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Today's carts of the session outlet as the server holds them; all of them count as synced.
 */
public class TransactionSyncOnline extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_transaction_sync_online, container, false);
        final ListView lv = (ListView) rootView.findViewById(R.id.listView);

        // A new Retrofit client is built on every view creation and reads AppConfig.BASE_URL at
        // that moment, so a URL set beforehand, as the tests do, is the one used.
        APIService mAPIService = RetrofitClient.getClient(AppConfig.BASE_URL).create(APIService.class);
        SessionManager session = new SessionManager(getActivity().getApplicationContext());
        String outlet_id = session.getOutletSession().get(SessionManager.OUT_ID);

        mAPIService.detailTransactionOutlet(outlet_id, Utility.getDateTime("today")).enqueue(new Callback<ModelTransactionListDetail>() {
            @Override
            public void onResponse(Call<ModelTransactionListDetail> call, Response<ModelTransactionListDetail> response) {
                // For a non-2xx answer Retrofit's body() is null, and a missing data key gives a
                // null list; either makes the loop throw, and the catch then leaves the list empty
                // with no message.
                try {
                    List<ModelTransactionSyncData> transData = new ArrayList<>();
                    for (ModelTransactionListData cart : response.body().getData()) {
                        ModelTransactionSyncData transDataArray = new ModelTransactionSyncData();
                        transDataArray.setCartCode(cart.getCartCode());
                        transDataArray.setCartTime(cart.getCartTime());
                        transDataArray.setCartPilot(cart.getCartPilot());
                        transDataArray.setCartCount(cart.getCartCount());
                        // Every server cart gets the value "1", the sent state, so the adapter
                        // draws all rows of this list as synced.
                        transDataArray.setCartSync("1");
                        transData.add(transDataArray);
                    }
                    lv.setAdapter(new TransactionSyncAdapter(getActivity(), R.layout.fragment_transaction_sync_list, transData));
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(Call<ModelTransactionListDetail> call, Throwable t) {
                try {
                    // The catch also covers a failure that arrives after the fragment has lost its
                    // context, when building the toast would throw.
                    Toast.makeText(getContext(), "Connection Failure", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                }
            }
        });

        return rootView;
    }
}
