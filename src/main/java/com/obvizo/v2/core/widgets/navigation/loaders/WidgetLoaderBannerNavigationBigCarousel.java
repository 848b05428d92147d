/*
 * Builds one full-height carousel banner from the navigation elements stored for this widget id.
 * buildGBWidgetItems reads the elements from WidgetsSettings, clears mWidgetItems, turns each
 * element into a clickable navigation item and wraps them all in a single GBWidgetBannerItem,
 * which becomes the widget's only item. Every build ends with notifyDataRefreshed, the empty case
 * included.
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
import com.obvizo.v2.core.widgets.WidgetUtils;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.navigation.data.GBWidgetListNavigation;

import java.util.ArrayList;
import java.util.List;

public class WidgetLoaderBannerNavigationBigCarousel extends WidgetLoaderNavigation{

    public WidgetLoaderBannerNavigationBigCarousel(Context context, String widgetId, WidgetLoader.WidgetLoaderListener callback) {
        super(context, widgetId, callback);
    }

    /**
     * Because this returns true, the banner's top margin further down depends only on this
     * widget's header-enabled setting.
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
        // Set on every build before the empty check, so it is applied even when no item is
        // produced.
        mHeaderOnlyVerticalMargins = true;

        if (widgetElements.isEmpty()) {
            notifyDataRefreshed();
            return;
        }

        // First, grouping elements into banner item
        List<GBWidgetItem> bannerItemList = new ArrayList<>();

        for(int index = 0; index < widgetElements.size(); index++) {
            final GBLinkNavigationElement gBLinkNavigationElement = widgetElements.get(index);
            // Each element becomes a full-width item whose id is its index as a string. Borders
            // mark the ends of the sequence: with three elements, index 0 gets the top border,
            // index 2 the bottom one and index 1 neither, while a lone element gets both.
            GBWidgetItem b = (GBWidgetItem)
                new GBWidgetListNavigation.Builder(mWidgetId, 72)
                    .setGBLinkNavigation(gBLinkNavigationElement)
                    .setSpanWidth(1)
                    .setParentGroupSectionId(mParentSectionWidgetId)
                    .setShowBorderBottom(index == widgetElements.size() - 1)
                    .setShowBorderTop(index == 0)
                    .setId(String.valueOf(index))
                    .setClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The listener closes over the per-iteration final element, so each
                            // item opens the link it was built from.
                            GBLinkNavigationController.openLinkNavigation(mContext, gBLinkNavigationElement.getLink(), false);
                        }
                    })
                    .build();
            bannerItemList.add(b);
        }

        if(!bannerItemList.isEmpty()) {
            // Wraps every item in one carousel without a pager indicator. Its height is the
            // full-screen widget height minus a fixed dimension resource. It gets a top margin
            // only when the header is disabled in the settings.
            GBWidgetItem banner = (GBWidgetItem)
                new GBWidgetBannerItem.Builder(mWidgetId, 20)
                    .setWidgetItemsList(bannerItemList)
                    .setDisplayPagerIndicator(false)
                    .setSwipeHorizontalEffect(GBRecyclerView.SwipeHorizontalEffect.CAROUSEL_PAGER_EFFECT)
                    .setWidgetHeight(WidgetUtils.getHeightForFullScreenWidget(mContext, true) - mContext.getResources().getDimensionPixelSize(R.dimen.widget_banner_navigation_big_carroussel_height_to_remove))
                    .setId(mWidgetId + "_BANNER")
                    .setParentGroupSectionId(WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId))
                    .setShouldApplyMarginTop(!(allowHeader() && WidgetsSettings.getGbsettingsWidgetsHeaderEnabled(mWidgetId)))
                    .setShouldApplyMarginBottom(true)
                    .build();
            mWidgetItems.add(banner);
        }
        // Runs after the banner is added, so listeners are told about the finished list.
        notifyDataRefreshed();
    }
}
