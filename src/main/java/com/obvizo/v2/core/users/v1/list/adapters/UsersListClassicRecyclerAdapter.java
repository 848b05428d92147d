/*
 * Turns each GBUser among the list items into a row of the classic user layout, showing its
 * display name, distance and photo; the grid adapter reuses the same row binding with its own
 * layout and distance flag.
 */
package com.obvizo.v2.core.users.v1.list.adapters;

import android.content.Context;

import com.obvizo.recyclerindicator.GBBaseAdapterConfigs;
import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerViewHolder;
import com.obvizo.recyclerindicator.GBRecyclerViewIndicator;
import com.obvizo.v2.R;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.common.views.cells.SectionListCell;
import com.obvizo.v2.core.common.views.cells.SectionListItemIndicator;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.models.content.GBUser;

/**
 * The rows of the classic user list, one user a row: the avatar, the name and the distance.
 */
public class UsersListClassicRecyclerAdapter extends GBBaseRecyclerAdapter<Object> {

    protected final String mSorting;

    public UsersListClassicRecyclerAdapter(Context context, String sectionId, String sorting) {
        super(context, new GBBaseAdapterConfigs.Builder().build(), sectionId);
        mSorting = sorting;
    }

    @Override
    protected GBRecyclerViewIndicator getIndicator(Object item) {
        // Only GBUser items get a row and any other item yields null; the classic list always
        // passes true, so its rows always show the distance.
        return item instanceof GBUser ? new UserIndicator((GBUser) item, R.layout.users_list_classic_cell, true) : null;
    }

    /**
     * A user in a cell of the layout given; withInfos shows the distance line.
     */
    static class UserIndicator extends SectionListItemIndicator<GBUser> {

        private final boolean mWithInfos;

        UserIndicator(GBUser user, int layoutId, boolean withInfos) {
            super(user, layoutId, false);
            mWithInfos = withInfos;
        }

        @Override
        public void refreshCell(GBRecyclerViewHolder<SectionListCell> holder, GBBaseRecyclerAdapter adapter, CommonListCellBaseUIParameters uiParameters, int position, int columnPosition) {
            SectionListCell cell = holder.getView();
            cell.getTitleView().setText(getObjectData().getDisplayName());
            cell.getInfosView().setText(getObjectData().getDistanceString());
            // Visibility is set on every refresh in both directions, so a recycled cell never
            // keeps the other setting; the distance text is filled even when hidden.
            cell.getInfosView().setVisibility(mWithInfos ? android.view.View.VISIBLE : android.view.View.GONE);
            // The photo URL is loaded into the cell's image, with the section's default bitmap as
            // the fallback.
            DataManager.instance().loadItemImage(getObjectData().getUrlPhoto(), cell.getImageView(), uiParameters.mDefaultBitmap, false, true, false);
        }
    }
}
