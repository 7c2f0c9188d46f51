/*
 * Binds monthly presence records to rows with an avatar, a date and a time. Recycled rows are
 * reused through a ViewHolder tag, and Picasso loads each avatar from its URL after the default
 * profile icon is set.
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
import com.ralrilin.arfa.model.ModelPresenceData;
import com.squareup.picasso.Picasso;

import java.util.List;

public class PresenceLastMonthAdapter extends ArrayAdapter<ModelPresenceData> {

    Context context;
    int Resource;
    /**
     * Overwritten on each getView call, so it only refers to the row bound most recently.
     */
    ViewHolder holder;
    List<ModelPresenceData> rtdList;
    LayoutInflater vi;

    public PresenceLastMonthAdapter(Context context, int resource, List<ModelPresenceData> objects) {
        super(context, resource, objects);

        vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Resource = resource;
        rtdList = objects;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View v = convertView;

        if (v == null) {
            holder = new ViewHolder();
            v = vi.inflate(Resource, null);
            holder.tvpresence_avatar = (ImageView) v.findViewById(R.id.presence_avatar);
            holder.tvpresence_fullname = (TextView) v.findViewById(R.id.presence_fullname);
            holder.tvpresence_time = (TextView) v.findViewById(R.id.presence_time);
            v.setTag(holder);
        } else
            holder = (ViewHolder) v.getTag();

        // If a step throws, the remaining steps are skipped without notice. The row keeps whatever
        // its views showed before.
        try {

            // The default icon is set first, so a recycled row does not show the previous entry's
            // avatar while loading.
            holder.tvpresence_avatar.setImageResource(R.mipmap.icon_profile_avatar);
            ImageView avatarView = (ImageView) v.findViewById(R.id.presence_avatar);
            String avatarUrl = rtdList.get(position).getPresenceAvatar();
            // An empty URL is passed as null because Picasso rejects an empty path string.
            Picasso.with(context).load(TextUtils.isEmpty(avatarUrl) ? null : avatarUrl).into(avatarView);
            // In this list the view with id presence_fullname holds the presence date, beside the
            // time.
            holder.tvpresence_fullname.setText(rtdList.get(position).getPresenceDate());
            holder.tvpresence_time.setText(rtdList.get(position).getPresenceTime());

        } catch (Exception e) {

        }
        return v;

    }

    static class ViewHolder {
        public TextView tvpresence_fullname, tvpresence_time;
        public ImageView tvpresence_avatar;

    }
}
