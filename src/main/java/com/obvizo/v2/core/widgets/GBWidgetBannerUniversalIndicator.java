package com.obvizo.v2.core.widgets;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.obvizo.recyclerindicator.GBBaseAdapterConfigs;
import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.common.cell_parameters.UniversalWidgetUIParameters;

/**
 * Banner of universal cards (117), such as visual cards: the banner's items in a horizontal list,
 * laid out by the universal helper and parameters that GBWidgetBannerItem gives a 117 banner.
 * Like the other banners it pages on a swipe, shows its dots and scrolls by itself when its item
 * asks for it.
 */
public class GBWidgetBannerUniversalIndicator extends WidgetBaseIndicator {

    private WidgetBannerRecyclerViewAdapter mAdapter;

    public GBWidgetBannerUniversalIndicator(GBWidgetItem widgetItem) {
        super(widgetItem);
    }

    /**
     * Each cell owns the adapter created for its widget, so its view is not offered for reuse.
     */
    @Override
    public boolean isViewAllowedReuse() {
        return false;
    }

    @Override
    public View getViewCell(Context context, ViewGroup root) {
        return new WidgetBannerUniversalCell(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder holder, CommonListCellBaseUIParameters uiParameters) {
        WidgetBannerUniversalCell cell = (WidgetBannerUniversalCell) holder.itemView;
        cell.initUI((WidgetCommonBaseUIParameters) uiParameters);
        mAdapter = new WidgetBannerRecyclerViewAdapter(cell.getContext(), new GBBaseAdapterConfigs.Builder()
                .setLayoutManagerOrientation(LinearLayoutManager.HORIZONTAL)
                .build(), widgetItem.getGroupId());
        cell.mRecyclerView.setGBAdapter(mAdapter);
        if (uiParameters.mIsRtl) {
            ((LinearLayoutManager) cell.mRecyclerView.getLayoutManager()).setReverseLayout(true);
        }
        cell.mRecyclerView.setSwipeHorizontalEffect(getObjectData().getSwipeHorizontalEffect());

        // The pager dots and the auto-scroll take the banner keys of the widget.
        WidgetBannerCell.WidgetBannerCellUIParameters bannerParameters = new WidgetBannerCell.WidgetBannerCellUIParameters()
                .generateWidgetParameters(widgetItem.getParentGroupSectionId(), widgetItem.getGroupId());
        if (getObjectData().isDisplayPagerIndicator()) {
            cell.enablePagerIndicator(bannerParameters);
        } else {
            cell.disablePagerIndicator();
        }
        if (getObjectData().getAutoScrollAuthorized() && bannerParameters.autoScrollEnabled
                && getObjectData().getWidgetItemsList().size() > 1) {
            cell.activateAutoScroll(bannerParameters);
        } else {
            cell.disableAutoScroll();
        }
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder holder, GBBaseRecyclerAdapter adapter, CommonListCellBaseUIParameters uiParameters, int position, int columnPosition) {
        super.refreshCell(holder, adapter, uiParameters, position, columnPosition);
        WidgetBannerUniversalCell cell = (WidgetBannerUniversalCell) holder.itemView;

        // As in the other banners, the items are loaded once per widget.
        if (!mAdapter.getCurrentWidgetId().equalsIgnoreCase(widgetItem.getGroupId())) {
            mAdapter.setCurrentWidgetId(widgetItem.getGroupId());
            mAdapter.addListData(getObjectData().getWidgetItemsList(), true);
            cell.mRecyclerView.getLayoutManager().scrollToPosition(getObjectData().getInitialItemPositionSelection());
        }
        cell.setShouldCenterSingleItem(getObjectData().getShouldCenterSingleItem());
        widgetItem.getUniversalIndicatorHelper().refreshCell(cell, widgetItem, (UniversalWidgetUIParameters) uiParameters);
    }

    @Override
    public CommonListCellBaseUIParameters getUIParameters(String sectionId) {
        return widgetItem.getUniversalUIParameters();
    }

    @Override
    public GBWidgetBannerItem getObjectData() {
        return (GBWidgetBannerItem) super.getObjectData();
    }
}
