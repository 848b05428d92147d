/*
 * Builds a visual banner from at most mNbItems content entries. Each GBMaps entry becomes a
 * GBWidgetMap child of type 48, and every child shares one set of cell UI parameters plus padding
 * flags derived from the banner parameters. The banner height is computed from the screen width
 * and a dimension resource. All children are then wrapped in a GBWidgetBannerItem of type 20. The
 * header padding overrides decide the header spacing from the widget's margin and colour settings.
 */
package com.obvizo.v2.core.widgets.content.maps.loaders;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;

import com.obvizo.v2.R;
import com.obvizo.v2.core.common.routes.NavigationAndDetailsFactory;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.data.models.content.GBMaps;
import com.obvizo.v2.core.widgets.GBWidgetBannerItem;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetBannerCell;
import com.obvizo.v2.core.widgets.WidgetLoader;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.content.maps.data.GBWidgetMap;
import com.obvizo.v2.core.widgets.content.maps.views.WMapBannerVisualCell;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner loader for map widget
 */
public class WidgetLoaderMapBannerVisual extends WidgetLoaderMapBase {

	public WidgetLoaderMapBannerVisual(Context context, String sectionId, WidgetLoader.WidgetLoaderListener listener) {
	    super(context, sectionId, listener);
	}

    @Override
    public void createGBWidgetItemsFromDataList(final List<GBItem> dataList) {
        final List<GBItem> itemList = new ArrayList<>(dataList.subList(0, Math.min(dataList.size(), mNbItems)));

        mWidgetItems.clear();

        mHeaderOnlyVerticalMargins = true;
        boolean isHeaderEnabled = WidgetsSettings.getGbsettingsWidgetsHeaderEnabled(mWidgetId);

        //Ui Parameters
        final WMapBannerVisualCell.UIParameters mapCellParams = new WMapBannerVisualCell.UIParameters();
        final WidgetBannerCell.WidgetBannerCellUIParameters bannerUIParams = new WidgetBannerCell.WidgetBannerCellUIParameters();

        mapCellParams.generateWidgetBannerParameters(mParentSectionWidgetId, mWidgetId);
        bannerUIParams.generateWidgetParameters(mParentSectionWidgetId, mWidgetId);

        final List<GBWidgetItem> widgetItemsInsideBanner = new ArrayList<>();
        final int max = itemList.size();
        for (int i = 0; i < max ; i++) {
            if (itemList.get(i) instanceof GBMaps) {
                final GBMaps maps = (GBMaps) itemList.get(i);
                final int finalIndex = i;
                widgetItemsInsideBanner.add((new GBWidgetMap.Builder(mWidgetId, 48)
                        .setPlace(maps)
                        .setWidgetUiParameters(mapCellParams)
                        .setId(maps.getId())
                        .setParentGroupSectionId(WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId))
                        .setShowBorderTop(i == 0)
                        .setShowBorderBottom(i == (itemList.size() - 1))
                        .setShouldApplyPaddingTop(shouldApplyPaddingTop(bannerUIParams, isHeaderEnabled))
                        .setShouldApplyPaddingBottom(shouldApplyPaddingBottom(bannerUIParams))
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

        //Widget Banner Height
        final Resources appResources = mContext.getResources();
        //three quarters of 90% of the screen width, plus the information container max height
        int infoContainerMaxHeight = appResources.getDimensionPixelSize(R.dimen.widget_common_banner_visual_info_container_h_max);
        // For a 1080 px wide screen, 1080 × 0.9 × 3 / 4 = 729 px; with a 120 px info container
        // this gives 849. The cast truncates any fraction.
        final int widgetBannerHeight = (int) (UiUtils.getScreenWidth(mContext) * 0.9 * 3.0 / 4.0) + infoContainerMaxHeight;

        // The height is computed either way, but the banner is added only when map children exist.
        if (!widgetItemsInsideBanner.isEmpty()) {
            mWidgetItems.add((new GBWidgetBannerItem.Builder(mWidgetId, 20)
                    .setWidgetItemsList(widgetItemsInsideBanner)
                    .setWidgetHeight(widgetBannerHeight)
                    .setId(mWidgetId + "_BANNER")
                    .setParentGroupSectionId(WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId))
                    .setShouldApplyMarginTop(!isHeaderEnabled)
                    .setShouldApplyMarginBottom(true)
                    .build()));
        }

        notifyDataRefreshed();
    }


    /**
     * Top padding applies if a header is shown, if the top margin is zero or negative, or if the
     * banner background is not transparent. For example, header off, margin 16 and a transparent
     * background give false.
     */
    private boolean shouldApplyPaddingTop(WidgetBannerCell.WidgetBannerCellUIParameters bannerUIParams, boolean isHeaderEnabled) {
        return isHeaderEnabled || bannerUIParams.mMarginTop <= 0 || bannerUIParams.mWidgetBackgroundColor != Color.TRANSPARENT;
    }

    /**
     * Bottom padding applies when the bottom margin is zero or negative, or when the banner has a
     * non-transparent background.
     */
    private boolean shouldApplyPaddingBottom(WidgetBannerCell.WidgetBannerCellUIParameters bannerUIParams) {
        return bannerUIParams.mMarginBottom <= 0 || bannerUIParams.mWidgetBackgroundColor != Color.TRANSPARENT;
    }

    /**
     * The header gets top padding when no top margin is configured, or when either the header or
     * the widget background colour is set.
     */
    @Override
    protected boolean shouldApplyHeaderPaddingTop() {
        return !WidgetsSettings.getGbsettingsWidgetsMargin(mWidgetId, false).hasTopMargin() ||
                WidgetsSettings.getGbsettingsWidgetsHeaderBackgroundcolor(mWidgetId) != 0 ||
                WidgetsSettings.getGbsettingsWidgetsWidgetbackgroundcolor(mWidgetId) != Color.TRANSPARENT;
    }

    @Override
    protected boolean shouldApplyHeaderPaddingBottom() {
        // The header gets bottom padding when it has a background colour or a non-transparent
        // separator colour.
        return WidgetsSettings.getGbsettingsWidgetsHeaderBackgroundcolor(mWidgetId) != 0 ||
                WidgetsSettings.getGbsettingsWidgetsHeaderSeparatorcolor(mWidgetId) != Color.TRANSPARENT;
    }

    @Override
    protected boolean shouldApplyHeaderHorizontalsPadding() {
        return true;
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
