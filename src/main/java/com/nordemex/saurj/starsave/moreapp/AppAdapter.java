/*
 * Binds App items to inflated app_item rows and loads each row's image with Glide. Recycled rows
 * reuse their views through a ViewHolder kept in the row's tag.
 */
package com.nordemex.saurj.starsave.moreapp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordemex.saurj.starsave.R;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * List adapter for the listed apps. Each row shows an app's image, name and description.
 */
public class AppAdapter extends ArrayAdapter<App> {
    public AppAdapter(Context context, List<App> apps) {
        // Resource 0 is never used, because getView inflates its own layout.
        super(context, 0, apps);
    }

    /**
     * Caches the row's three views so that a recycled row skips the findViewById lookups.
     */
    private static class ViewHolder {
        ImageView ivApp;
        TextView tvName;
        TextView tvDescription;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means there is no row to recycle. The new row is inflated without
        // attaching it, because the ListView attaches it itself.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.ivApp = convertView.findViewById(R.id.iv_app);
            viewHolder.tvName = convertView.findViewById(R.id.tv_name);
            viewHolder.tvDescription = convertView.findViewById(R.id.tv_description);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        App item = getItem(position);
        viewHolder.tvName.setText(item.name);
        viewHolder.tvDescription.setText(item.description);
        // Runs for recycled rows too: Glide drops the load an ImageView already had pending and
        // loads this item's image.
        Glide.with(getContext())
                .load(item.imageUrl)
                .into(viewHolder.ivApp);
        return convertView;
    }
}
