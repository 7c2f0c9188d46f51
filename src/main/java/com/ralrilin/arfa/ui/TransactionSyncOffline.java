/*
 * Builds the offline list of today's carts for the session outlet from the local SQLite database
 * and shows it with the sync adapter. All the work runs synchronously in onCreateView. It reads
 * the outlet id from the session and fetches that outlet's cart rows for today's date. For each
 * cart it copies the fields and counts the cart's items with a second query, then sets the adapter
 * once the list is complete.
 */
package com.ralrilin.arfa.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ralrilin.arfa.R;
import com.ralrilin.arfa.adapter.TransactionSyncAdapter;
import com.ralrilin.arfa.model.ModelTransactionSyncData;
import com.ralrilin.arfa.util.SQLiteHandler;
import com.ralrilin.arfa.util.SessionManager;
import com.ralrilin.arfa.util.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Today's local carts of the session outlet with their sync state.
 */
public class TransactionSyncOffline extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_transaction_sync_offline, container, false);
        ListView lv = (ListView) rootView.findViewById(R.id.listView);

        SQLiteHandler db = new SQLiteHandler(getActivity().getApplicationContext());
        SessionManager session = new SessionManager(getActivity().getApplicationContext());
        String outlet_id = session.getOutletSession().get(SessionManager.OUT_ID);

        List<ModelTransactionSyncData> transData = new ArrayList<>();
        List<HashMap<String, String>> data = db.getCartSync_List_Code(outlet_id, Utility.getDateTime("today"));
        for (int i = 0; i < data.size(); i++) {
            ModelTransactionSyncData transDataArray = new ModelTransactionSyncData();
            transDataArray.setCartCode(data.get(i).get("cart_code"));
            transDataArray.setCartTime(data.get(i).get("cart_date_time"));
            transDataArray.setCartPilot(data.get(i).get("user_fullname"));
            // One extra count query per cart, keyed by cart code, so n carts cost n+1 database
            // reads before the view is returned.
            transDataArray.setCartCount(db.getItems_Count_Code(data.get(i).get("cart_code")));
            // The stored cart_sync value is copied as it is, so each row shows the database's own
            // flag; the online list sets "1" instead.
            transDataArray.setCartSync(data.get(i).get("cart_sync"));
            transData.add(transDataArray);
        }
        lv.setAdapter(new TransactionSyncAdapter(getActivity(), R.layout.fragment_transaction_sync_list, transData));

        return rootView;
    }
}
