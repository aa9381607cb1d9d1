/*
 * Shows the try-to-play offers in the mission screen's list. getPageData sends one request to
 * AppApi.TRY_LIST and, when the answer parses, puts a fresh TryAdapter on recyclerView and shows
 * imageView only when the list is empty. TryAdapter makes every cell a GridTryGameItem and passes
 * it its offer through ITryLayout, so the cell decides what it shows and what its button does.
 */
package com.cysavia.huosuapp.ui.welfare;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.kymjs.rxvolley.client.HttpParams;
import com.welvivex.rxvolley.HttpJsonCallBackDialog;
import com.welvivex.rxvolley.NetRequest;
import com.cysavia.huosuapp.bean.TryListBean;
import com.cysavia.huosuapp.http.AppApi;
import com.cysavia.huosuapp.listener.ITryLayout;
import com.cysavia.huosuapp.view.GridTryGameItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 试玩天地: games to try for a coupon, on the mission screen (balance and banner as there). Each
 * offer is a GridTryGameItem, whose button asks for the offer's coupon.
 */
public class TryMissionActivity extends BaseMissionActivity {

    @Override
    protected void setupUI() {
        super.setupUI();
        tvTitleName.setText("试玩天地");
    }

    @Override
    public void getPageData(int requestPageNo) {
        HttpParams httpParams = AppApi.getHttpParams(true);
        NetRequest.request(this).setParams(httpParams).post(AppApi.TRY_LIST, new HttpJsonCallBackDialog<TryListBean>() {
            @Override
            public void onDataSuccess(TryListBean data) {
                // An answer without data or without its data body changes nothing, so the list and
                // the empty image stay as the last successful load left them.
                if (data != null && data.getData() != null) {
                    // A missing list counts as empty, so the adapter never holds null and
                    // getItemCount can call size() safely.
                    List<TryListBean.TryBean> list = data.getData().getList() == null
                            ? new ArrayList<TryListBean.TryBean>() : data.getData().getList();
                    // Each load replaces the adapter rather than adding to it, so the screen
                    // always shows only the latest answer.
                    recyclerView.setAdapter(new TryAdapter(list));
                    // The empty-list image shows only when there is no offer.
                    imageView.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                }
            }
        });
    }

    /**
     * context should be an Activity, since no FLAG_ACTIVITY_NEW_TASK is added to the Intent.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, TryMissionActivity.class);
        context.startActivity(starter);
    }

    /**
     * Hands each offer to a GridTryGameItem.
     */
    static class TryAdapter extends RecyclerView.Adapter<TryAdapter.ViewHolder> {
        private final List<TryListBean.TryBean> datas;

        TryAdapter(List<TryListBean.TryBean> datas) {
            this.datas = datas;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            GridTryGameItem item = new GridTryGameItem(parent.getContext());
            // A RecyclerView child needs RecyclerView.LayoutParams; full width with content height
            // lets each cell fill its slot and size itself to its content.
            item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new ViewHolder(item);
        }

        /**
         * The cast holds because every holder's view comes from onCreateViewHolder as a
         * GridTryGameItem; a view of any other kind would throw ClassCastException here.
         */
        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            ((ITryLayout) holder.itemView).setTryBean(datas.get(position));
        }

        @Override
        public int getItemCount() {
            return datas.size();
        }

        static class ViewHolder extends RecyclerView.ViewHolder {
            ViewHolder(View view) {
                super(view);
            }
        }
    }
}
