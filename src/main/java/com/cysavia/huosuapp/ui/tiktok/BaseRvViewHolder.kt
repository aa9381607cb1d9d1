/*
 * RecyclerView holder base that binds ButterKnife-annotated views in subclasses to views inside
 * itemView.
 */
package com.cysavia.huosuapp.ui.tiktok

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import butterknife.ButterKnife

 open class BaseRvViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    init {
        ButterKnife.bind(this, itemView)
    }
}
