package com.obvizo.v2.core.widgets;

import android.content.Context;
import android.view.ViewGroup;

import com.obvizo.recyclerindicator.GBRecyclerView;
import com.obvizo.v2.core.common.views.PagerEffectListener;
import com.obvizo.v2.core.widgets.common.views.WidgetGrenadineCommonCell;

/**
 * Cell of a banner widget in the Grenadine look (106): the Grenadine widget frame (background,
 * shape, border, shadow) around a banner cell, whose nested list, pager dots and auto-scroll it
 * hands on.
 */
public class WidgetBannerGrenadineCell extends WidgetGrenadineCommonCell<WidgetBannerGrenadineCell.WidgetBannerGrenadineCellUIParameters> {

    public GBRecyclerView mRecyclerView;
    private final WidgetBannerUniversalCell mBannerCell;
    private boolean mShouldCenterSingleItem = false;

    public WidgetBannerGrenadineCell(Context context) {
        super(context, null, 0);
        mBannerCell = new WidgetBannerUniversalCell(context);
        getCellContent().addView(mBannerCell, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mRecyclerView = mBannerCell.mRecyclerView;
    }

    @Override
    protected void findViews() {
        // Built in the constructor.
    }

    @Override
    protected void applyShape() {
        // The frame's shape is set by the indicator (manageWidgetShape).
    }

    @Override
    protected void applyBorder() {
        // The frame's border is set by the indicator (manageWidgetBorder).
    }

    @Override
    protected void applyShadow() {
        // The shadow is drawn by the helper that the indicator gives the cell.
    }

    public void setPagerEffectListener(PagerEffectListener pagerEffectListener) {
        mBannerCell.setPagerEffectListener(pagerEffectListener);
    }

    public void enablePagerIndicator(WidgetBannerGrenadineCellUIParameters parameters) {
        mBannerCell.enablePagerIndicator(parameters.mBannerParameters);
    }

    public void disablePagerIndicator() {
        mBannerCell.disablePagerIndicator();
    }

    public void setPagerBottomMargin(int bottomMargin) {
        mBannerCell.setPagerBottomMargin(bottomMargin);
    }

    public void activateAutoScroll(WidgetBannerGrenadineCellUIParameters parameters) {
        mBannerCell.activateAutoScroll(parameters.mBannerParameters);
    }

    public void disableAutoScroll() {
        mBannerCell.disableAutoScroll();
    }

    public boolean getShouldCenterSingleItem() {
        return mShouldCenterSingleItem;
    }

    public void setShouldCenterSingleItem(boolean shouldCenterSingleItem) {
        mShouldCenterSingleItem = shouldCenterSingleItem;
        mBannerCell.setShouldCenterSingleItem(shouldCenterSingleItem);
    }

    /**
     * The Grenadine widget parameters plus the banner's own (auto-scroll, pager dot colours), read
     * as the banner cell reads them.
     */
    public static class WidgetBannerGrenadineCellUIParameters extends GrenadineWidgetUIParams {
        public boolean autoScrollEnabled;
        WidgetBannerCell.WidgetBannerCellUIParameters mBannerParameters;

        @Override
        public WidgetBannerGrenadineCellUIParameters generateWidgetParameters(String sectionId, String widgetId) {
            super.generateWidgetParameters(sectionId, widgetId);
            mBannerParameters = new WidgetBannerCell.WidgetBannerCellUIParameters().generateWidgetParameters(sectionId, widgetId);
            autoScrollEnabled = mBannerParameters.autoScrollEnabled;
            return this;
        }
    }
}
