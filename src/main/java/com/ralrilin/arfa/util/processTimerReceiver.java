/*
 * Broadcast receiver that, when a mobile or wifi connection is up, uploads today's locally stored
 * carts and presence records for the outlet saved in the session. Each cart becomes one
 * addTransactionFinal call, with its order lines packed into a single string, and a successful
 * response marks that cart's sync status as "1" in SQLite. Each presence row is sent with
 * addPresenceFinal, and its response changes nothing locally. All calls are enqueued
 * asynchronously, so onReceive returns before any of them finish.
 */
package com.ralrilin.arfa.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralrilin.arfa.model.ModelProfile;
import com.ralrilin.arfa.model.ModelTransaction;
import com.ralrilin.arfa.remote.APIService;
import com.ralrilin.arfa.remote.RetrofitClient;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class processTimerReceiver extends BroadcastReceiver {

    private APIService mAPIService;
    private SQLiteHandler db;
    private SessionManager session;

    @Override
    public void onReceive(Context context, Intent intent) {
        // With neither network connected, the broadcast is ignored and nothing is read or sent.
        if (Utility.isConnection(context)) {
            // The API client, database helper and session are created afresh for each broadcast.
            mAPIService = RetrofitClient.getClient(AppConfig.BASE_URL).create(APIService.class);
            db = new SQLiteHandler(context.getApplicationContext());
            session = new SessionManager(context.getApplicationContext());

            HashMap<String, String> user_outlet = session.getOutletSession();
            final String outlet_id = user_outlet.get(SessionManager.OUT_ID);
            String outletName = user_outlet.get(SessionManager.OUT_NAME);
            String outletProvince = user_outlet.get(SessionManager.OUT_PROV);


            final String todayDate = Utility.getDateTime("today");
            final String yesterdayDate = Utility.getDateTime("yesterday");

            final List<HashMap<String, String>> data = db.getCart_List_Date(outlet_id, todayDate);

            // Parallel arrays, one slot per cart row, all filled at the same index i.
            final String[] user_id = new String[data.size()];
            final String[] cart_code = new String[data.size()];
            final String[] cart_cost = new String[data.size()];
            final String[] cart_order = new String[data.size()];
            final String[] cart_waiting = new String[data.size()];
            final String[] cart_payment = new String[data.size()];
            final String[] cart_pay = new String[data.size()];
            final String[] cart_pay_return = new String[data.size()];
            final String[] cart_date = new String[data.size()];
            final String[] cart_date_time = new String[data.size()];
            for (int i = 0; i < data.size(); i++) {
                user_id[i] = data.get(i).get("user_id");
                cart_code[i] = data.get(i).get("cart_code");
                cart_cost[i] = data.get(i).get("cart_cost");
                cart_order[i] = data.get(i).get("cart_order");
                cart_waiting[i] = data.get(i).get("cart_waiting");
                cart_payment[i] = data.get(i).get("cart_payment");
                cart_pay[i] = data.get(i).get("cart_pay");
                cart_pay_return[i] = data.get(i).get("cart_pay_return");
                cart_date[i] = data.get(i).get("cart_date");
                cart_date_time[i] = data.get(i).get("cart_date_time");

                // Items of the cart as "qty.items_id," pairs
                final List<HashMap<String, String>> datasub = db.getCartOrder_List(cart_code[i]);
                // Builds "qty.items_id," for each order line with a trailing comma; lines of 2 ×
                // item 15 and 1 × item 7 give "2.15,1.7,", and a cart with no lines gives an empty
                // string.
                StringBuffer buffer = new StringBuffer();
                for (int j = 0; j < datasub.size(); j++) {
                    buffer.append(datasub.get(j).get("qty") + "." + datasub.get(j).get("items_id") + ",");
                }

                String items_id = String.valueOf(buffer);
                // Copied into a final local because the callback cannot capture the loop index,
                // and each callback must update its own cart.
                final String code = cart_code[i];

                mAPIService.addTransactionFinal(user_id[i], outlet_id, cart_code[i], cart_cost[i], cart_order[i], cart_waiting[i], cart_payment[i], cart_pay[i], cart_pay_return[i], cart_date[i], cart_date_time[i], "1", items_id).enqueue(new Callback<ModelTransaction>() {
                    @Override
                    public void onResponse(Call<ModelTransaction> call, Response<ModelTransaction> response) {
                        try {
                            if (response.isSuccessful()) {
                                // isSuccessful accepts any 2xx status; a failed or non-2xx call
                                // leaves the cart's sync status unchanged.
                                db.updateCartSync_Status(code, "1");
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onFailure(Call<ModelTransaction> call, Throwable t) {

                    }
                });
            }

            /*
                Presence Day
             */
            final List<HashMap<String, String>> datapresence = db.getPresenceDay_List(outlet_id, todayDate);

            // Parallel arrays for today's presence rows, filled at index k like the cart arrays
            // above.
            final String[] user_id_presence = new String[datapresence.size()];
            final String[] date = new String[datapresence.size()];

            for (int k = 0; k < datapresence.size(); k++) {
                user_id_presence[k] = datapresence.get(k).get("user_id");
                date[k] = datapresence.get(k).get("date");
                final String date_time = datapresence.get(k).get("date_time");

                // The outcome is ignored, so a presence row is neither marked nor retried here.
                mAPIService.addPresenceFinal(user_id_presence[k], outlet_id, date[k], date_time).enqueue(new Callback<ModelProfile>() {
                    @Override
                    public void onResponse(Call<ModelProfile> call, Response<ModelProfile> response) {
                        try {
                            if (response.isSuccessful()) {

                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onFailure(Call<ModelProfile> call, Throwable t) {

                    }
                });
            }
        }
    }
}
