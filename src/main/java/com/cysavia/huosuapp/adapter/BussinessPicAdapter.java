/*
 * Shows a list of picture paths as thumbnails loaded with GlideDisplay, in rows from
 * item_bussiness_pic_adapter. A tap builds one LocalMedia per picture, in list order, and starts
 * PictureSelector's external preview on the activity at the tapped index. The preview loads images
 * with GlideEngine and has downloading turned off.
 */
package com.cysavia.huosuapp.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.welvivex.utils.GlideDisplay;
import com.cysavia.huosuapp.R;
import com.cysavia.huosuapp.viewModel.GlideEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures of a trade listing as a grid of thumbnails; a tap opens them full size in
 * PictureSelector's preview, at the picture tapped.
 */
public class BussinessPicAdapter extends RecyclerView.Adapter<BussinessPicAdapter.ViewHolder> {

    private final Activity activity;
    private final Context context;
    private final List<String> pics;

    public BussinessPicAdapter(Activity activity, Context context, List<String> pics) {
        this.activity = activity;
        this.context = context;
        // A null list becomes an empty one, so getItemCount and preview never see null.
        this.pics = pics == null ? new ArrayList<String>() : pics;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_bussiness_pic_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        GlideDisplay.display(holder.ivPic, pics.get(position));
        holder.ivPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, not captured at bind, so it matches the row's
                // current place.
                preview(holder.getAdapterPosition());
            }
        });
    }

    private void preview(int position) {
        // A holder with no current place has nothing to open.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // The whole list is passed, not just the tapped picture, so the preview can page through
        // all of them; tapping the third of five opens at index 2.
        List<LocalMedia> medias = new ArrayList<>();
        for (String pic : pics) {
            LocalMedia media = new LocalMedia();
            media.setPath(pic);
            medias.add(media);
        }
        PictureSelector.create(activity)
                .themeStyle(R.style.picture_default_style)
                .isNotPreviewDownload(true)
                .imageEngine(GlideEngine.createGlideEngine())
                .openExternalPreview(position, medias);
    }

    @Override
    public int getItemCount() {
        return pics.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivPic;

        ViewHolder(View itemView) {
            super(itemView);
            ivPic = itemView.findViewById(R.id.iv_pic);
        }
    }
}
