/*
 * Builds a two-column grid from at most mNbItems content entries. It first adds a leading item of
 * type 51 whose click opens this widget's subcategory in its parent section through a deep link.
 * It then adds one half-width GBWidgetMap of type 63 for each GBMaps entry, and clicking one opens
 * the map detail screen at its index. The width of the leading item and the margins depend on
 * whether the entry count is even or odd. notifyDataRefreshed runs after the list is rebuilt.
 */
package com.obvizo.v2.core.widgets.content.maps.loaders;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.obvizo.v2.CommonConstants;
import com.obvizo.v2.R;
import com.obvizo.v2.core.common.routes.NavigationAndDetailsFactory;
import com.obvizo.v2.core.data.links.GBLinkContextBundle;
import com.obvizo.v2.core.data.links.GBLinksManager;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.data.models.content.GBMaps;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetLoader;
import com.obvizo.v2.core.widgets.WidgetLoaderContent;
import com.obvizo.v2.core.widgets.WidgetUtils;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.content.maps.data.GBWidgetMap;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid loader for map widget
 */
public class WidgetLoaderMapHighlightGrid extends WidgetLoaderContent {

	public WidgetLoaderMapHighlightGrid(Context context, String sectionId, WidgetLoader.WidgetLoaderListener listener) {
	    super(context, sectionId, listener);
	}

    @Override
    protected boolean applyTopBorderToHeader() {
        return false;
    }

    @Override
    protected boolean isSupportingGlobalBackground() {
        return false;
    }

    @Override
    public void createGBWidgetItemsFromDataList(final List<GBItem> dataList) {
        final List<GBItem> itemList = new ArrayList<>(dataList.subList(0, Math.min(dataList.size(), mNbItems)));

        this.mWidgetItems.clear();

        final int max = itemList.size();
        // Parity sets the leading item's span so the spans fill whole rows. With 3 entries, 0.5 +
        // 3 × 0.5 = 2 rows; with 4 entries, 1 + 4 × 0.5 = 3 rows.
        final boolean itemsArePair = (max % 2 == 0);

        boolean isHeaderEnabled = WidgetsSettings.getGbsettingsWidgetsHeaderEnabled(mWidgetId);

        // The leading item exists only when there is at least one entry.
        if (!itemList.isEmpty()) {
            this.mWidgetItems.add((new GBWidgetItem.Builder(mWidgetId, 51)
                    .setId(mWidgetId)
                    .setSpanWidth(itemsArePair ? 1 : 0.5f)
                    .setParentGroupSectionId(WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId))
                    .setShouldApplyMarginTop(!isHeaderEnabled)
                    .setShouldApplyMarginBottom(max < 2)
                    .setClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The deep link is built from the custom scheme with the parent
                            // section id and this widget's subcategory index as query values.
                            final String indexWidgetToString = WidgetUtils.getWidgetSubCategoryIndex(mWidgetId);
                            GBLinksManager.instance().navigateToSection(GBLinkContextBundle.createSectionContext(mContext, CommonConstants.DEEP_LINKING_CUSTOM_SCHEME + "section=" + mParentSectionWidgetId + "&cat=" + indexWidgetToString, null), mParentSectionWidgetId, indexWidgetToString);
                        }
                    })
                    .build()));
        }

        for (int i = 0; i < itemList.size(); i++) {
            if (itemList.get(i) instanceof GBMaps) {
                final GBMaps maps = (GBMaps) itemList.get(i);

                boolean isFirstItem = i == 0;
                final int finalIndex = i;

                // Only the first map takes a top margin, and only when the count is odd and there
                // is no header. In that case it sits in the first row beside the half-width
                // leading item.
                boolean shouldApplyMarginTop = isFirstItem && !itemsArePair && !isHeaderEnabled;


                this.mWidgetItems.add((new GBWidgetMap.Builder(mWidgetId, 63)
                        .setPlace(maps)
                        .setId(maps.getId())
                        .setSpanWidth(0.5f)
                        .setParentGroupSectionId(WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId))
                        .setShouldApplyMarginTop(shouldApplyMarginTop)
                        .setShouldApplyMarginBottom(i == max - 1 || i == max - 2)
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

        // Listeners are notified after the whole list is rebuilt, including when itemList is
        // empty.
        notifyDataRefreshed();
    }

}
