/*
 * Builds one banner item that holds a cell for each video in this widget's content list.
 * createGBWidgetItemsFromDataList keeps at most mNbItems items and makes a cell for each GBVideo,
 * all sharing one set of visual and banner UI parameters. It then wraps the cells in a single
 * banner item whose height comes from the screen width, and calls notifyDataRefreshed. The other
 * overrides read WidgetsSettings for this widget id to answer the base loader's questions about
 * header padding, header border and background.
 */
package com.obvizo.v2.core.widgets.content.videos.loaders;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.obvizo.v2.R;
import com.obvizo.v2.core.common.routes.NavigationAndDetailsFactory;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.data.models.content.GBVideo;
import com.obvizo.v2.core.widgets.GBWidgetBannerItem;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetBannerCell;
import com.obvizo.v2.core.widgets.WidgetLoaderContent;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.content.videos.data.GBWidgetVideo;
import com.obvizo.v2.core.widgets.content.videos.views.WVideoBannerVisualCell;

import java.util.ArrayList;
import java.util.List;

public class WidgetLoaderVideoBannerVisual extends WidgetLoaderContent {

    public WidgetLoaderVideoBannerVisual(Context context, String parentSectionWidgetId, WidgetLoaderListener listener) {
        super(context, parentSectionWidgetId, listener);
    }

    @Override
    public void createGBWidgetItemsFromDataList(List<GBItem> gbItems) {
        // Copies the first mNbItems entries, so the list the click listeners hold is not changed
        // by later structural changes to gbItems; 10 inputs with mNbItems 5 keep indices 0 to 4.
        final ArrayList<GBItem> items = new ArrayList<>(gbItems.subList(0, Math.min(gbItems.size(), mNbItems)));
        WidgetBannerCell.WidgetBannerCellUIParameters wgtBannerParams = new WidgetBannerCell.WidgetBannerCellUIParameters();

        // Clearing first makes a reload replace the previous items instead of appending to them.
        mWidgetItems.clear();
        mHeaderOnlyVerticalMargins = true;

        List<GBWidgetItem> bannerItems = new ArrayList<>();
        boolean shouldShowHeader = WidgetsSettings.getGbsettingsWidgetsHeaderEnabled(mWidgetId);

        WVideoBannerVisualCell.WidgetVideoBannerVisualCellUIParams wgtBannerVisualParams = new WVideoBannerVisualCell.WidgetVideoBannerVisualCellUIParams();
        // Both parameter sets are filled from the settings of the parent section and this widget
        // before the loop, because the padding helpers and every cell read them.
        wgtBannerVisualParams.generateWidgetBannerParameters(mParentSectionWidgetId, mWidgetId);
        wgtBannerParams.generateWidgetParameters(mParentSectionWidgetId, mWidgetId);
        for (int i = 0, size = items.size(); i < size; i++) {
            // Non-video items are skipped but keep their index, so itemPosition and the border
            // checks refer to positions in items, not positions among the videos.
            if (items.get(i) instanceof GBVideo) {
                final int itemPosition = i;
                GBVideo gbVideo = (GBVideo) items.get(i);
                // The top border goes to index 0 of items and the bottom border to the last index;
                // the padding flags come from the two helpers below.
                final GBWidgetItem widgetVideo = new GBWidgetVideo.Builder(mWidgetId, 37)
                        .setVideo(gbVideo)
                        .setWidgetUiParameters(wgtBannerVisualParams)
                        .setId(gbVideo.getId())
                        .setParentGroupSectionId(WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId))
                        .setShouldApplyPaddingTop(shouldApplyPaddingTop(wgtBannerParams, shouldShowHeader))
                        .setShouldApplyPaddingBottom(shouldApplyPaddingBottom(wgtBannerParams))
                        .setShowBorderTop(i == 0)
                        .setShowBorderBottom(i == items.size() - 1)
                        .setClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The detail screen gets the whole truncated list, non-video items
                                // included, along with this item's index in it.
                                Intent intent = NavigationAndDetailsFactory.createVideoDetailIntent(mParentSectionWidgetId, items, itemPosition, mContext);
                                startActivityWithAnim(intent, R.anim.activity_forward_enter_lateral_animation, R.anim.activity_forward_exit_lateral_animation);
                            }
                        })
                        .build();
                bannerItems.add(widgetVideo);
            }
        }

        // The info container below the visual uses the max height dimension when the info content
        // type setting is a valid string, and the min dimension otherwise.
        int textimageHeightAddition = mContext.getResources().getDimensionPixelSize(Utils.isStringValid(WidgetsSettings.getGbsettingsWidgetsInfoContentType(mWidgetId)) ? R.dimen.widget_common_banner_visual_info_container_h_max
                : R.dimen.widget_common_banner_visual_info_container_h_min);
        // 4:3 visual over 90% of the screen width, plus the info container below it
        int height = (int) (UiUtils.getScreenWidth(mContext) * 0.9 * 3.0 / 4.0) + textimageHeightAddition;
        // With no videos among the items no banner is added and mWidgetItems stays empty, yet
        // notifyDataRefreshed is still called below.
        if (!bannerItems.isEmpty()) {
            // The banner gets a top margin only when the header is hidden, and always gets a
            // bottom margin.
            final GBWidgetItem gbWidgetBannerItem = new GBWidgetBannerItem.Builder(mWidgetId, 20)
                    .setWidgetItemsList(bannerItems)
                    .setDisplayPagerIndicator(false)
                    .setWidgetHeight(height)
                    .setWidgetUiParameters(wgtBannerParams)
                    .setId(mWidgetId + "_BANNER")
                    .setParentGroupSectionId(WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId))
                    .setShouldApplyMarginTop(!shouldShowHeader)
                    .setShouldApplyMarginBottom(true).build();
            mWidgetItems.add(gbWidgetBannerItem);
        }

        notifyDataRefreshed();
    }

    /**
     * Cell top padding is on when a header is shown, when the banner's top margin is not positive,
     * or when it has a background color; with the header hidden, margin 8 and color 0, the result
     * is false.
     */
    private boolean shouldApplyPaddingTop(WidgetBannerCell.WidgetBannerCellUIParameters wgtBannerParams, boolean shouldShowHeader) {
        return shouldShowHeader || wgtBannerParams.mMarginTop <= 0 || wgtBannerParams.mWidgetBackgroundColor != 0;
    }

    /**
     * Uses the same rule as the top padding but without the header term: a margin of 0 or less, or
     * a non-zero background color, gives true.
     */
    private boolean shouldApplyPaddingBottom(WidgetBannerCell.WidgetBannerCellUIParameters wgtBannerParams) {
        return wgtBannerParams.mMarginBottom <= 0 || wgtBannerParams.mWidgetBackgroundColor != 0;
    }

    /**
     * This layout opts out of the global background and of the header top border, and turns header
     * horizontal padding on.
     */
    @Override
    protected boolean isSupportingGlobalBackground() {
        return false;
    }

    @Override
    protected boolean shouldApplyHeaderHorizontalsPadding() {
        return true;
    }

    /**
     * Header top padding is always on when no top margin is configured; when there is a top
     * margin, it is on only if the header or the widget has a non-zero background color.
     */
    @Override
    protected boolean shouldApplyHeaderPaddingTop() {
        if (!WidgetsSettings.getGbsettingsWidgetsMargin(mWidgetId, false).hasTopMargin()) {
            return true;
        } else {
            return WidgetsSettings.getGbsettingsWidgetsHeaderBackgroundcolor(mWidgetId) != 0
                    || WidgetsSettings.getGbsettingsWidgetsWidgetbackgroundcolor(mWidgetId) != 0;
        }
    }

    @Override
    protected boolean shouldApplyHeaderPaddingBottom() {
        // Bottom padding under the header is on only when a header background color or a header
        // separator color is set.
        return WidgetsSettings.getGbsettingsWidgetsHeaderBackgroundcolor(mWidgetId) != 0
                || WidgetsSettings.getGbsettingsWidgetsHeaderSeparatorcolor(mWidgetId) != 0;
    }

    @Override
    protected boolean applyTopBorderToHeader() {
        return false;
    }
}
