/*
 * Lays out three kinds of rows: a count row, one row per comment, and a single "no comments" row.
 * State lives in two fields. discussInfo is the page info set by notifyDataChanged(list, type),
 * and datas holds the comments filled by the paging notifyDataChanged(data, isRefresh).
 * getItemCount, getItemViewType and onBindViewHolder all derive the layout from both fields, so
 * they must agree for every position. Subclasses choose through the protected constructor whether
 * the count row exists, and through newDiscussItem which view a comment gets.
 */
package com.cysavia.huosuapp.adapter;

import android.content.Context;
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
import com.cysavia.huosuapp.view.DiscussItem;

import java.util.ArrayList;
import java.util.List;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * The comments of a chosen (choice) screen: a row with the number of comments, then one
 * DiscussItem per comment. The refresh layout pages the comments in (IDataAdapter); the screen
 * hands over the page info (count) with notifyDataChanged(list, TYPE_DISCUSS). A subclass may
 * leave the count row out and give the comments another view (the swipe feed's comment sheet).
 */
public class ChoiceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements IDataAdapter<List<DiscussListBean.DiscussBean>> {

    /**
     * The content the comments belong to; null means it could not be loaded.
     */
    public static final int TYPE_CONTENT = 1;
    /**
     * The info of a loaded page of comments.
     */
    public static final int TYPE_DISCUSS = 2;

    /**
     * These are internal view types; TYPE_CONTENT and TYPE_DISCUSS are argument codes of
     * notifyDataChanged, not view types.
     */
    private static final int VIEW_COUNT = 1;
    private static final int VIEW_DISCUSS = 2;
    private static final int VIEW_EMPTY = 3;

    private final Context context;
    private final PtrFrameLayout ptrRefresh;
    private final boolean countRow;
    private final int paddingDp;
    private final List<DiscussListBean.DiscussBean> datas = new ArrayList<>();
    private DiscussListBean.DataBean discussInfo;

    /**
     * ptrRefresh is the screen's refresh layout, pulled again from the "no comments" row; type is
     * the screen's type (2 video), which the rows don't depend on.
     */
    public ChoiceAdapter(Context context, PtrFrameLayout ptrRefresh, int type) {
        // The public constructor always has a count row and 12 dp padding.
        this(context, ptrRefresh, true, 12);
    }

    /**
     * countRow: whether a row with the number of comments comes first; paddingDp: the padding of
     * the text rows.
     */
    protected ChoiceAdapter(Context context, PtrFrameLayout ptrRefresh, boolean countRow, int paddingDp) {
        this.context = context;
        this.ptrRefresh = ptrRefresh;
        this.countRow = countRow;
        this.paddingDp = paddingDp;
    }

    /**
     * The view of one comment.
     */
    protected View newDiscussItem(Context context) {
        // Any view returned here must implement IDiscussLayout, because onBindViewHolder casts to
        // it.
        return new DiscussItem(context);
    }

    /**
     * With TYPE_DISCUSS the first DataBean of list gives the comment count shown; with
     * TYPE_CONTENT and null the content is gone, and so are its comments.
     */
    public void notifyDataChanged(List<DiscussListBean.DataBean> list, int type) {
        // Clearing both fields leaves zero rows: no count row and no empty row.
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
        // With a count row and info loaded, 0 comments give 1 + 1 = 2 rows (count and empty), and
        // 5 comments give 1 + 5 = 6. Before the info arrives, comments show without a count row
        // and the empty row never appears.
        return countRows() + (discussInfo != null && datas.isEmpty() ? 1 : datas.size());
    }

    @Override
    public int getItemViewType(int position) {
        if (position < countRows()) {
            return VIEW_COUNT;
        }
        // Past the count row every position is the same kind: either all comments or the single
        // empty row.
        return discussInfo != null && datas.isEmpty() ? VIEW_EMPTY : VIEW_DISCUSS;
    }

    /**
     * The count row is shown once the page info is there.
     */
    private int countRows() {
        return countRow && discussInfo != null ? 1 : 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if (viewType == VIEW_DISCUSS) {
            view = newDiscussItem(parent.getContext());
        } else {
            TextView text = new TextView(parent.getContext());
            // paddingDp is converted to pixels for the screen; 12 dp at density 2.0 gives 24 px.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, paddingDp,
                    context.getResources().getDisplayMetrics());
            text.setPadding(padding, padding, padding, padding);
            if (viewType == VIEW_COUNT) {
                text.setTextColor(Color.parseColor("#333333"));
                text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            } else {
                text.setTextColor(Color.parseColor("#999999"));
                text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                text.setGravity(Gravity.CENTER);
                text.setText("暂无评论，点击刷新");
                text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Starts the screen's refresh layout as if it had been pulled down.
                        ptrRefresh.autoRefresh();
                    }
                });
            }
            view = text;
        }
        // Rows match the list's width; height follows the content.
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // An anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The empty row is fully built in onCreateViewHolder and needs no binding.
        int viewType = getItemViewType(position);
        if (viewType == VIEW_COUNT) {
            ((TextView) holder.itemView).setText("全部评论（" + discussInfo.getCount() + "）");
        } else if (viewType == VIEW_DISCUSS) {
            // Comments start after the count row, so with a count row, position 3 maps to comment
            // 2.
            int index = position - countRows();
            DiscussListBean.DiscussBean discussBean = datas.get(index);
            // Each bean is given its index in datas before it is bound.
            discussBean.setItemPosition(index);
            ((IDiscussLayout) holder.itemView).setDiscussBean(discussBean);
        }
    }
}
