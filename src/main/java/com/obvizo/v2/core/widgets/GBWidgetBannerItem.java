/*
 * Holds the configuration of a banner widget: its child widget items, pager indicator and margin
 * flags, horizontal swipe effect, starting position, immersive feedback and height. It can only be
 * created through its Builder, whose setters write straight into the item under construction and
 * whose build attaches universal helpers for one widget type. The item list and the swipe effect
 * work together: both setters call updateWidgetItemsList, so the carousel preparation runs
 * whichever of the two is set last. GBWidgetBannerIndicator later reads the prepared list and
 * starting position.
 */
package com.obvizo.v2.core.widgets;

import com.obvizo.recyclerindicator.GBRecyclerView;
import com.obvizo.v2.core.common.cell_parameters.helpers.UniversalLegacyWidgetUIParametersHelper;
import com.obvizo.v2.core.common.cell_parameters.helpers.UniversalWidgetUIParametersHelper;
import com.obvizo.v2.core.common.indicators.universal.helpers.GBUniversalIndicatorHelper;
import com.obvizo.v2.core.common.indicators.universal.helpers.GBWidgetIndicatorHelper;
import com.obvizo.v2.core.data.models.config.GBCellConfigItem;

import java.util.ArrayList;
import java.util.List;

public class GBWidgetBannerItem extends GBWidgetItem {

    /**
     * Never null after construction; setWidgetItemsList appends to it rather than replacing it.
     */
    private List<GBWidgetItem> widgetItemsList = new ArrayList<>();
    private boolean displayPagerIndicator = false;
    private boolean applyPagerBottomMargin=false;
    private boolean onlyVerticalMargin = true;
    private GBRecyclerView.SwipeHorizontalEffect mSwipeHorizontalEffect = GBRecyclerView.SwipeHorizontalEffect.NONE;
    /**
     * The position the indicator scrolls to when it first loads the list; in carousel mode it is
     * moved to the middle of the duplicated list.
     */
    private int initialItemPositionSelection = 0;
    private boolean enablePagerImmersiveFeedback = false;
    private boolean shouldCenterSingleItem = false;
    /**
     * Height given to the inner recycler view; 0 until set.
     */
    private int widgetHeight = 0;

    private GBWidgetBannerItem () {
        super();
    }

    public List<GBWidgetItem> getWidgetItemsList() {
        return widgetItemsList;
    }

    public void setWidgetItemsList(List<GBWidgetItem> widgetItemsList) {
        // Appends, so a second call adds the new items after the existing ones, and then runs the
        // carousel preparation again.
        this.widgetItemsList.addAll(widgetItemsList);
        updateWidgetItemsList();
    }

    private void updateWidgetItemsList() {
        // In case of CAROUSEL_PAGER_EFFECT :
        // lists of 3 items or more are duplicated to create a near-infinite amount of data,
        // shorter lists only get their first and last items flagged
        if (getSwipeHorizontalEffect() == GBRecyclerView.SwipeHorizontalEffect.CAROUSEL_PAGER_EFFECT &&
                widgetItemsList != null) {
            if (widgetItemsList.size() >= 3) {
                // Trace for 3 items: the size doubles 3, 6, 12, 24, 48, 96, 192, 384, 768. At 768
                // the size is over 500, so the start is set to 768, and the last doubling gives
                // 1536, which ends the loop with the start exactly in the middle.
                while (widgetItemsList.size() < 1000) {
                    if (widgetItemsList.size() > 500) {
                        // Set the position at the middle of the duplicated list to allow a convenient swipe to left and right
                        setInitialItemPositionSelection(widgetItemsList.size());
                    }
                    // Adding the list to itself copies its current contents, which doubles the
                    // size on each pass.
                    widgetItemsList.addAll(widgetItemsList);
                }
            } else if(widgetItemsList != null && !widgetItemsList.isEmpty()) {
                // With a single item, the same object is flagged both first and last; null entries
                // are left unflagged.
                GBCellConfigItem config = widgetItemsList.get(0);
                GBCellConfigItem configEnd = widgetItemsList.get(widgetItemsList.size() -1);
                if(config != null) {
                    config.setIsFirstItem(true);
                }
                if(configEnd != null) {
                    configEnd.setIsLastItem(true);
                }
            }
        }
    }

    public int getWidgetHeight() {
        return widgetHeight;
    }

    public void setWidgetHeight(int widgetHeight) {
        this.widgetHeight = widgetHeight;
    }

    public boolean isDisplayPagerIndicator() {
        return displayPagerIndicator;
    }

    public void setDisplayPagerIndicator(boolean displayPagerIndicator) {
        this.displayPagerIndicator = displayPagerIndicator;
    }

    public void setOnlyVerticalMargin(boolean onlyVerticalMargin) {
        this.onlyVerticalMargin = onlyVerticalMargin;
    }

    public boolean getOnlyVerticalMargin() {
        return this.onlyVerticalMargin;
    }

    public GBRecyclerView.SwipeHorizontalEffect getSwipeHorizontalEffect() {
        return mSwipeHorizontalEffect;
    }

    public boolean getEnablePagerImmersiveFeedback() {
        return enablePagerImmersiveFeedback;
    }

    /**
     * Setting the effect runs the list preparation again, so items set earlier are duplicated or
     * flagged at this point.
     */
    public void setSwipeHorizontalEffect(GBRecyclerView.SwipeHorizontalEffect mSwipeHorizontalEffect) {
        this.mSwipeHorizontalEffect = mSwipeHorizontalEffect;
        updateWidgetItemsList();
    }

    public int getInitialItemPositionSelection() {
        return initialItemPositionSelection;
    }

    public void setInitialItemPositionSelection(int initialItemPositionSelection) {
        this.initialItemPositionSelection = initialItemPositionSelection;
    }

    public boolean isApplyIndicatorBottomMargin() {
        return applyPagerBottomMargin;
    }

    public void setApplyIndicatorBottomMargin(boolean applyIndicatorBottomMargin) {
        this.applyPagerBottomMargin = applyIndicatorBottomMargin;
    }

    public boolean getShouldCenterSingleItem() {
        return shouldCenterSingleItem;
    }

    public static class Builder extends GBWidgetItem.Builder {
        private boolean isUniversalLegacy = false;

        /**
         * The item under construction is created here with the private constructor, and every
         * setter below changes it directly.
         */
        public Builder(String widgetGroupId, int isMainTabChild) {
            super(new GBWidgetBannerItem(), widgetGroupId,isMainTabChild);
        }

        public GBWidgetBannerItem.Builder setWidgetItemsList(List<GBWidgetItem> widgetItemsList) {
            ((GBWidgetBannerItem) getCellConfigItem()).setWidgetItemsList(widgetItemsList);
            return this;
        }

        public GBWidgetBannerItem.Builder setDisplayPagerIndicator(boolean displayPagerIndicator) {
            ((GBWidgetBannerItem) getCellConfigItem()).setDisplayPagerIndicator(displayPagerIndicator);
            return this;
        }

        public GBWidgetBannerItem.Builder setApplyIndicatorBottomMargin(boolean applyPagerBottomMargin) {
            ((GBWidgetBannerItem) getCellConfigItem()).setApplyIndicatorBottomMargin(applyPagerBottomMargin);
            return this;
        }
        
        public GBWidgetBannerItem.Builder setSwipeHorizontalEffect(GBRecyclerView.SwipeHorizontalEffect swipeHorizontalEffect) {
            ((GBWidgetBannerItem) getCellConfigItem()).setSwipeHorizontalEffect(swipeHorizontalEffect);
            return this;
        }

        public GBWidgetBannerItem.Builder setWidgetHeight(int height) {
            ((GBWidgetBannerItem) getCellConfigItem()).setWidgetHeight(height);
            return this;
        }

        public GBWidgetBannerItem.Builder setOnlyVerticalMargin(boolean value) {
            ((GBWidgetBannerItem) getCellConfigItem()).setOnlyVerticalMargin(value);
            return this;
        }

        public GBWidgetBannerItem.Builder setEnablePagerImmersiveFeedback(boolean enablePagerImmersiveFeedback) {
            ((GBWidgetBannerItem) getCellConfigItem()).enablePagerImmersiveFeedback = enablePagerImmersiveFeedback;
            return this;
        }

        public GBWidgetBannerItem.Builder setShouldCenterSingleItem(boolean shouldCenterSingleItem){
            ((GBWidgetBannerItem) getCellConfigItem()).shouldCenterSingleItem = shouldCenterSingleItem;
            return this;
        }

        /**
         * Read only by build, so it must be set before build to choose the legacy helper.
         */
        public Builder setIsUniversalLegacy(boolean isUniversalLegacy) {
            this.isUniversalLegacy = isUniversalLegacy;
            return this;
        }

        @Override
        public GBWidgetItem build() {
            // Only widget item type 117 gets a universal indicator helper and universal UI
            // parameters. The parameters use the legacy or the standard helper depending on
            // isUniversalLegacy, and both are built from the item's group id and parent group
            // section id.
            if(getCellConfigItem().getWidgetItemType() == 117) {
                getCellConfigItem().setUniversalIndicatorHelper(new GBUniversalIndicatorHelper(true, true, new GBWidgetIndicatorHelper()));

                ((GBWidgetBannerItem) getCellConfigItem()).setUniversalUIParameters(new WidgetBannerUniversalCell.WidgetBannerUniversalCellUIParameters(getCellConfigItem().getGroupId(),
                        isUniversalLegacy? new UniversalLegacyWidgetUIParametersHelper(getCellConfigItem().getGroupId(), getCellConfigItem().getParentGroupSectionId()):
                                new UniversalWidgetUIParametersHelper(getCellConfigItem().getGroupId(), getCellConfigItem().getParentGroupSectionId())));
            }
            return super.build();
        }
    }
}
