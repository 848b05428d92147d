/*
 * Builds the cells for a video list from loaded data: it caps the data at mNbItems and turns each
 * GBVideo into a video cell. When native ads are allowed, it also inserts ad cells, starting at a
 * set position and then at a fixed spacing. A running count of inserted ads, adIndex, maps each
 * data index to its position in the combined list. The first/last, margin, border and corner flags
 * are taken from that combined position, so the outer edges fall on whichever cell is outermost.
 * Padding comes from cell UI parameters that are generated once per call, and the header hooks
 * read WidgetsSettings directly.
 */
package com.obvizo.v2.core.widgets.content.videos.loaders;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.obvizo.v2.R;
import com.obvizo.v2.core.common.routes.NavigationAndDetailsFactory;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.data.models.content.GBVideo;
import com.obvizo.v2.core.widgets.WidgetLoader;
import com.obvizo.v2.core.widgets.WidgetLoaderContent;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.content.videos.data.GBWidgetVideo;
import com.obvizo.v2.core.widgets.content.videos.views.WVideoListClassicCell;
import com.obvizo.v2.modules.ads.AdsModuleManager;
import com.obvizo.v2.modules.ads.data.GBWidgetNativeAd;

import java.util.ArrayList;
import java.util.List;

public class WidgetLoaderVideoListClassic extends WidgetLoaderContent {

    public WidgetLoaderVideoListClassic(Context context, String sectionWidgetId, WidgetLoader.WidgetLoaderListener listener) {
        super(context, sectionWidgetId, listener);
    }

    @Override
    public void createGBWidgetItemsFromDataList(List<GBItem> dataItems) {
        // The data is trimmed to at most mNbItems and copied into a new list. Click listeners
        // capture this copy, so a detail screen is indexed over exactly the videos the widget
        // holds.
        final ArrayList<GBItem> items = new ArrayList<GBItem>(dataItems.subList(0, Math.min(dataItems.size(), mNbItems)));
        // The list is cleared first so that calling this again rebuilds the cells rather than
        // appending to them.
        mWidgetItems.clear();

        boolean headerEnabled = WidgetsSettings.getGbsettingsWidgetsHeaderEnabled(mWidgetId);
        WVideoListClassicCell.WVideoListClassicCellUIParameters uiParameters = new WVideoListClassicCell.WVideoListClassicCellUIParameters();
        // These parameters are generated once per call and shared by every cell and every padding
        // check below.
        uiParameters.generateWidgetParameters(mParentSectionWidgetId, mWidgetId);
        String groupingSectionId = WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId);

        // Ads parameters
        boolean areAdsDisplayed = false;
        // All four conditions must hold. Module activation is checked first, so the bridge is not
        // queried while the module is off. Content that came from cache never gets ads.
        if (AdsModuleManager.getInstance().isModuleActivated() && AdsModuleManager.getInstance().getBridgeImplementation().getNativeAdsManagerInstance().shouldDisplayNativeAds(groupingSectionId) && !mIsContentFromCache && WidgetsSettings.getGbsettingsWidgetsNativeadsEnabled(mWidgetId) == true) {
            areAdsDisplayed = true;
        }

        int adsFrequency = WidgetsSettings.getGbsettingsWidgetsNativeadsFrequency(mWidgetId);
        int adsIndex = WidgetsSettings.getGbsettingsWidgetsNativeadsIndex(mWidgetId);
        int numberItems = items.size();
        int numberAdsForList = 0;
        if (areAdsDisplayed) {
            // From here numberItems is the length of the combined list, and that length decides
            // which cell is "last". Example: 5 videos and 2 ads give numberItems 7, so the last
            // flags go to combined position 6.
            numberAdsForList = AdsModuleManager.getInstance().getBridgeImplementation().getNativeAdsManagerInstance().getNumberOfAdsForList(items.size(), adsIndex, adsFrequency);
            numberItems += numberAdsForList;
        }

        // lastAdIndex is the combined position just after the most recent ad. adIndex counts the
        // ads inserted so far, which is the offset from a data index to its combined position.
        int lastAdIndex = 0;
        int adIndex = 0;

        for (int index = 0; index < items.size(); index++) {
            if (items.get(index) instanceof GBVideo) {

                GBVideo video = (GBVideo) items.get(index);
                int localIndex = index + adIndex;

                // The first ad goes in front of data item adsIndex - 1, and later ads go in once
                // localIndex reaches lastAdIndex + adsFrequency - 1. Example with adsIndex 2,
                // adsFrequency 3, five videos and two ads: index 1 puts an ad at 1 and its video
                // at 2. Index 2 lands at 3, which is below 4, so no ad. Index 3 puts an ad at 4
                // and its video at 5. Index 4 lands at 6.
                if (areAdsDisplayed && numberAdsForList > 0 && ((index == adsIndex - 1) || (localIndex > (adsIndex - 1) && localIndex >= lastAdIndex + adsFrequency - 1))) {
                    mWidgetItems.add(new GBWidgetNativeAd
                            .Builder(mWidgetId, 102)
                            .setSpanWidth(1)
                            .setIsFirstItem(localIndex == 0)
                            .setIsLastItem(localIndex == numberItems - 1)
                            .setParentGroupSectionId(groupingSectionId)
                            .setShowBorderTop(localIndex == 0 && !headerEnabled)
                            .setShowBorderBottom(localIndex == numberItems - 1)
                            .setShouldApplyMarginTop(localIndex == 0 && !headerEnabled)
                            .setShouldApplyMarginBottom(localIndex == numberItems - 1)
                            .setShouldApplyPaddingLeft(shouldApplyHorizontalsPadding(uiParameters))
                            .setShouldApplyPaddingRight(shouldApplyHorizontalsPadding(uiParameters))
                            .setShouldApplyTopCorners(localIndex == 0)
                            .setShouldApplyBottomCorners(localIndex == numberItems - 1)
                            .setShouldApplyLeftCorners(true)
                            .setShouldApplyRightCorners(true)
                            .build());
                    // The ad takes the slot, so the video moves to the next position. The count
                    // stops insertion once the planned number of ads is used up.
                    adIndex++;
                    lastAdIndex = localIndex + 1;
                    numberAdsForList--;
                    localIndex = lastAdIndex;
                }

                // This is the data index, not the combined position, so the detail intent points
                // at the right video however many ads precede it. It is a final copy so the
                // anonymous listener can capture it.
                final int itemPosition = index;
                // Top and bottom corners need either background color. Top padding
                // is keyed on the data index, so the first video is treated as first even when an
                // ad sits above it.
                mWidgetItems.add(new GBWidgetVideo
                        .Builder(mWidgetId, 12)
                        .setVideo(video)
                        .setWidgetUiParameters(uiParameters)
                        .setSpanWidth(1)
                        .setIsFirstItem((localIndex == 0))
                        .setId(video.getId())
                        .setIsLastItem((localIndex == numberItems - 1))
                        .setParentGroupSectionId(groupingSectionId)
                        .setShouldApplyMarginTop((localIndex == 0 && !headerEnabled))
                        .setShouldApplyMarginBottom((localIndex == numberItems - 1))
                        .setShouldApplyPaddingLeft(shouldApplyHorizontalsPadding(uiParameters))
                        .setShouldApplyPaddingRight(shouldApplyHorizontalsPadding(uiParameters))
                        .setShouldApplyPaddingTop(shouldApplyPaddingTop(uiParameters, headerEnabled, index == 0))
                        .setShowBorderTop((localIndex == 0 && !headerEnabled))
                        .setShowBorderBottom((localIndex == numberItems - 1))
                        .setShouldApplyTopCorners(localIndex == 0 && (uiParameters.mWidgetBackgroundColor != 0 || uiParameters.mCellBackgroundColor != 0))
                        .setShouldApplyBottomCorners(localIndex == numberItems - 1 && (uiParameters.mWidgetBackgroundColor != 0 || uiParameters.mCellBackgroundColor != 0))
                        .setShouldApplyLeftCorners(true)
                        .setShouldApplyRightCorners(true)
                        .setClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent detailsIntent = NavigationAndDetailsFactory.createVideoDetailIntent(mParentSectionWidgetId, items, itemPosition, mContext);
                                startActivityWithAnim(detailsIntent, R.anim.activity_forward_enter_lateral_animation, R.anim.activity_forward_exit_lateral_animation);
                            }
                        })
                        .build());
            }
        }
        // Called once, only after the whole list has been rebuilt.
        notifyDataRefreshed();
    }

    /**
     * Horizontal padding is applied when the widget has no horizontal margins, or when any cell,
     * widget or border color is set. Example: margins present with all three colors at 0 gives
     * false, so the cell runs to its margins unpadded.
     */
    private boolean shouldApplyHorizontalsPadding(WVideoListClassicCell.WVideoListClassicCellUIParameters uiParams) {
        return !uiParams.hasHorizontalMargins() || uiParams.mCellBackgroundColor != 0 || uiParams.mWidgetBackgroundColor != 0 || uiParams.mBorderColor != 0;
    }

    /**
     * Every cell except the first data item always gets top padding. For the first item, padding
     * comes either from the margin case or from the header case. The margin case applies unless
     * there is a positive top margin with no widget, border or cell color, or a header is shown.
     * The header case applies when a header is shown with a header or cell background or a
     * separator color. Example: header off, mMarginTop 8, all colors 0 gives false.
     */
    private boolean shouldApplyPaddingTop(WVideoListClassicCell.WVideoListClassicCellUIParameters uiParams, boolean headerEnabled, boolean isFirstItem) {
        boolean shouldApplyMarginPadding = false;
        boolean shouldApplyHeaderPadding = false;
        boolean shouldApplyPadding = true;

        if(isFirstItem) {
            shouldApplyMarginPadding = !((uiParams.mMarginTop > 0 && uiParams.mWidgetBackgroundColor == 0 && uiParams.mBorderColor == 0 && uiParams.mCellBackgroundColor == 0) || headerEnabled);
            shouldApplyHeaderPadding = (uiParams.mHeaderBackgroundColor != 0 || uiParams.mCellBackgroundColor != 0 || WidgetsSettings.getGbsettingsWidgetsHeaderSeparatorcolor(uiParams.mWidgetId) != 0) && headerEnabled;

            shouldApplyPadding = shouldApplyMarginPadding || shouldApplyHeaderPadding;
        }

        return shouldApplyPadding;
    }

    @Override
    protected boolean shouldApplyHeaderPaddingTop() {
        // Returns false only when a top margin exists and the widget background, border and header
        // background colors are all 0.
        return !(WidgetsSettings.getGbsettingsWidgetsMargin(mWidgetId, false).hasTopMargin() && WidgetsSettings.getGbsettingsWidgetsWidgetbackgroundcolor(mWidgetId) == 0 && WidgetsSettings.getGbsettingsWidgetsBordercolor(mWidgetId) == 0 && WidgetsSettings.getGbsettingsWidgetsHeaderBackgroundcolor(mWidgetId) == 0);
    }

    @Override
    protected boolean shouldApplyHeaderHorizontalsPadding() {
        // Uses the same rule as the cells' horizontal padding, but with the header background
        // color in place of the cell color.
        return !WidgetsSettings.getGbsettingsWidgetsMargin(mWidgetId, false).hasHorizontalMargins() || WidgetsSettings.getGbsettingsWidgetsHeaderBackgroundcolor(mWidgetId) != 0 || WidgetsSettings.getGbsettingsWidgetsWidgetbackgroundcolor(mWidgetId) != 0 || WidgetsSettings.getGbsettingsWidgetsBordercolor(mWidgetId) != 0;
    }

    @Override
    protected boolean applyTopBorderToHeader() {
        return true;
    }

    @Override
    protected boolean isSupportingGlobalBackground() {
        return false;
    }
}
