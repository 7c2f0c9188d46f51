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
import com.ralrilin.arfa.model.ModelPresenceAddData;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists pilots with a checkbox each and keeps the ids of boxes the user checks in chekboksample.
 */
public class PresenceAddAdapter extends ArrayAdapter<ModelPresenceAddData> {

    private static final String TAG = "sa";
    Context context;
    int Resource;
    ViewHolder holder;
    List<ModelPresenceAddData> rtdList;

    LayoutInflater vi;
    /**
     * Holds checkbox labels, which are pilot ids. Each check adds one entry and each uncheck
     * removes one matching entry. Rows rebuilt on scroll show the ids held here as checked.
     */
    final List<String> chekboksample = new ArrayList<String>();

    public PresenceAddAdapter(Context context, int resource, List<ModelPresenceAddData> objects) {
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

        // The checkbox label carries the pilot id that the listener reads back. These lines are
        // outside the try, so a null status throws out of getView.
        holder.tvpilot_id.setText(rtdList.get(position).getPilotId());

        // Status "1" shows a checked, disabled box; any other value shows an enabled box, checked
        // only while the user's picks hold its id. Any listener on the box is dropped first, so
        // these calls don't count as the user's picks.
        holder.tvpilot_id.setOnCheckedChangeListener(null);
        if ("1".equals(rtdList.get(position).getPilotStatus().toString())) {

            holder.tvpilot_id.setChecked(true);
            holder.tvpilot_id.setEnabled(false);

        }else {
            holder.tvpilot_id.setChecked(chekboksample.contains(rtdList.get(position).getPilotId()));
            holder.tvpilot_id.setEnabled(true);

        }
        try {
            holder.tvpilot_name.setText(rtdList.get(position).getPilotName());
            ImageView avatarView = (ImageView) v.findViewById(R.id.pilot_avatar);

            String avatarUrl = rtdList.get(position).getPilotAvatar();
            Picasso.with(context).load(TextUtils.isEmpty(avatarUrl) ? null : avatarUrl).into(avatarView);

            final ViewHolder finalHolder = holder;
            // The listener is attached after the status-based setChecked, so rows that start
            // checked are never added to chekboksample.
            holder.tvpilot_id.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        chekboksample.add(finalHolder.tvpilot_id.getText().toString());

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
     * Returns the adapter's own list, so later check changes are visible through it.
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
