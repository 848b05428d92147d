/*
 * Builds a full-screen slideshow banner from the navigation elements stored for this widget id.
 * buildGBWidgetItems reads the elements from WidgetsSettings, clears mWidgetItems and makes one
 * clickable navigation item per element. It wraps them in a single paged GBWidgetBannerItem with a
 * pager indicator and auto-scroll, then calls notifyDataRefreshed. The banner's height and its
 * start under the navbar both follow isUnderNavbarEnabled(0).
 */
package com.obvizo.v2.core.widgets.navigation.loaders;

import android.content.Context;
import android.view.View;

import com.obvizo.recyclerindicator.GBRecyclerView;
import com.obvizo.v2.core.data.links.GBLinkNavigationController;
import com.obvizo.v2.core.data.models.GBLinkNavigationElement;
import com.obvizo.v2.core.widgets.GBWidgetBannerItem;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetLoader;
import com.obvizo.v2.core.widgets.WidgetLoaderNavigation;
import com.obvizo.v2.core.widgets.WidgetUtils;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.navigation.data.GBWidgetListNavigation;

import java.util.ArrayList;
import java.util.List;

public class WidgetLoaderBannerNavigationBigSlideshow extends WidgetLoaderNavigation {

    public WidgetLoaderBannerNavigationBigSlideshow(Context context, String widgetId, WidgetLoader.WidgetLoaderListener callback) {
        super(context, widgetId, callback);
    }

    /**
     * Returning true lets the header-enabled setting alone decide whether the banner gets a top
     * margin.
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
        mWidgetItems.clear();
        // There is no early return here. With no elements the loop does nothing and no banner is
        // added, but listeners are still notified of the now empty list.
        mHeaderOnlyVerticalMargins = true;
        // First, grouping elements into banner item
        List<GBWidgetItem> bannerItemList = new ArrayList<>();

        for(int index = 0; index < widgetElements.size(); index++) {
            final GBLinkNavigationElement gBLinkNavigationElement = widgetElements.get(index);
            // Makes one full-width item per element, with its index as a string for the id. The
            // first item gets a top border and the last a bottom border, so a single element gets
            // both.
            GBWidgetItem b = (GBWidgetItem)
                new GBWidgetListNavigation.Builder(mWidgetId, 70)
                    .setGBLinkNavigation(gBLinkNavigationElement)
                    .setSpanWidth(1)
                    .setParentGroupSectionId(mParentSectionWidgetId)
                    .setShowBorderBottom(index == widgetElements.size() - 1)
                    .setShowBorderTop(index == 0)
                    .setId(String.valueOf(index))
                    .setClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Each listener holds its own final element, so a tap opens that
                            // element's link.
                            GBLinkNavigationController.openLinkNavigation(mContext, gBLinkNavigationElement.getLink(), false);
                        }
                    })
                    .build();
            bannerItemList.add(b);
        }
        if(!bannerItemList.isEmpty()) {
            // Uses paged swiping with immersive feedback, rounds all four corners and does not
            // limit margins to the vertical ones. The result of isUnderNavbarEnabled(0) is passed
            // both to the full-screen height helper and to setShouldBeginUnderNavbar.
            GBWidgetItem banner = (GBWidgetItem) new
                GBWidgetBannerItem.Builder(mWidgetId, 20)
                    .setWidgetItemsList(bannerItemList)
                    .setDisplayPagerIndicator(true)
                    .setOnlyVerticalMargin(false)
                    .setSwipeHorizontalEffect(GBRecyclerView.SwipeHorizontalEffect.PAGER_EFFECT)
                    .setEnablePagerImmersiveFeedback(true)
                    .setWidgetHeight(WidgetUtils.getHeightForFullScreenWidget(mContext, isUnderNavbarEnabled(0)))
                    .setId(mWidgetId + "_BANNER")
                    .setParentGroupSectionId(WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId))
                    .setShouldApplyMarginTop(!(allowHeader() && WidgetsSettings.getGbsettingsWidgetsHeaderEnabled(mWidgetId)))
                    .setShouldApplyMarginBottom(true)
                    .setShouldBeginUnderNavbar(isUnderNavbarEnabled(0))
                    .setShouldApplyLeftCorners(true)
                    .setShouldApplyTopCorners(true)
                    .setShouldApplyRightCorners(true)
                    .setShouldApplyBottomCorners(true)
                    .setAutoScrollAuthorized(true)
                    .build();
            mWidgetItems.add(banner);
        }
        // Reached for both the empty and the non-empty list, so every build ends with one
        // notification.
        notifyDataRefreshed();
    }
}
