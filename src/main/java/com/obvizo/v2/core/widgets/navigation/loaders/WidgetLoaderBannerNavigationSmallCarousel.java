/*
 * Builds a fixed-height carousel banner from the navigation elements stored for this widget id.
 * buildGBWidgetItems reads the elements from WidgetsSettings and clears mWidgetItems. When there
 * is at least one element, it builds one rounded, clickable navigation item per element and wraps
 * them in a single auto-scrolling GBWidgetBannerItem. Each item's first, last, unique and carousel
 * flags are derived from the element count and its index. notifyDataRefreshed ends every build.
 */
package com.obvizo.v2.core.widgets.navigation.loaders;

import android.content.Context;
import android.view.View;

import com.obvizo.recyclerindicator.GBRecyclerView;
import com.obvizo.v2.R;
import com.obvizo.v2.core.data.links.GBLinkNavigationController;
import com.obvizo.v2.core.data.models.GBLinkNavigationElement;
import com.obvizo.v2.core.widgets.GBWidgetBannerItem;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetLoader;
import com.obvizo.v2.core.widgets.WidgetLoaderNavigation;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.navigation.data.GBWidgetListNavigation;

import java.util.ArrayList;
import java.util.List;

public class WidgetLoaderBannerNavigationSmallCarousel extends WidgetLoaderNavigation {

    public WidgetLoaderBannerNavigationSmallCarousel(Context context, String widgetId, WidgetLoader.WidgetLoaderListener callback) {
        super(context, widgetId, callback);
    }

    /**
     * Returns true, so only the header-enabled setting decides the banner's top margin below.
     */
    @Override
    protected boolean allowHeader() {
        return true;
    }

    @Override
    protected boolean isSupportingGlobalBackground() {
        return false;
    }

    @Override
    protected boolean applyTopBorderToHeader() {
        return false;
    }

    @Override
    public void buildGBWidgetItems() {
        List<GBLinkNavigationElement> widgetElements = WidgetsSettings.getGbsettingsWidgetsElements(mWidgetId);
        // Items are cleared before the empty check. With no elements the widget ends up with no
        // items, and listeners are told so before the early return.
        mWidgetItems.clear();
        // Set before the empty check, so it is applied even when the build produces nothing.
        mHeaderOnlyVerticalMargins = true;

        if (widgetElements.isEmpty()) {
            notifyDataRefreshed();
            return;
        }

        // First, grouping elements into banner item
        List<GBWidgetItem> bannerItemList = new ArrayList<>();

        for(int index = 0; index < widgetElements.size(); index++) {
            final GBLinkNavigationElement gBLinkNavigationElement = widgetElements.get(index);
            // With one element, the item is unique, first and last, and has no carousel effect.
            // With two, neither item is unique and the effect stays off. From three on, every item
            // gets the effect and only the ends are marked: with four elements, index 0 is first
            // and index 3 is last. Borders follow the same ends, and every item has all four
            // corners rounded.
            GBWidgetItem b = (GBWidgetItem)
                new GBWidgetListNavigation.Builder(mWidgetId, 71)
                    .setGBLinkNavigation(gBLinkNavigationElement)
                    .setIsUnique(widgetElements.size() == 1)
                    .setHasCarouselEffect(widgetElements.size() > 2)
                    .setSpanWidth(1)
                    .setIsLastItem(index == widgetElements.size() - 1)
                    .setIsFirstItem(index == 0)
                    .setParentGroupSectionId(mParentSectionWidgetId)
                    .setShowBorderBottom(index == widgetElements.size() - 1)
                    .setShowBorderTop(index == 0)
                    .setId(String.valueOf(index))
                    .setShouldApplyLeftCorners(true)
                    .setShouldApplyTopCorners(true)
                    .setShouldApplyRightCorners(true)
                    .setShouldApplyBottomCorners(true)
                    .setClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Each listener captures its own final element and opens that
                            // element's link.
                            GBLinkNavigationController.openLinkNavigation(mContext, gBLinkNavigationElement.getLink(), false);
                        }
                    })
                    .build();
            bannerItemList.add(b);
        }


        if(!bannerItemList.isEmpty()) {
            // One carousel without a pager indicator holds every item. Its height is a fixed
            // dimension resource rather than a screen-derived value. A top margin is applied only
            // when the header is disabled in the settings.
            GBWidgetItem b = (GBWidgetItem)
                new GBWidgetBannerItem.Builder(mWidgetId, 20)
                    .setWidgetItemsList(bannerItemList)
                    .setDisplayPagerIndicator(false)
                    .setSwipeHorizontalEffect(GBRecyclerView.SwipeHorizontalEffect.CAROUSEL_PAGER_EFFECT)
                    .setWidgetHeight(mContext.getResources().getDimensionPixelSize(R.dimen.widget_banner_navigation_small_carroussel_height))
                    .setId(mWidgetId + "_BANNER")
                    .setParentGroupSectionId(WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId))
                    .setShouldApplyMarginTop(!(allowHeader() && WidgetsSettings.getGbsettingsWidgetsHeaderEnabled(mWidgetId)))
                    .setShouldApplyMarginBottom(true)
                    .setAutoScrollAuthorized(true)
                    .build();
            mWidgetItems.add(b);
        }
        // Called once the banner is in place, so the refresh reports the finished list.
        notifyDataRefreshed();
    }
}
