/*
 * Reuses BusinessListAdapter's rows and binding. The constructor loads the whole list once as a
 * refresh. onCreateViewHolder is overridden so rows inflate from the RecyclerView's own context.
 */
package com.cysavia.huosuapp.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.cysavia.huosuapp.R;
import com.cysavia.huosuapp.bean.GameDetailBean;

import java.util.List;

/**
 * The trade listings of one game on its detail screen: the rows of the trade list
 * (BusinessListAdapter), given all at once instead of page by page.
 */
public class DetailBusinessAdapter extends BusinessListAdapter {

    public DetailBusinessAdapter(List<GameDetailBean.BusinessInfo> list) {
        // No refresh layout feeds these rows, and they inflate with their parent's context.
        super(null, null);
        // Loaded as a refresh, so the rows are exactly this list.
        notifyDataChanged(list, true);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_business_list_adapter, parent, false));
    }
}
