/*
 * Turns a content list into one full-screen pager banner. Each GBMaps entry becomes a GBWidgetMap
 * child of type 49, and clicking it opens the map detail screen at that entry's index. The
 * children are wrapped in a single GBWidgetBannerItem of type 20 that has a pager indicator and
 * immersive feedback; entries that are not maps are skipped. getItemsNumber caps the requested
 * count at 24, and notifyDataRefreshed runs whether or not a banner was built.
 */
package com.obvizo.v2.core.widgets.content.maps.loaders;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.obvizo.recyclerindicator.GBRecyclerView;
import com.obvizo.v2.R;
import com.obvizo.v2.core.common.routes.NavigationAndDetailsFactory;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.data.models.content.GBMaps;
import com.obvizo.v2.core.widgets.GBWidgetBannerItem;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetLoader;
import com.obvizo.v2.core.widgets.WidgetUtils;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.content.maps.data.GBWidgetMap;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner loader for map widget
 */
public class WidgetLoaderMapBannerMinimal extends WidgetLoaderMapBase {

	public WidgetLoaderMapBannerMinimal(Context context, String sectionId, WidgetLoader.WidgetLoaderListener listener) {
	    super(context, sectionId, listener);
	}

    @Override
    public void createGBWidgetItemsFromDataList(final List<GBItem> dataList) {
        // The whole input is copied with no cut to mNbItems; the click listeners keep this copy,
        // so later changes to dataList do not shift their indexes.
        final List<GBItem> itemList = new ArrayList<>(dataList);

        // Clearing first makes each call replace the previous widget items instead of appending to
        // them.
        mWidgetItems.clear();

        mHeaderOnlyVerticalMargins = true;
        boolean isHeaderEnabled = WidgetsSettings.getGbsettingsWidgetsHeaderEnabled(mWidgetId);

        final List<GBWidgetItem> widgetItemsInsideBanner = new ArrayList<>();
        final int max = itemList.size();
        for (int i = 0; i < max ; i++) {
            if (itemList.get(i) instanceof GBMaps) {
                final GBMaps maps = (GBMaps) itemList.get(i);
                // The index counts every entry in itemList, including entries that are not maps,
                // and the detail intent receives that same list. For example, in [text, map] the
                // map opens at index 1.
                final int finalIndex = i;
                widgetItemsInsideBanner.add((new GBWidgetMap.Builder(mWidgetId, 49)
                        .setPlace(maps)
                        .setId(maps.getId())
                        .setParentGroupSectionId(WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId))
                        .setClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent detailIntent = NavigationAndDetailsFactory.createMapDetailIntent(mParentSectionWidgetId, itemList, finalIndex, mContext);
                                startActivityWithAnim(detailIntent, R.anim.activity_forward_enter_lateral_animation, R.anim.activity_forward_exit_lateral_animation);
                            }
                        })
                        .build()));
            }
        }

        // The banner is added only when at least one map child exists; otherwise mWidgetItems
        // stays empty.
        if (!widgetItemsInsideBanner.isEmpty()) {
            mWidgetItems.add((new GBWidgetBannerItem.Builder(mWidgetId, 20)
                    .setWidgetItemsList(widgetItemsInsideBanner)
                    .setDisplayPagerIndicator(true)
                    .setSwipeHorizontalEffect(GBRecyclerView.SwipeHorizontalEffect.PAGER_EFFECT)
                    .setEnablePagerImmersiveFeedback(true)
                    .setWidgetHeight(WidgetUtils.getHeightForFullScreenWidget(mContext, isUnderNavbarEnabled(0)))
                    .setShouldBeginUnderNavbar(isUnderNavbarEnabled(0))
                    .setId(mWidgetId + "_BANNER")
                    .setParentGroupSectionId(WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId))
                    .setShouldApplyMarginTop(!isHeaderEnabled)
                    .setShouldApplyMarginBottom(true)
                    .build()));
        }

        notifyDataRefreshed();
    }

    @Override
    protected int getItemsNumber() {
        // Caps the count: a base value of 30 yields 24, and a base value of 10 yields 10.
        return Math.min(24, super.getItemsNumber());
    }

    @Override
    protected boolean applyTopBorderToHeader() {
        return false;
    }

    @Override
    protected boolean isSupportingGlobalBackground() {
        return false;
    }
}
