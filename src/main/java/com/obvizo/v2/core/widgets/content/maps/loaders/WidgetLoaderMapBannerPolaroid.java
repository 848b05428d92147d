/*
 * Builds a pager banner from at most mNbItems content entries. Each GBMaps entry becomes a
 * GBWidgetMap child of type 50 whose click opens the map detail screen at its index. The children
 * go into one GBWidgetBannerItem of type 20 with a pager indicator, sized for full screen.
 * notifyDataRefreshed runs even when no banner is added.
 */
package com.obvizo.v2.core.widgets.content.maps.loaders;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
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
public class WidgetLoaderMapBannerPolaroid extends WidgetLoaderMapBase {

	public WidgetLoaderMapBannerPolaroid(Context context, String sectionId, WidgetLoader.WidgetLoaderListener listener) {
	    super(context, sectionId, listener);
	}

    @Override
    public void createGBWidgetItemsFromDataList(final List<GBItem> dataList) {
        // The input is truncated to the first mNbItems entries. For example, 10 entries with
        // mNbItems = 6 keep the first 6, and 4 entries with mNbItems = 6 keep all 4.
        final List<GBItem> itemList = new ArrayList<>(dataList.subList(0, Math.min(dataList.size(), mNbItems)));

        // Previous items are dropped so each call rebuilds the widget from scratch.
        mWidgetItems.clear();

        mHeaderOnlyVerticalMargins = true;
        boolean isHeaderEnabled = WidgetsSettings.getGbsettingsWidgetsHeaderEnabled(mWidgetId);

        final List<GBWidgetItem> widgetItemsInsideBanner = new ArrayList<>();
        final int max = itemList.size();
        for (int i = 0; i < max ; i++) {
            if (itemList.get(i) instanceof GBMaps) {
                final GBMaps maps = (GBMaps) itemList.get(i);
                // The index is a position in the truncated itemList, including entries that are
                // not maps, and that list is what the detail intent receives.
                final int finalIndex = i;
                widgetItemsInsideBanner.add((new GBWidgetMap.Builder(mWidgetId, 50)
                        .setPlace(maps)
                        .setId(maps.getId())
                        .setParentGroupSectionId(WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId))
                        .setClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                final Intent detailIntent = NavigationAndDetailsFactory.createMapDetailIntent(mParentSectionWidgetId, itemList, finalIndex, mContext);
                                startActivityWithAnim(detailIntent, R.anim.activity_forward_enter_lateral_animation, R.anim.activity_forward_exit_lateral_animation);
                            }
                        })
                        .build()));
            }
        }

        // A banner is built only if at least one map child was created.
        if (!widgetItemsInsideBanner.isEmpty()) {
            final Resources appResources = mContext.getResources();
            mWidgetItems.add((new GBWidgetBannerItem.Builder(mWidgetId, 20)
                    .setWidgetItemsList(widgetItemsInsideBanner)
                    .setDisplayPagerIndicator(true)
                    .setSwipeHorizontalEffect(GBRecyclerView.SwipeHorizontalEffect.PAGER_EFFECT)
                    .setWidgetHeight(WidgetUtils.getHeightForFullScreenWidget(mContext, true))
                    .setId(mWidgetId + "_BANNER")
                    .setParentGroupSectionId(WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId))
                    .setShouldApplyMarginTop(!isHeaderEnabled)
                    .setShouldApplyMarginBottom(true)
                    .build()));
        }

        notifyDataRefreshed();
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
