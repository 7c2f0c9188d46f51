/*
 * Shows a list of ModelTransactionAddData rows with only a name line, reusing recycled rows
 * through a view holder kept in the row tag. If binding a row fails, a short toast is shown and
 * the row is returned unchanged.
 */
package com.ralrilin.arfa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrilin.arfa.R;
import com.ralrilin.arfa.model.ModelTransactionAddData;

import java.util.List;

public class TransactionAddAdapter extends ArrayAdapter<ModelTransactionAddData> {

    LayoutInflater vi;
    int Resource;
    ViewHolder holder;
    List<ModelTransactionAddData> rtdList;
    Context context;


    public TransactionAddAdapter(Context context, int resource, List<ModelTransactionAddData> objects) {
        super(context, resource, objects);
        vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Resource = resource;
        // The context parameter is passed to the superclass, and later code reaches it through
        // getContext().
        rtdList = objects;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            holder = new ViewHolder();
            v = vi.inflate(Resource, null);

            // The name is shown in the view with the presence_fullname id, so the layout given as
            // resource must contain that id.
            holder.tvpilot_name = (TextView) v.findViewById(R.id.presence_fullname);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }
        try {
            holder.tvpilot_name.setText(rtdList.get(position).getPresenceFullname());



        } catch (Exception ex) {
            // Shown for any binding exception, once for each getView call that fails.
            Toast.makeText(getContext(), "Koneksi Gagal", Toast.LENGTH_SHORT).show();
        }
        return v;
    }

    static class ViewHolder {
        public TextView tvpilot_name;
        public ImageView imageview;

    }
}
