/*
 * Binds each ModelReportPilotData to a row with the pilot's name and an avatar fetched by Picasso.
 * Recycled rows are reused through a view holder kept in the row tag, and binding errors are
 * caught and discarded.
 */
package com.ralrilin.arfa.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrilin.arfa.R;
import com.ralrilin.arfa.model.ModelReportPilotData;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ReportPilotAdapter extends ArrayAdapter<ModelReportPilotData> {

    LayoutInflater vi;
    int Resource;
    ViewHolder holder;
    List<ModelReportPilotData> rtdList;
    Context context;

    public ReportPilotAdapter(Context context, int resource, List<ModelReportPilotData> objects) {
        super(context, resource, objects);
        vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Resource = resource;
        rtdList = objects;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        String internetUrl;

        if (v == null) {
            holder = new ViewHolder();
            v = vi.inflate(Resource, null);

            holder.tvpilot_name = (TextView) v.findViewById(R.id.pilot_fullname);
            holder.imageview = (ImageView) v.findViewById(R.id.pilot_avatar);

            v.setTag(holder);

        } else {
            holder = (ViewHolder) v.getTag();
        }
        try {
            // The name is set before the image request, so it is already shown if anything later
            // in the block throws. No default avatar is set before loading here.
            holder.tvpilot_name.setText(rtdList.get(position).getPilotName());
            // This looks the avatar up again by id; it is the same view the holder cached as
            // imageview.
            ImageView targetImageView = (ImageView) v.findViewById(R.id.pilot_avatar);
            internetUrl = rtdList.get(position).getPilotAvatar();
            // An empty URL is turned into a null path so that Picasso issues no request.
            Picasso.with(context)
                    .load(TextUtils.isEmpty(internetUrl) ? null : internetUrl)
                    .into(targetImageView);
        } catch (Exception ex) {

        }
        return v;
    }

    static class ViewHolder {
        public TextView tvpilot_name;
        public ImageView imageview;

    }
}
