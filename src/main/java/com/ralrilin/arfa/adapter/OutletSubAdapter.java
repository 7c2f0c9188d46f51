/*
 * Binds pilot records to rows that show each pilot's name, status and presence as plain text.
 * Views are found once per inflated row and reused from the ViewHolder tag when the list recycles
 * a row.
 */
package com.ralrilin.arfa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ralrilin.arfa.R;
import com.ralrilin.arfa.model.DataPilot;

import java.util.List;

public class OutletSubAdapter extends ArrayAdapter<DataPilot> {

    Context context;
    int Resource;
    /**
     * Reassigned on every getView call, so it only refers to the row bound most recently.
     */
    ViewHolder holder;
    List<DataPilot> pilotList;
    LayoutInflater vi;
    protected final static String TAG = "TAG";

    public OutletSubAdapter(Context context, int resource, List<DataPilot> objects) {
        super(context, resource, objects);

        vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Resource = resource;
        pilotList = objects;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View v = convertView;

        if (v == null) {

            holder = new ViewHolder();
            // Inflated with no parent, so the root's layout parameters are not resolved against
            // the list.
            v = vi.inflate(Resource, null);
            holder.tvpilot_name = (TextView) v.findViewById(R.id.pilot_name);
            holder.tvpilot_status = (TextView) v.findViewById(R.id.pilot_status);
            holder.tvpilot_presence = (TextView) v.findViewById(R.id.pilot_presence);
            v.setTag(holder);
        } else
            holder = (ViewHolder) v.getTag();

        // Status and presence are shown exactly as the getters return them, with no mapping. If a
        // step throws, the later steps are skipped without notice and those views keep their
        // earlier text.
        try {
            holder.tvpilot_name.setText(pilotList.get(position).getPilot_name());
            holder.tvpilot_status.setText(pilotList.get(position).getPilot_status());
            holder.tvpilot_presence.setText(pilotList.get(position).getPilot_presence());

        } catch (Exception e) {

        }
        return v;

    }

    static class ViewHolder {
        public TextView tvpilot_name, tvpilot_status, tvpilot_presence;

    }
}
