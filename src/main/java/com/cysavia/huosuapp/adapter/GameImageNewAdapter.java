/*
 * The strip is filled by separate notifyDataChanged calls in any order. TYPE_PICTURE or TYPE_VIDEO
 * sets the leading game, and TYPE_IMAGE replaces the screenshots. The header's own type doubles as
 * the view type of position 0, and screenshots use TYPE_IMAGE, so the public constants are also
 * the RecyclerView view types. Screenshot positions are offset by getHeaderCount(), 0 or 1. Cells
 * are created in code at fixed widths with a gap after each.
 */
package com.cysavia.huosuapp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JzvdStd;

import com.welvivex.utils.BaseAppUtil;
import com.welvivex.utils.GlideDisplay;
import com.cysavia.huosuapp.bean.GameBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The horizontal strip of a game's pictures on its detail screen: first the game's video (with
 * its picture as poster) or, without a video, its picture, then the screenshots. The video plays
 * in a jiaozivideoplayer player, which the screen releases (JZVideoPlayer.releaseAllVideos) when
 * it goes to the background.
 */
public class GameImageNewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * notifyDataChanged type of a list holding the game, whose picture leads the strip.
     */
    public static final int TYPE_PICTURE = 1;
    /**
     * notifyDataChanged type of the screenshot addresses.
     */
    public static final int TYPE_IMAGE = 2;
    /**
     * notifyDataChanged type of a list holding the game, whose video leads the strip.
     */
    public static final int TYPE_VIDEO = 3;

    /**
     * Widths, in dp, of the leading cell and of each screenshot cell, and the right margin after
     * every cell.
     */
    private static final int HEADER_WIDTH_DP = 280;
    private static final int IMAGE_WIDTH_DP = 90;
    private static final int SPACE_DP = 6;

    private final Context context;
    /**
     * The game leading the strip, null when it has neither video nor picture.
     */
    private GameBean header;
    /**
     * TYPE_PICTURE or TYPE_VIDEO as last passed in; getItemViewType returns it for position 0.
     */
    private int headerType;
    private final List<String> images = new ArrayList<>();

    public GameImageNewAdapter(Context context) {
        this.context = context;
    }

    /**
     * Takes part of the strip: with TYPE_PICTURE or TYPE_VIDEO a list whose first element is the
     * game, with TYPE_IMAGE the screenshot addresses (null for none).
     */
    public void notifyDataChanged(List<?> data, int type) {
        if (type == TYPE_IMAGE) {
            images.clear();
            if (data != null) {
                for (Object image : data) {
                    // Every element must be a String, or the cast throws.
                    images.add((String) image);
                }
            }
        } else {
            // data must hold the GameBean at index 0. A later TYPE_PICTURE or TYPE_VIDEO call
            // replaces the header and its type.
            header = (GameBean) data.get(0);
            headerType = type;
        }
        notifyDataSetChanged();
    }

    private int getHeaderCount() {
        return header == null ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return getHeaderCount() + images.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With a video header and 4 screenshots, the count is 5; position 0 gives TYPE_VIDEO and
        // position 3 shows images.get(2).
        return position < getHeaderCount() ? headerType : TYPE_IMAGE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        int width;
        // Only the video header gets a JzvdStd player; the picture header and screenshots are
        // plain ImageViews.
        if (viewType == TYPE_VIDEO) {
            itemView = new JzvdStd(parent.getContext());
            width = HEADER_WIDTH_DP;
        } else {
            ImageView imageView = new ImageView(parent.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            itemView = imageView;
            // The picture header is as wide as the video header (280dp); screenshots are 90dp.
            width = viewType == TYPE_PICTURE ? HEADER_WIDTH_DP : IMAGE_WIDTH_DP;
        }
        // Height matches the parent, so the RecyclerView's height sets every cell's height.
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                BaseAppUtil.dip2px(context, width), ViewGroup.LayoutParams.MATCH_PARENT);
        params.rightMargin = BaseAppUtil.dip2px(context, SPACE_DP);
        itemView.setLayoutParams(params);
        return new RecyclerView.ViewHolder(itemView) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == TYPE_VIDEO) {
            JzvdStd player = (JzvdStd) holder.itemView;
            // The player takes the video address and the game's name as its title, and the game's
            // picture becomes its poster.
            player.setUp(header.getVideourl(), header.getGamename());
            GlideDisplay.display(player.posterImageView, header.getPicurl());
        } else if (type == TYPE_PICTURE) {
            GlideDisplay.display((ImageView) holder.itemView, header.getPicurl());
        } else {
            // Screenshot index is position minus the header row.
            GlideDisplay.display((ImageView) holder.itemView, images.get(position - getHeaderCount()));
        }
    }
}
