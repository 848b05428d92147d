/*
 * Builds a video list in which the first data item gets its own layout value and visual-cell UI
 * parameters, and every later item uses the classic ones. Native ad cells are interleaved at a
 * start position and a spacing when ads are allowed and the content is not from cache. adIndex
 * offsets data indexes to combined positions. Edge flags and the under-navbar query use the
 * combined position, while top padding and the layout choice use the data index.
 */
package com.obvizo.v2.core.widgets.content.videos.loaders;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.obvizo.v2.R;
import com.obvizo.v2.core.common.routes.NavigationAndDetailsFactory;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.data.models.content.GBVideo;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.WidgetLoader;
import com.obvizo.v2.core.widgets.WidgetLoaderContent;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.content.videos.data.GBWidgetVideo;
import com.obvizo.v2.core.widgets.content.videos.views.WVideoListClassicCell;
import com.obvizo.v2.core.widgets.content.videos.views.WVideoListVisualCell;
import com.obvizo.v2.modules.ads.AdsModuleManager;
import com.obvizo.v2.modules.ads.data.GBWidgetNativeAd;

import java.util.ArrayList;
import java.util.List;

public class WidgetLoaderVideoListUneClassic extends WidgetLoaderContent {

    public WidgetLoaderVideoListUneClassic(Context context, String sectionWidgetId, WidgetLoader.WidgetLoaderListener listener) {
        super(context, sectionWidgetId, listener);
    }

    @Override
    public void createGBWidgetItemsFromDataList(List<GBItem> dataItems) {
        // The data is capped at mNbItems and copied, and click listeners capture this copy.
        final ArrayList<GBItem> items = new ArrayList<GBItem>(dataItems.subList(0, Math.min(dataItems.size(), mNbItems)));
        mWidgetItems.clear();

        boolean headerEnabled = WidgetsSettings.getGbsettingsWidgetsHeaderEnabled(mWidgetId);
        WVideoListVisualCell.WVideoListVisualCellUIParameters uiParametersVisual = new WVideoListVisualCell.WVideoListVisualCellUIParameters();
        WVideoListClassicCell.WVideoListClassicCellUIParameters uiParametersClassic = new WVideoListClassicCell.WVideoListClassicCellUIParameters();
        // Both parameter sets are generated up front. uiParameters starts as the classic set and
        // is switched per item below.
        WidgetCommonBaseUIParameters uiParameters = uiParametersClassic;
        uiParametersVisual.generateWidgetParameters(mParentSectionWidgetId, mWidgetId);
        uiParametersClassic.generateWidgetParameters(mParentSectionWidgetId, mWidgetId);
        String groupingSectionId = WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId);

        // Ads parameters
        boolean areAdsDisplayed = false;
        // Ads need the module active, the manager's approval for the grouping section, fresh
        // content and the widget setting. Module activation is checked first so the bridge is not
        // touched while the module is off.
        if (AdsModuleManager.getInstance().isModuleActivated() && AdsModuleManager.getInstance().getBridgeImplementation().getNativeAdsManagerInstance().shouldDisplayNativeAds(groupingSectionId) && !mIsContentFromCache && WidgetsSettings.getGbsettingsWidgetsNativeadsEnabled(mWidgetId) == true) {
            areAdsDisplayed = true;
        }

        int adsFrequency = WidgetsSettings.getGbsettingsWidgetsNativeadsFrequency(mWidgetId);
        int adsIndex = WidgetsSettings.getGbsettingsWidgetsNativeadsIndex(mWidgetId);
        int numberItems = items.size();
        int numberAdsForList = 0;
        if (areAdsDisplayed) {
            // numberItems becomes the combined length of videos plus ads, and the last flags are
            // compared against it.
            numberAdsForList = AdsModuleManager.getInstance().getBridgeImplementation().getNativeAdsManagerInstance().getNumberOfAdsForList(items.size(), adsIndex, adsFrequency);
            numberItems += numberAdsForList;
        }

        int lastAdIndex = 0;
        int adIndex = 0;

        for (int index = 0; index < items.size(); index++) {
            // The choice is made on the data index, so the first data item gets 13 even when an ad
            // is placed above it.
            final int layout = index == 0 ? 13 : 12;

            if (items.get(index) instanceof GBVideo) {
                GBVideo video = (GBVideo) items.get(index);
                int localIndex = index + adIndex;

                // localIndex is 0 only for data index 0 with no ads before it. This is set before
                // the ad check, so an ad placed in front of the first video also takes its padding
                // from the visual parameters.
                if (localIndex == 0) {
                    uiParameters = uiParametersVisual;
                }

                // Ads are placed the same way as in the classic list. Example with adsIndex 1 and
                // adsFrequency 3: an ad goes at position 0 ahead of the first video at 1. The next
                // ad is due once localIndex reaches 1 + 3 - 1 = 3.
                if (areAdsDisplayed && numberAdsForList > 0 && ((index == adsIndex - 1) || (localIndex > (adsIndex - 1) && localIndex >= lastAdIndex + adsFrequency - 1))) {
                     mWidgetItems.add(new GBWidgetNativeAd
                            .Builder(mWidgetId, 102)
                            .setSpanWidth(1)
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
                            .setShouldBeginUnderNavbar(isUnderNavbarEnabled(localIndex))
                            .build());
                    // After an ad, the video moves one slot down and the remaining ad count drops.
                    adIndex++;
                    lastAdIndex = localIndex + 1;
                    numberAdsForList--;
                    localIndex = lastAdIndex;
                }

                // The data index is captured for the detail intent, so ads do not shift which
                // video opens.
                final int itemPosition = index;
                // Top padding is skipped only for data index 0. The edge flags and the
                // under-navbar query use localIndex, the combined position.
                mWidgetItems.add(new GBWidgetVideo
                        .Builder(mWidgetId, layout)
                        .setVideo(video)
                        .setWidgetUiParameters(uiParameters)
                        .setSpanWidth(1)
                        .setId(video.getId())
                        .setParentGroupSectionId(groupingSectionId)
                        .setIsFirstItem(localIndex == 0)
                        .setIsLastItem(localIndex == numberItems - 1)
                        .setShouldApplyMarginTop((localIndex == 0 && !headerEnabled))
                        .setShouldApplyTopCorners(localIndex == 0)
                        .setShouldApplyMarginBottom((localIndex == numberItems - 1))
                        .setShouldApplyBottomCorners(localIndex == numberItems - 1)
                        .setShowBorderTop((localIndex == 0 && !headerEnabled))
                        .setShowBorderBottom((localIndex == numberItems - 1))
                        .setShouldApplyPaddingLeft(shouldApplyHorizontalsPadding(uiParameters))
                        .setShouldApplyPaddingRight(shouldApplyHorizontalsPadding(uiParameters))
                        .setShouldApplyPaddingTop(index != 0)
                        .setShouldApplyLeftCorners(true)
                        .setShouldApplyRightCorners(true)
                        .setClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent detailsIntent = NavigationAndDetailsFactory.createVideoDetailIntent(mParentSectionWidgetId, items, itemPosition, mContext);
                                startActivityWithAnim(detailsIntent, R.anim.activity_forward_enter_lateral_animation, R.anim.activity_forward_exit_lateral_animation);
                            }
                        })
                        .setShouldBeginUnderNavbar(isUnderNavbarEnabled(localIndex))
                        .build());

                //After going through the first cell, we go to standard layout
                uiParameters = uiParametersClassic;
            }

        }
        // Called once, after the full combined list has been built.
        notifyDataRefreshed();
    }

    /**
     * Accepts the shared base type, so the same check serves both the visual and the classic
     * parameters: pad when there are no horizontal margins or any cell, widget or border color is
     * set.
     */
    private boolean shouldApplyHorizontalsPadding(WidgetCommonBaseUIParameters uiParams) {
        return !uiParams.hasHorizontalMargins() || uiParams.mCellBackgroundColor != 0 || uiParams.mWidgetBackgroundColor != 0 || uiParams.mBorderColor != 0;
    }

    @Override
    protected boolean shouldApplyHeaderPaddingTop() {
        // Returns false only when a top margin exists and the widget, border and header background
        // colors are all 0.
        return !(WidgetsSettings.getGbsettingsWidgetsMargin(mWidgetId, false).hasTopMargin() && WidgetsSettings.getGbsettingsWidgetsWidgetbackgroundcolor(mWidgetId) == 0 && WidgetsSettings.getGbsettingsWidgetsBordercolor(mWidgetId) == 0 && WidgetsSettings.getGbsettingsWidgetsHeaderBackgroundcolor(mWidgetId) == 0);
    }

    @Override
    protected boolean shouldApplyHeaderHorizontalsPadding() {
        // Pads the header horizontally when there are no horizontal margins or any header, widget
        // or border color is set.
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
