/*
 * Shows one row per ModelTransactionSyncData entry with cart code, time, pilot, count and a
 * sync-state icon. Rows are recycled through a ViewHolder in the view tag. On each call getView
 * rebinds every view, including the icon. Exceptions while binding are caught with no action.
 */
package com.ralrilin.arfa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrilin.arfa.R;
import com.ralrilin.arfa.model.ModelTransactionSyncData;

import java.util.List;

public class TransactionSyncAdapter extends ArrayAdapter<ModelTransactionSyncData> {
    LayoutInflater vi;
    int Resource;
    ViewHolder holder;
    List<ModelTransactionSyncData> rtdList;
    Context context;
    public TransactionSyncAdapter(Context context, int resource, List<ModelTransactionSyncData> objects) {
        super(context, resource, objects);
        vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Resource = resource;
        rtdList = objects;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        // Only a fresh row is inflated and searched for its five child views; recycled rows reuse
        // the holder from their tag.
        if (v == null) {
            holder = new ViewHolder();
            v = vi.inflate(Resource, null);
            holder.tvcart_code = (TextView) v.findViewById(R.id.cart_code);
            holder.tvcart_time = (TextView) v.findViewById(R.id.cart_time);
            holder.tvcart_pilot = (TextView) v.findViewById(R.id.cart_pilot);
            holder.tvcart_count = (TextView) v.findViewById(R.id.cart_count);
            holder.tvcart_sync = (ImageView) v.findViewById(R.id.cart_sync);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }
        try {
            holder.tvcart_code.setText(rtdList.get(position).getCartCode());
            // Trimmed before display; a null time throws and is caught below.
            holder.tvcart_time.setText(rtdList.get(position).getCartTime().trim());
            holder.tvcart_pilot.setText(rtdList.get(position).getCartPilot());
            holder.tvcart_count.setText(rtdList.get(position).getCartCount().toString());
            // Only the exact string "1" counts as synced; any other value, such as "0" or "true",
            // shows the unchecked icon, and a null value throws into the catch. The icon is set in
            // both branches because a recycled row would otherwise keep the previous item's icon.
            if(rtdList.get(position).getCartSync().equals("1")) {
                holder.tvcart_sync.setImageResource(R.mipmap.icon_checked);
            } else {
                holder.tvcart_sync.setImageResource(R.mipmap.icon_unchecked);
            }
        } catch (Exception e) {

        }
        return v;
    }
    static class ViewHolder {
        public TextView tvcart_code;
        public TextView tvcart_time;
        public TextView tvcart_pilot;
        public TextView tvcart_count;
        public ImageView tvcart_sync;
    }
}
