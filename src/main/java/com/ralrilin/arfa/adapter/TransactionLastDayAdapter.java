/*
 * Shows one row per ModelTransactionListData entry with a cart code, time, pilot and count.
 * getView uses the ViewHolder type declared in TransactionThisDayAdapter, stores it in the row's
 * tag, and fills its four text views on every bind. Exceptions during binding are caught with no
 * action, and the row is returned either way.
 */
package com.ralrilin.arfa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ralrilin.arfa.R;
import com.ralrilin.arfa.model.ModelTransactionListData;

import java.util.List;

public class TransactionLastDayAdapter extends ArrayAdapter<ModelTransactionListData> {
    LayoutInflater vi;
    int Resource;
    /**
     * Typed with TransactionThisDayAdapter's holder because getView builds rows and reads them
     * back through that class.
     */
    TransactionThisDayAdapter.ViewHolder holder;
    List<ModelTransactionListData> rtdList;
    Context context;
    public TransactionLastDayAdapter(Context context, int resource, List<ModelTransactionListData> objects) {
        super(context, resource, objects);
        vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Resource = resource;
        rtdList = objects;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            holder = new TransactionThisDayAdapter.ViewHolder();
            v = vi.inflate(Resource, null);
            holder.tvcart_code = (TextView) v.findViewById(R.id.cart_code);
            holder.tvcart_time = (TextView) v.findViewById(R.id.cart_time);
            holder.tvcart_pilot = (TextView) v.findViewById(R.id.cart_pilot);
            holder.tvcart_count = (TextView) v.findViewById(R.id.cart_count);
            v.setTag(holder);
        } else {
            // The tag must be the TransactionThisDayAdapter.ViewHolder set above, or this cast
            // fails.
            holder = (TransactionThisDayAdapter.ViewHolder) v.getTag();
        }
        try {
            holder.tvcart_code.setText(rtdList.get(position).getCartCode());
            // Leading and trailing whitespace is trimmed; a null time throws and is caught below.
            holder.tvcart_time.setText(rtdList.get(position).getCartTime().trim());
            holder.tvcart_pilot.setText(rtdList.get(position).getCartPilot());
            // A null count makes toString throw, and the empty catch absorbs it.
            holder.tvcart_count.setText(rtdList.get(position).getCartCount().toString());
        } catch (Exception e) {

        }
        return v;
    }
    static class ViewHolder {
        public TextView tvcart_code;
        public TextView tvcart_time;
        public TextView tvcart_pilot;
        public TextView tvcart_count;
    }
}
