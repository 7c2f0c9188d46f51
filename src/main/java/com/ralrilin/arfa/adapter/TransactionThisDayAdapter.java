/*
 * Shows one row per ModelTransactionListData entry with cart code, time, pilot and count. Its
 * nested ViewHolder is also used by TransactionLastDayAdapter for the same four fields. Rows are
 * recycled through the view tag, and any exception while binding triggers a short toast.
 */
package com.ralrilin.arfa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrilin.arfa.R;
import com.ralrilin.arfa.model.ModelTransactionListData;

import java.util.List;

public class TransactionThisDayAdapter extends ArrayAdapter<ModelTransactionListData> {
    LayoutInflater vi;
    int Resource;
    ViewHolder holder;
    List<ModelTransactionListData> rtdList;
    Context context;
    public TransactionThisDayAdapter(Context context, int resource, List<ModelTransactionListData> objects) {
        super(context, resource, objects);
        vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Resource = resource;
        rtdList = objects;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        // The four text views are inflated and looked up only when no row is offered for reuse;
        // the holder is then kept in the tag.
        if (v == null) {
            holder = new ViewHolder();
            v = vi.inflate(Resource, null);
            holder.tvcart_code = (TextView) v.findViewById(R.id.cart_code);
            holder.tvcart_time = (TextView) v.findViewById(R.id.cart_time);
            holder.tvcart_pilot = (TextView) v.findViewById(R.id.cart_pilot);
            holder.tvcart_count = (TextView) v.findViewById(R.id.cart_count);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }
        try {
            holder.tvcart_code.setText(rtdList.get(position).getCartCode());
            holder.tvcart_time.setText(rtdList.get(position).getCartTime().trim());
            holder.tvcart_pilot.setText(rtdList.get(position).getCartPilot());
            // A null field throws here and the catch shows the toast; views set before the failure
            // keep their new values.
            holder.tvcart_count.setText(rtdList.get(position).getCartCount().toString());
        } catch (Exception e) {
            Toast.makeText(getContext(),"Koneksi Gagal",Toast.LENGTH_SHORT).show();
        }
        return v;
    }
    /**
     * Package-private so TransactionLastDayAdapter can create it and cast to it for its own rows.
     */
    static class ViewHolder {
        public TextView tvcart_code;
        public TextView tvcart_time;
        public TextView tvcart_pilot;
        public TextView tvcart_count;
    }
}
