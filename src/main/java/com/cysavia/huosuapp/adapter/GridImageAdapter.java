/*
 * Keeps its own copy of the picked pictures, made in setList. getData returns that live copy, so
 * the screen reads the pictures left after deletions. getItemCount adds the add cell at position
 * list.size() while fewer than selectMax are picked. getItemViewType tells that cell from the
 * pictures by position. Delete buttons remove from the copy and notify the moved rows. Add-cell
 * taps and picture taps go to the two listeners.
 */
package com.cysavia.huosuapp.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.cysavia.huosuapp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures picked for a listing: a thumbnail with a delete button each, then an "add" cell
 * while fewer than the maximum are picked. The add cell asks the screen to pick more; a tap on a
 * thumbnail goes to the item listener.
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {

    /**
     * TYPE_CAMERA is the add cell; both types inflate the same layout.
     */
    private static final int TYPE_CAMERA = 1;
    private static final int TYPE_PICTURE = 2;

    /** Told when the add cell is tapped. */
    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    /** Told when a picture is tapped, with its place in {@link #getData()}. */
    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    private final LayoutInflater inflater;
    private final onAddPicClickListener addPicClickListener;
    /**
     * Replaced by a copy in setList, so deleting here never changes the caller's list.
     */
    private List<LocalMedia> list = new ArrayList<>();
    /**
     * At most this many pictures; with 9 picked and the default 9, no add cell shows.
     */
    private int selectMax = 9;
    private OnItemClickListener itemClickListener;

    public GridImageAdapter(Context context, onAddPicClickListener addPicClickListener) {
        this.inflater = LayoutInflater.from(context);
        this.addPicClickListener = addPicClickListener;
    }

    public void setSelectMax(int selectMax) {
        // Changes the item count without notifying; call notifyDataSetChanged afterwards.
        this.selectMax = selectMax;
    }

    /**
     * Shows these pictures instead of the ones before; call notifyDataSetChanged after.
     */
    public void setList(List<LocalMedia> list) {
        this.list = list == null ? new ArrayList<LocalMedia>() : new ArrayList<>(list);
    }

    /** The pictures picked. */
    public List<LocalMedia> getData() {
        return list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // With selectMax 9 and 3 pictures there are 4 items: positions 0-2 are pictures and 3 is
        // the add cell; with 9 pictures there are 9 items.
        return list.size() < selectMax ? list.size() + 1 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // When the list is full no position equals list.size(), so every cell is a picture.
        return position == list.size() ? TYPE_CAMERA : TYPE_PICTURE;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_grid_image_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_CAMERA) {
            // The add cell shows no thumbnail, only the add label.
            holder.ivImage.setImageDrawable(null);
            holder.tvAdd.setVisibility(View.VISIBLE);
            // INVISIBLE keeps the delete button's space, so the add cell lines up with the
            // thumbnails.
            holder.tvDelete.setVisibility(View.INVISIBLE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (addPicClickListener != null) {
                        addPicClickListener.onAddPicClick();
                    }
                }
            });
            return;
        }
        holder.tvAdd.setVisibility(View.GONE);
        holder.tvDelete.setVisibility(View.VISIBLE);
        holder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, since earlier deletions shift rows after this
                // one was bound.
                int index = holder.getAdapterPosition();
                // The bounds check skips the add cell's position and taps on a row already being
                // removed.
                if (index != RecyclerView.NO_POSITION && index < list.size()) {
                    list.remove(index);
                    notifyItemRemoved(index);
                    // Rebinds from the removed index to the end, add cell included. For example,
                    // with 4 pictures, deleting index 1 leaves 3, and the range starts at 1 with 3
                    // + 1 - 1 = 3 rows: positions 1 to 3.
                    notifyItemRangeChanged(index, list.size() + 1 - index);
                }
            }
        });
        String path = shownPath(list.get(position));
        Glide.with(holder.itemView.getContext())
                .load(PictureMimeType.isContent(path) ? Uri.parse(path) : path)
                .centerCrop()
                .into(holder.ivImage);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = holder.getAdapterPosition();
                // Reports the current adapter position, which for a picture is its index in
                // getData().
                if (itemClickListener != null && index != RecyclerView.NO_POSITION) {
                    itemClickListener.onItemClick(v, index);
                }
            }
        });
    }

    /** The cropped or compressed copy when there is one, else the picture itself. */
    private static String shownPath(LocalMedia media) {
        // A compressed copy wins over a cropped one. Cropped only gives the cut path, compressed
        // gives the compress path, and neither gives the original path.
        if (media.isCut() && !media.isCompressed()) {
            return media.getCutPath();
        } else if (media.isCompressed()) {
            return media.getCompressPath();
        }
        return media.getPath();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivImage;
        final TextView tvAdd;
        final TextView tvDelete;

        ViewHolder(View itemView) {
            super(itemView);
            ivImage = itemView.findViewById(R.id.iv_grid_image);
            tvAdd = itemView.findViewById(R.id.tv_grid_add);
            tvDelete = itemView.findViewById(R.id.tv_grid_delete);
        }
    }
}
