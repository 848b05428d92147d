package com.obvizo.v2.core.users.v1.list.adapters;

import android.content.Context;

import com.obvizo.recyclerindicator.GBBaseAdapterConfigs;
import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerViewIndicator;
import com.obvizo.v2.R;
import com.obvizo.v2.core.data.models.content.GBUser;

/**
 * The tiles of the user grid, three a row: the avatar and the name, with the distance as a second
 * line when twoDisplayLine (wide screens).
 */
public class UsersListGridRecyclerAdapter extends GBBaseRecyclerAdapter<Object> {

    private static final float TILE_WIDTH = 1f / 3;

    protected final String mSorting;
    private final boolean mTwoDisplayLine;

    public UsersListGridRecyclerAdapter(Context context, String sectionId, String sorting, boolean twoDisplayLine) {
        super(context, new GBBaseAdapterConfigs.Builder().build(), sectionId);
        mSorting = sorting;
        mTwoDisplayLine = twoDisplayLine;
    }

    @Override
    protected GBRecyclerViewIndicator getIndicator(Object item) {
        if (!(item instanceof GBUser)) return null;
        GBRecyclerViewIndicator indicator = new UsersListClassicRecyclerAdapter.UserIndicator((GBUser) item, R.layout.users_list_grid_cell, mTwoDisplayLine);
        indicator.setViewWidth(TILE_WIDTH);
        return indicator;
    }
}
