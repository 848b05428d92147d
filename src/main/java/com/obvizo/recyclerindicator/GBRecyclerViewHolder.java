package com.obvizo.recyclerindicator;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds one cell created by an indicator. The adapter remembers which UI parameters the cell was
 * initialised with, so a recycled cell is initialised again only when they change.
 */
public class GBRecyclerViewHolder<V extends View> extends RecyclerView.ViewHolder {

    String mInitializedUIParamsId;

    public GBRecyclerViewHolder(V view) {
        super(view);
    }

    @SuppressWarnings("unchecked")
    public V getView() {
        return (V) itemView;
    }
}
