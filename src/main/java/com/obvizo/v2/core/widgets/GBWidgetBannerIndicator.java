/*
 * Binds a banner widget, a cell holding its own horizontal recycler view of widget items, to the
 * settings carried by a GBWidgetBannerItem. initCell runs first and creates the inner adapter and
 * the view's behaviour: RTL order, swipe effect, feedback, pager dots and auto-scroll. refreshCell
 * then loads the item list into that adapter only when the adapter shows a different widget id,
 * and it reapplies margins and corners on every bind. The cell view is not allowed to be reused.
 */
package com.obvizo.v2.core.widgets;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.obvizo.recyclerindicator.GBBaseAdapterConfigs;
import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerView;
import com.obvizo.recyclerindicator.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.common.feedback.ImmersiveFeedbackManager;
import com.obvizo.v2.core.common.feedback.data.FeedbackConstants;
import com.obvizo.v2.core.common.views.PagerEffectListener;

public class GBWidgetBannerIndicator extends WidgetBaseIndicator {

    /**
     * Created in initCell and used by refreshCell, so initCell must run before any refresh.
     */
    private WidgetBannerRecyclerViewAdapter adapter;

    public GBWidgetBannerIndicator(GBWidgetItem objectData) {
        super(objectData);
    }

    @Override
    public boolean isViewAllowedReuse() {
        return false;
    }

    @Override
    public void refreshCell(final GBRecyclerViewHolder holder, GBBaseRecyclerAdapter adapter, CommonListCellBaseUIParameters commonUiParameters, final int position, int columnPosition) {
        super.refreshCell(holder, adapter, commonUiParameters, position, columnPosition);

        final WidgetBannerCell cell = (WidgetBannerCell) holder.itemView;

        // Data is loaded only when the adapter's widget id differs from this widget's group id,
        // ignoring case, so rebinding the same widget keeps its items and scroll position instead
        // of resetting them.
        if(!this.adapter.getCurrentWidgetId().equalsIgnoreCase(widgetItem.getGroupId())) {
            this.adapter.setCurrentWidgetId(widgetItem.getGroupId());

            // Gives the inner recycler view the item's configured widget height before its items
            // are loaded.
            initRecyclerViewChildHeight(cell.mRecyclerView);

            this.adapter.addListData(getObjectData().getWidgetItemsList(), true);
            // For a carousel of three or more items, this starting position is the middle of the
            // duplicated list that GBWidgetBannerItem prepares, so the user can swipe both ways.
            cell.mRecyclerView.getLayoutManager().scrollToPosition(getObjectData().getInitialItemPositionSelection());

            // The delayed nudge below applies only to the pager or carousel-pager effects on a
            // horizontal linear layout.
            if ((cell.mRecyclerView.getSwipeHorizontalEffect() == GBRecyclerView.SwipeHorizontalEffect.PAGER_EFFECT ||
                    cell.mRecyclerView.getSwipeHorizontalEffect() == GBRecyclerView.SwipeHorizontalEffect.CAROUSEL_PAGER_EFFECT) &&
                    cell.mRecyclerView.getLayoutManager() instanceof LinearLayoutManager &&
                    ((LinearLayoutManager) cell.mRecyclerView.getLayoutManager()).getOrientation() == LinearLayoutManager.HORIZONTAL) {

                // After 100 ms the list is flung with a horizontal velocity of 1 and no vertical
                // velocity.
                cell.mRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        cell.mRecyclerView.fling(1,0);
                    }
                }, 100);
            }
        }

        // Margins and corners are applied on every bind, including binds that skip the data
        // reload.
        manageMargins(cell, commonUiParameters, 0, 1, getObjectData().getOnlyVerticalMargin());
        manageWidgetCorners(cell, commonUiParameters);
        }

    @Override
    public View getViewCell(Context context, ViewGroup root) {
        return new WidgetBannerCell(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder holder, CommonListCellBaseUIParameters item) {
        WidgetBannerCell.WidgetBannerCellUIParameters bannerCellUIParameters = (WidgetBannerCell.WidgetBannerCellUIParameters) item;
        WidgetBannerCell v = (WidgetBannerCell) holder.itemView;
        WidgetCommonBaseUIParameters it =(WidgetCommonBaseUIParameters) item;
        v.initUI(it);
        GBBaseAdapterConfigs configs = new GBBaseAdapterConfigs.Builder()
                .setLayoutManagerOrientation(LinearLayoutManager.HORIZONTAL)
                .build();
        adapter = new WidgetBannerRecyclerViewAdapter(v.getContext(), configs, widgetItem.getGroupId());
        v.mRecyclerView.setGBAdapter(adapter);
        // For right-to-left layouts the linear layout is reversed so the first item starts on the
        // right.
        if(it.mIsRtl && v.mRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            ((LinearLayoutManager) v.mRecyclerView.getLayoutManager()).setReverseLayout(true);
        }
        v.getRecyclerView().setSwipeHorizontalEffect(getObjectData().getSwipeHorizontalEffect());

        // Immersive feedback is wired only for the plain pager effect, not the carousel one, and
        // fires each time a page is half scrolled.
        if(getObjectData().getEnablePagerImmersiveFeedback() &&
                getObjectData().getSwipeHorizontalEffect() == GBRecyclerView.SwipeHorizontalEffect.PAGER_EFFECT) {
            v.setPagerEffectListener(new PagerEffectListener() {
                @Override
                public void onPageChanged(View v, int currentPosition) {}

                @Override
                public void onPageHalfScrolled(View view) {
                    ImmersiveFeedbackManager.INSTANCE.performFeedback(FeedbackConstants.FeedbackName.SLIDEPAGER, view);
                }
            });
        }

        if (getObjectData().isDisplayPagerIndicator()) {
            v.enablePagerIndicator(bannerCellUIParameters);
        } else {
            v.disablePagerIndicator();
        }

        // The pager indicator gets the cell's bottom margin only when the item asks for it;
        // otherwise the margin is 0.
        if(getObjectData().isApplyIndicatorBottomMargin()) {
            v.setPagerBottomMargin(item.mMarginBottom);
        } else {
            v.setPagerBottomMargin(0);
        }

        // Auto-scroll needs three conditions: the item allows it, the UI parameters enable it, and
        // there are at least two items to scroll between.
        if( getObjectData().getAutoScrollAuthorized() && bannerCellUIParameters.autoScrollEnabled &&
                getObjectData().getWidgetItemsList() != null &&
                getObjectData().getWidgetItemsList().size() > 1) {
            v.activateAutoScroll(bannerCellUIParameters);
        } else {
            v.disableAutoScroll();
        }
    }

    @Override
    public WidgetBannerCell.WidgetBannerCellUIParameters getUIParameters(String groupId) {

        // Parameters stored on the item take priority; otherwise new ones are generated on each
        // call from the given group id and this widget's group id.
        if(getObjectData().getWidgetUiParameters()==null) {
            WidgetBannerCell.WidgetBannerCellUIParameters uiParameter = new  WidgetBannerCell.WidgetBannerCellUIParameters();
            uiParameter = uiParameter.generateWidgetParameters(groupId,widgetItem.getGroupId());
            return uiParameter;
        } else {
            return (WidgetBannerCell.WidgetBannerCellUIParameters) getObjectData().getWidgetUiParameters();
        }
    }

    @Override
    public GBWidgetBannerItem getObjectData() {
        return (GBWidgetBannerItem) super.getObjectData();
    }

    /**
     * Overwrites the height in the view's existing layout params with the item's widget height;
     * with the default of 0, the inner list gets zero height.
     */
    private void initRecyclerViewChildHeight(View childView) {
        ViewGroup.LayoutParams params = childView.getLayoutParams();
        params.height = getObjectData().getWidgetHeight();
        childView.setLayoutParams(params);
    }
}
