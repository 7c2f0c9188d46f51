package com.ralrilin.arfa.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrilin.arfa.R;
import com.ralrilin.arfa.model.ModelPresenceSearchData;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Searchable pilot list with checkboxes. The ids of boxes the user checks are gathered in
 * chekboksample.
 */
public class PresenceSearchAddAdapter extends ArrayAdapter<ModelPresenceSearchData> {

    Context context;
    int Resource;
    ViewHolder holder;
    List<ModelPresenceSearchData> rtdList;

    LayoutInflater vi;
    /**
     * Holds checkbox labels, which are pilot ids. Checking adds the id once and unchecking removes
     * it. Recreated rows show an id kept here as checked.
     */
    final List<String> chekboksample = new ArrayList<String>();

    public PresenceSearchAddAdapter(Context context, int resource, List<ModelPresenceSearchData> objects) {
        super(context, resource, objects);
        vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Resource = resource;
        rtdList = objects;
        this.context = context;

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View v = convertView;
        ViewHolder holder;

        // A fresh row is inflated every time; recycled rows are not reused.
        if (true) {
            holder = new ViewHolder();
            v = vi.inflate(Resource, null);
            holder.tvpilot_name = (TextView) v.findViewById(R.id.pilot_name);
            holder.tvpilot_id = (CheckBox) v.findViewById(R.id.pilot_check);
            holder.imageview = (ImageView) v.findViewById(R.id.pilot_avatar);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();

        }

        // Unlike the add adapter, id and status binding are inside the try. A null status counts
        // as not present.
        try {
            // The checkbox label is the pilot id, and the listener adds or removes that label.
            holder.tvpilot_id.setText(rtdList.get(position).getPilotId());

            // Status "1" shows a checked, disabled box; any other status shows it checked only
            // while its id is selected.
            if ("1".equals(String.valueOf(rtdList.get(position).getPilotStatus()))) {

                holder.tvpilot_id.setChecked(true);
                holder.tvpilot_id.setEnabled(false);

            } else {
                holder.tvpilot_id.setChecked(chekboksample.contains(rtdList.get(position).getPilotId()));

            }

            holder.tvpilot_name.setText(rtdList.get(position).getPilotName());
            ImageView avatarView = (ImageView) v.findViewById(R.id.pilot_avatar);

            String avatarUrl = rtdList.get(position).getPilotAvatar();
            Picasso.with(context).load(TextUtils.isEmpty(avatarUrl) ? null : avatarUrl).into(avatarView);
            final ViewHolder finalHolder = holder;
            // The listener is attached only after the initial setChecked, so boxes checked from
            // the status never reach chekboksample.
            holder.tvpilot_id.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        if (!chekboksample.contains(finalHolder.tvpilot_id.getText().toString())) {
                            chekboksample.add(finalHolder.tvpilot_id.getText().toString());
                        }

                    } else {
                        chekboksample.remove(finalHolder.tvpilot_id.getText().toString());

                    }
                } // onCheckedChanged
            }); // setOnCheckedChangeListener

        } catch (Exception e) {

        }

        return v;
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<String> getchekboksample() {
        return chekboksample;
    }

    static class ViewHolder {
        public CheckBox tvpilot_id;
        public TextView tvpilot_name;
        public ImageView imageview;
    }

}
