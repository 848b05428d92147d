/*
 * Shows a widget's stories in a horizontal, paged list inside a WidgetBannerCell. initCell builds
 * the cell's adapter, layout direction, pager dots and autoscroll; refreshCell then loads the
 * stories into that adapter and applies margins and corners. The adapter field links the two
 * calls, so initCell has to run on this indicator before refreshCell uses it.
 */
package com.obvizo.v2.core.widgets.story;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.obvizo.recyclerindicator.GBBaseAdapterConfigs;
import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerView;
import com.obvizo.recyclerindicator.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.widgets.GBWidgetBannerItem;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetBannerCell;
import com.obvizo.v2.core.widgets.WidgetBannerRecyclerViewAdapter;
import com.obvizo.v2.core.widgets.WidgetBaseIndicator;

/**
 * Banner of stories (124): the story cards of its item, one page per swipe, with the pager dots;
 * it turns the pages by itself when the widget's autoScroll is on.
 */
public class GBWidgetBannerUniversalStoryIndicator extends WidgetBaseIndicator {

    /**
     * Set only in initCell and read by refreshCell; it is null until initCell has run.
     */
    private WidgetBannerRecyclerViewAdapter mAdapter;

    public GBWidgetBannerUniversalStoryIndicator(GBWidgetItem widgetItem) {
        super(widgetItem);
    }

    @Override
    public boolean isViewAllowedReuse() {
        return false;
    }

    @Override
    public View getViewCell(Context context, ViewGroup root) {
        return new WidgetBannerCell(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder holder, CommonListCellBaseUIParameters uiParameters) {
        WidgetBannerCell cell = (WidgetBannerCell) holder.itemView;
        WidgetBannerCell.WidgetBannerCellUIParameters parameters = (WidgetBannerCell.WidgetBannerCellUIParameters) uiParameters;
        cell.initUI(parameters);
        // A new adapter is made on each initCell, with a horizontal orientation and the widget's
        // group id, and replaces any earlier one.
        mAdapter = new WidgetBannerRecyclerViewAdapter(cell.getContext(), new GBBaseAdapterConfigs.Builder()
                .setLayoutManagerOrientation(LinearLayoutManager.HORIZONTAL)
                .build(), widgetItem.getGroupId());
        cell.mRecyclerView.setGBAdapter(mAdapter);
        // In right-to-left mode the list is laid out reversed, so the first story sits at the
        // right edge.
        if (parameters.mIsRtl) {
            ((LinearLayoutManager) cell.mRecyclerView.getLayoutManager()).setReverseLayout(true);
        }
        // The pager effect makes each swipe settle on one whole page instead of scrolling freely.
        cell.mRecyclerView.setSwipeHorizontalEffect(GBRecyclerView.SwipeHorizontalEffect.PAGER_EFFECT);
        cell.enablePagerIndicator(parameters);
        // Autoscroll needs at least two stories; with one story or none, any running scroll is
        // switched off instead.
        if (parameters.autoScrollEnabled && getObjectData().getWidgetItemsList().size() > 1) {
            cell.activateAutoScroll(parameters);
        } else {
            cell.disableAutoScroll();
        }
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder holder, GBBaseRecyclerAdapter adapter, CommonListCellBaseUIParameters uiParameters, int position, int columnPosition) {
        super.refreshCell(holder, adapter, uiParameters, position, columnPosition);
        WidgetBannerCell cell = (WidgetBannerCell) holder.itemView;
        // The ids are compared ignoring case; when they match, the list keeps its current stories,
        // so refreshing the same widget again does not reload its cards.
        if (!mAdapter.getCurrentWidgetId().equalsIgnoreCase(widgetItem.getGroupId())) {
            mAdapter.setCurrentWidgetId(widgetItem.getGroupId());
            mAdapter.addListData(getObjectData().getWidgetItemsList(), true);
        }
        manageMargins(cell, uiParameters, 0, 1, getObjectData().getOnlyVerticalMargin());
        manageWidgetCorners(cell, uiParameters);
    }

    @Override
    public WidgetBannerCell.WidgetBannerCellUIParameters getUIParameters(String sectionId) {
        // The parameters depend on the item's parent section and group, not on the sectionId
        // argument.
        return new WidgetBannerCell.WidgetBannerCellUIParameters().generateWidgetParameters(widgetItem.getParentGroupSectionId(), widgetItem.getGroupId());
    }

    @Override
    public GBWidgetBannerItem getObjectData() {
        return (GBWidgetBannerItem) super.getObjectData();
    }
}
