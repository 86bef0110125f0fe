/*
 * Binds each saved media record to a video_item row, reusing recycled rows through a holder kept
 * in the row's tag. Each row shows the title, the owner and a Glide-loaded thumbnail from the
 * local path, and shows the play icon only for videos. Tapping the row opens the player for a
 * video, or the photo screen otherwise, passing the local path under the "Uri" extra. The options
 * button opens a dialog fragment for that item.
 */
package com.nordemex.saurj.starsave.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.nordemex.saurj.starsave.OptionDialogFragment;
import com.nordemex.saurj.starsave.PhotoActivity;
import com.nordemex.saurj.starsave.R;
import com.nordemex.saurj.starsave.model.InstaEntity;
import com.nordemex.saurj.starsave.player.PlayerActivity;
import com.bumptech.glide.Glide;

import java.util.List;

public class VideoAdapter extends ArrayAdapter<InstaEntity> {
    public VideoAdapter(Context context, List<InstaEntity> entities) {
        // Passing 0 as the layout resource works because getView inflates video_item itself and
        // never uses ArrayAdapter's default row creation.
        super(context, 0, entities);
    }

    /**
     * Caches a row's child views so that a recycled row skips the findViewById lookups on each
     * bind.
     */
    private static class ViewHolder {
        TextView tvTitle;
        TextView tvOwner;
        ImageView ivOwner;
        ImageView ivThumb;
        ImageButton ibOptions;
        ImageView ivPlay;
        View mainContent;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Only a fresh row is inflated and tagged, so the cast in the else branch depends on every
        // recycled row having first come through this branch.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.tvTitle = convertView.findViewById(R.id.tvTitle);
            viewHolder.ivThumb = convertView.findViewById(R.id.ivThumb);
            viewHolder.tvOwner = convertView.findViewById(R.id.tvOwner);
            viewHolder.ibOptions = convertView.findViewById(R.id.ib_options);
            viewHolder.mainContent = convertView.findViewById(R.id.main_content);
            viewHolder.ivPlay = convertView.findViewById(R.id.iv_play);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        InstaEntity item = getItem(position);
        viewHolder.tvTitle.setText(item.name);
        viewHolder.tvOwner.setText(item.ownerName);
        Glide.with(getContext())
                .load(item.localUrl)
                .into(viewHolder.ivThumb);
        viewHolder.ivPlay.setVisibility(item.isVideo ? View.VISIBLE : View.GONE);
        // The listeners are set again on every bind, replacing those of the item the recycled row
        // showed before, so a click acts on the item now at this position.
        viewHolder.ibOptions.setOnClickListener(v -> {
            OptionDialogFragment.newInstance(item).show(((AppCompatActivity) getContext()).getSupportFragmentManager(), "option_fragment");
        });
        viewHolder.mainContent.setOnClickListener(v -> {
            if (item.isVideo) {
                Intent intent = new Intent(getContext(), PlayerActivity.class);
                intent.putExtra("Uri", item.localUrl);
                getContext().startActivity(intent);
            } else {
                Intent intent = new Intent(getContext(), PhotoActivity.class);
                intent.putExtra("Uri", item.localUrl);
                getContext().startActivity(intent);
            }
        });
        return convertView;
    }
}
