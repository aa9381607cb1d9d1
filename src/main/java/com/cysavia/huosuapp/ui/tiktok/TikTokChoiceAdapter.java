package com.cysavia.huosuapp.ui.tiktok;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welvivex.views.refresh.mvc.IDataAdapter;
import com.cysavia.huosuapp.bean.DiscussListBean;
import com.cysavia.huosuapp.listener.IDiscussLayout;
import com.cysavia.huosuapp.ui.tiktok.view.CommentDialog;
import com.cysavia.huosuapp.ui.tiktok.view.TikTokDiscussItem;

import java.util.ArrayList;
import java.util.List;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * The comments in the swipe feed's comment sheet (CommentDialog), one TikTokDiscussItem per
 * comment; the sheet shows the count itself. The refresh layout hands the comments over
 * (IDataAdapter); the sheet hands over the page info with notifyDataChanged(list, TYPE_DISCUSS),
 * after which an empty page shows a "no comments" row.
 */
public class TikTokChoiceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements IDataAdapter<List<DiscussListBean.DiscussBean>> {

    /**
     * The content the comments belong to; null means it could not be loaded.
     */
    public static final int TYPE_CONTENT = 1;
    /**
     * The info of a loaded page of comments.
     */
    public static final int TYPE_DISCUSS = 2;

    private static final int VIEW_DISCUSS = 1;
    private static final int VIEW_EMPTY = 2;

    private final CommentDialog dialog;
    private final PtrFrameLayout ptrRefresh;
    private final List<DiscussListBean.DiscussBean> datas = new ArrayList<>();
    private DiscussListBean.DataBean discussInfo;

    /**
     * ptrRefresh is the sheet's refresh layout, pulled again from the "no comments" row; type is
     * the caller's kind of list (3 for the sheet), which the rows don't depend on.
     */
    public TikTokChoiceAdapter(CommentDialog dialog, PtrFrameLayout ptrRefresh, int type) {
        this.dialog = dialog;
        this.ptrRefresh = ptrRefresh;
    }

    /**
     * With TYPE_DISCUSS the first DataBean of list is the loaded page's info; with TYPE_CONTENT
     * and null the content is gone, and so are its comments.
     */
    public void notifyDataChanged(List<DiscussListBean.DataBean> list, int type) {
        if (type == TYPE_CONTENT && list == null) {
            discussInfo = null;
            datas.clear();
        } else if (list != null && !list.isEmpty()) {
            discussInfo = list.get(0);
        }
        notifyDataSetChanged();
    }

    @Override
    public void notifyDataChanged(List<DiscussListBean.DiscussBean> data, boolean isRefresh) {
        if (isRefresh) {
            datas.clear();
        }
        if (data != null) {
            datas.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public List<DiscussListBean.DiscussBean> getData() {
        return datas;
    }

    @Override
    public boolean isEmpty() {
        return datas.isEmpty();
    }

    @Override
    public int getItemCount() {
        if (datas.isEmpty() && discussInfo != null) {
            return 1;
        }
        return datas.size();
    }

    @Override
    public int getItemViewType(int position) {
        return datas.isEmpty() ? VIEW_EMPTY : VIEW_DISCUSS;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if (viewType == VIEW_DISCUSS) {
            view = new TikTokDiscussItem(dialog.getContext());
        } else {
            TextView text = new TextView(parent.getContext());
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24,
                    parent.getResources().getDisplayMetrics());
            text.setPadding(padding, padding, padding, padding);
            text.setTextColor(Color.parseColor("#999999"));
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            text.setGravity(Gravity.CENTER);
            text.setText("暂无评论，点击刷新");
            text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ptrRefresh.autoRefresh();
                }
            });
            view = text;
        }
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder.itemView instanceof IDiscussLayout) {
            DiscussListBean.DiscussBean discussBean = datas.get(position);
            discussBean.setItemPosition(position);
            ((IDiscussLayout) holder.itemView).setDiscussBean(discussBean);
        }
    }
}
