/*
 * Binds outlet records to rows that show each outlet's name and province. Recycled rows are reused
 * through a ViewHolder tag, and binding failures show a short toast.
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
import com.ralrilin.arfa.model.ModelOutletData;

import java.util.List;

public class OutletAdapter extends ArrayAdapter<ModelOutletData> {

    Context context;
    int Resource;
    /**
     * Overwritten on each getView call, so it only refers to the last row bound.
     */
    ViewHolder holder;
    List<ModelOutletData> outletList;
    LayoutInflater vi;

    public OutletAdapter(Context context, int resource, List<ModelOutletData> objects) {
        super(context, resource, objects);

        vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Resource = resource;
        outletList = objects;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View v = convertView;

        if (v == null) {

            holder = new ViewHolder();
            // Inflated with a null parent, so the row root gets no layout parameters from the
            // list.
            v = vi.inflate(Resource, null);
            holder.tvoutlet_name = (TextView) v.findViewById(R.id.outlet_name);
            holder.tvoutlet_province = (TextView) v.findViewById(R.id.outlet_province);
            v.setTag(holder);
        } else
            holder = (ViewHolder) v.getTag();

        try {

            holder.tvoutlet_name.setText(outletList.get(position).getOutletName());
            holder.tvoutlet_province.setText(outletList.get(position).getOutletProvince());
        } catch (Exception e) {
            // Shown for any exception thrown while binding, not only for network errors. The row
            // is still returned, possibly with text left over from an earlier position.
            Toast.makeText(getContext(), "Koneksi Gagal", Toast.LENGTH_SHORT).show();

        }
        return v;

    }

    static class ViewHolder {
        public TextView tvoutlet_name, tvoutlet_province;

    }

}
