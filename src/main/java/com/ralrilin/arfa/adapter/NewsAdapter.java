/*
 * Binds news posts to list rows with a thumbnail, a title and HTML content. Views are found once
 * for each inflated row and kept in a ViewHolder tag, which recycled rows reuse. Picasso loads
 * each thumbnail from its URL.
 */
package com.ralrilin.arfa.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrilin.arfa.R;
import com.ralrilin.arfa.model.ModelNewsData;
import com.squareup.picasso.Picasso;

import java.util.List;

public class NewsAdapter extends ArrayAdapter<ModelNewsData> {

    Context context;
    int Resource;
    /**
     * Overwritten on each getView call, so it only refers to the row bound most recently.
     */
    ViewHolder holder;
    List<ModelNewsData> newsList;
    LayoutInflater vi;

    public NewsAdapter(Context context, int resource, List<ModelNewsData> objects) {
        super(context, resource, objects);

        vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Resource = resource;
        newsList = objects;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View v = convertView;

        if (v == null) {

            holder = new ViewHolder();
            v = vi.inflate(Resource, null);
            holder.imageview = (ImageView) v.findViewById(R.id.thumbnail);
            holder.tvpost_title = (TextView) v.findViewById(R.id.post_title);
            holder.tvpost_content = (TextView) v.findViewById(R.id.post_content);
            v.setTag(holder);
        } else
            holder = (ViewHolder) v.getTag();

        try {
            // The camera icon is set before the load starts, so a recycled row does not keep
            // showing the previous post's picture.
            holder.imageview.setImageResource(R.drawable.ic_menu_camera);
            ImageView thumbnailView = (ImageView) v.findViewById(R.id.thumbnail);
            String thumbnailUrl = newsList.get(position).getThumbnail();
            // An empty URL is passed as null because Picasso rejects an empty path string; a null
            // request fetches nothing.
            Picasso.with(context).load(TextUtils.isEmpty(thumbnailUrl) ? null : thumbnailUrl).into(thumbnailView);


            holder.tvpost_title.setText(newsList.get(position).getPostTitle());
            // Content is parsed as HTML, so its tags render as styling and do not appear as text.
            holder.tvpost_content.setText(Html.fromHtml(newsList.get(position).getPostContent()));

        } catch (Exception e) {

        }
        return v;

    }

    static class ViewHolder {
        public TextView tvpost_title, tvpost_content;
        public ImageView imageview;
    }

}
