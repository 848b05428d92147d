/*
 * Builds a classic list widget of full-width map rows and can interleave native ad rows between
 * them. It caps the input at mNbItems and derives one set of UI parameters for the widget. When
 * the ads module, the section's ad policy, the widget setting and non-cached content all allow it,
 * it asks the native ads manager how many ads fit, and those ads raise the display row count used
 * for the first and last flags. Rows are placed by display position, while each map's click opens
 * the detail screen at the map's index in the ad-free capped list. The helpers and header
 * overrides choose padding from margins and from transparent or non-transparent colours.
 */
package com.obvizo.v2.core.widgets.content.maps.loaders;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import com.obvizo.v2.R;
import com.obvizo.v2.core.common.routes.NavigationAndDetailsFactory;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.data.models.content.GBMaps;
import com.obvizo.v2.core.widgets.WidgetLoader;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.content.maps.data.GBWidgetMap;
import com.obvizo.v2.core.widgets.content.maps.views.WMapListClassicCell;
import com.obvizo.v2.modules.ads.AdsModuleManager;
import com.obvizo.v2.modules.ads.data.GBWidgetNativeAd;

import java.util.ArrayList;
import java.util.List;


public class WidgetLoaderMapListClassic extends WidgetLoaderMapBase {




    public WidgetLoaderMapListClassic(Context ctx, String widgetId, WidgetLoader.WidgetLoaderListener listener) {
        super(ctx, widgetId, listener);
    }

    @Override
    public void createGBWidgetItemsFromDataList(List<GBItem> list) {

        final ArrayList<GBItem> items = new ArrayList<GBItem>(list.subList(0, Math.min(list.size(), mNbItems)));

        mWidgetItems.clear();
        // Generated once per call from the parent section id and the widget id, then shared by
        // every map row and by both padding helpers.
        WMapListClassicCell.WMapListClassicUIParameters uiParams = new WMapListClassicCell.WMapListClassicUIParameters();
        uiParams.generateWidgetParameters(mParentSectionWidgetId, mWidgetId);

        boolean isHeaderActive = WidgetsSettings.getGbsettingsWidgetsHeaderEnabled(mWidgetId);

        // sectionId is used by both the ads policy check and each row's parent group. Ads are also
        // turned off when mIsContentFromCache is true.
        final String sectionId = WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId);
        //Native Ads: Get parameters from config
        boolean nativeAdEnabled = AdsModuleManager.getInstance().isModuleActivated() &&
                AdsModuleManager.getInstance().getBridgeImplementation().getNativeAdsManagerInstance().shouldDisplayNativeAds(sectionId) &&
                !mIsContentFromCache && WidgetsSettings.getGbsettingsWidgetsNativeadsEnabled(mWidgetId);
        // The index is the 1-based display line of the first ad (i == index - 1 below), and the
        // frequency sets the spacing between ads.
        int nativeAdsFrequency = WidgetsSettings.getGbsettingsWidgetsNativeadsFrequency(mWidgetId);
        int nativeAdsLine = WidgetsSettings.getGbsettingsWidgetsNativeadsIndex(mWidgetId);


        // Stays 0 when ads are off, so size stays equal to the number of capped items.
        int numberOfAds = 0;

        int size = items.size();

        //Native Ads: get number of ads if Ads are enabled
        if (nativeAdEnabled) {
            numberOfAds = AdsModuleManager.getInstance().getBridgeImplementation().getNativeAdsManagerInstance().getNumberOfAdsForList(items.size(), nativeAdsLine, nativeAdsFrequency);
            // size becomes the total number of display rows, and the first and last flags on map
            // and ad rows compare against it; for example, 6 maps plus 2 ads gives size 8, so the
            // last row is position 7.
            size = size + numberOfAds;
        }


        // Number of ads inserted so far and display position right after the last one
        int adsCount = 0;
        int lastAdPosition = 0;
        for (int i = 0; i < items.size(); i++) {
            final GBItem item = items.get(i);


            if(item instanceof GBMaps) {
                final GBMaps gbMap = (GBMaps)item;
                // The display position is the map's index plus the number of ads already placed
                // before it.
                int itemPosition = i + adsCount;


                //Native Ads: if Ads supported, check whether a Native Ad is eligible
                if (nativeAdEnabled && numberOfAds > 0 && ((i == nativeAdsLine - 1) ||
                        (itemPosition > nativeAdsLine - 1 && itemPosition >= lastAdPosition + nativeAdsFrequency - 1))) {
                    mWidgetItems.add(new GBWidgetNativeAd.Builder(mWidgetId, 104)
                            .setSpanWidth(1f)
                            .setIsFirstItem(itemPosition == 0)
                            .setIsLastItem(itemPosition == size - 1)
                            .setParentGroupSectionId(sectionId)
                            .setShowBorderTop(!isHeaderActive
                                    && (itemPosition == 0))
                            .setShowBorderBottom(itemPosition == size - 1)
                            .setShouldApplyMarginTop((itemPosition == 0) && !isHeaderActive)
                            .setShouldApplyMarginBottom((itemPosition == size - 1))
                            .setShouldApplyPaddingLeft(shouldApplyHorizontalsPadding(uiParams))
                            .setShouldApplyPaddingRight(shouldApplyHorizontalsPadding(uiParams))
                            .setShouldApplyTopCorners((itemPosition == 0))
                            .setShouldApplyBottomCorners((itemPosition == size - 1))
                            .setShouldApplyLeftCorners(true)
                            .setShouldApplyRightCorners(true)
                            .build());

                    //Increment position of current map to take into account the Native Ad


                    adsCount += 1;
                    // Both values move to the slot after the ad, so the map built below sits right
                    // under it and the next spacing counts from there.
                    lastAdPosition = i + adsCount;
                    itemPosition = lastAdPosition;

                    //decrement number of ads available
                    numberOfAds--;
                }

                // Uses i rather than the display position because the detail screen gets the
                // capped list without ads; in the trace above, the map at display position 5 opens
                // index 3.
                final int clickPosition = i;

                // Top and bottom corners are rounded only on the first and last display rows, and
                // only when the widget or cell background is not transparent. Top padding is
                // decided from i == 0, the first map.
                mWidgetItems.add(new GBWidgetMap.Builder(mWidgetId, 16)
                        .setPlace(gbMap)
                        .setWidgetUiParameters(uiParams)
                        .setSpanWidth(1f)
                        .setIsFirstItem(itemPosition == 0)
                        .setId(item.getId())
                        .setIsLastItem(itemPosition == size-1)
                        .setParentGroupSectionId(sectionId)
                        .setShowBorderTop(itemPosition == 0 && !isHeaderActive)
                        .setShowBorderBottom((itemPosition == size-1))
                        .setShouldApplyMarginTop((itemPosition == 0) && !isHeaderActive)
                        .setShouldApplyMarginBottom(itemPosition == size-1)
                        .setShouldApplyPaddingLeft(shouldApplyHorizontalsPadding(uiParams))
                        .setShouldApplyPaddingRight(shouldApplyHorizontalsPadding(uiParams))
                        .setShouldApplyPaddingTop(shouldApplyPaddingTop(uiParams, isHeaderActive, (i == 0)))
                        .setShouldApplyTopCorners((itemPosition == 0) && (uiParams.mWidgetBackgroundColor != Color.TRANSPARENT || uiParams.mCellBackgroundColor != Color.TRANSPARENT))
                        .setShouldApplyBottomCorners((itemPosition == size-1) && (uiParams.mWidgetBackgroundColor != Color.TRANSPARENT || uiParams.mCellBackgroundColor != Color.TRANSPARENT))
                        .setShouldApplyLeftCorners(true)
                        .setShouldApplyRightCorners(true)
                        .setClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(final View v) {

                                Intent mapDetailsIntent = NavigationAndDetailsFactory.createMapDetailIntent(mParentSectionWidgetId, items,
                                        clickPosition,
                                        mContext);
                                startActivityWithAnim(mapDetailsIntent, R.anim.activity_forward_enter_lateral_animation,
                                        R.anim.activity_forward_exit_lateral_animation);
                            }

                        })
                        .build());

            }

        }

        // Called once, after all map and ad rows are built.
        notifyDataRefreshed();

    }

    /**
     * Horizontal padding is dropped only when the widget has horizontal margins and the cell
     * background, widget background and border colour are all transparent.
     */
    private boolean shouldApplyHorizontalsPadding(WMapListClassicCell.WMapListClassicUIParameters uiParams) {
        return !uiParams.hasHorizontalMargins() || uiParams.mCellBackgroundColor != Color.TRANSPARENT
                || uiParams.mWidgetBackgroundColor != Color.TRANSPARENT
                || uiParams.mBorderColor != Color.TRANSPARENT;
    }

    /**
     * Every row after the first gets top padding. For the first row without a header, padding is
     * on when the top margin is zero or negative or when the widget background, border or cell
     * background is not transparent. With a header, padding is on when the header background, cell
     * background or header separator colour is not transparent. For example, a header with all
     * three transparent gives false.
     */
    private boolean shouldApplyPaddingTop(WMapListClassicCell.WMapListClassicUIParameters uiParams, boolean isHeaderActive, boolean isFirstItem) {
        if (!isFirstItem) {
            return true;
        }

        boolean shouldCellTopPaddingBeApplied = (uiParams.mMarginTop <= 0
                || uiParams.mWidgetBackgroundColor != Color.TRANSPARENT || uiParams.mBorderColor != Color.TRANSPARENT
                || uiParams.mCellBackgroundColor != Color.TRANSPARENT) && !isHeaderActive;

        boolean shouldHeaderTopPaddingBeApplied = (uiParams.mHeaderBackgroundColor != Color.TRANSPARENT
                || uiParams.mCellBackgroundColor != Color.TRANSPARENT
                || WidgetsSettings.getGbsettingsWidgetsHeaderSeparatorcolor(uiParams.mWidgetId) != Color.TRANSPARENT)
                    && isHeaderActive;

        boolean shouldApplyPadding = shouldCellTopPaddingBeApplied || shouldHeaderTopPaddingBeApplied;


        return shouldApplyPadding;
    }

    @Override
    protected boolean shouldApplyHeaderPaddingTop() {
        // Reads the settings directly instead of uiParams. Header top padding is skipped only when
        // the widget has a top margin and its background, border and header background are all
        // transparent.
        return !WidgetsSettings.getGbsettingsWidgetsMargin(mWidgetId, false).hasTopMargin() || WidgetsSettings.getGbsettingsWidgetsWidgetbackgroundcolor(mWidgetId) != Color.TRANSPARENT
                || WidgetsSettings.getGbsettingsWidgetsBordercolor(mWidgetId) != Color.TRANSPARENT
                || WidgetsSettings.getGbsettingsWidgetsHeaderBackgroundcolor(mWidgetId) != Color.TRANSPARENT;
    }

    @Override
    protected boolean shouldApplyHeaderHorizontalsPadding() {
        // Works the same way for the sides: padding is skipped only when the widget has horizontal
        // margins and the header background, widget background and border are all transparent.
        return !WidgetsSettings.getGbsettingsWidgetsMargin(mWidgetId, false).hasHorizontalMargins() || WidgetsSettings.getGbsettingsWidgetsHeaderBackgroundcolor(mWidgetId) != Color.TRANSPARENT
                || WidgetsSettings.getGbsettingsWidgetsWidgetbackgroundcolor(mWidgetId) != Color.TRANSPARENT
                || WidgetsSettings.getGbsettingsWidgetsBordercolor(mWidgetId) != Color.TRANSPARENT;
    }


    @Override
    protected boolean isSupportingGlobalBackground() {
        return false;
    }

    @Override
    protected  boolean applyTopBorderToHeader() {

        return true;
    }

}
