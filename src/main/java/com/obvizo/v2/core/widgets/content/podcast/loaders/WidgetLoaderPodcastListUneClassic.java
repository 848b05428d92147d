/*
 * Builds the rows of a podcast list widget whose first sound uses the Une cell layout and every
 * later sound the classic one, with native ad rows placed between them when allowed. Ad counting
 * and placement, row-position tracking and click handling follow the same steps as
 * WidgetLoaderPodcastListClassic. Two sets of UI parameters are generated once per call, and one
 * is picked for each row. Top padding is skipped only for the first data item. Header padding
 * overrides read widget settings directly.
 */
package com.obvizo.v2.core.widgets.content.podcast.loaders;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.obvizo.v2.R;
import com.obvizo.v2.core.common.routes.NavigationAndDetailsFactory;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.data.models.content.GBSound;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.WidgetLoader;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.content.podcast.data.GBWidgetPodcast;
import com.obvizo.v2.core.widgets.content.podcast.views.WPodcastListClassicCell;
import com.obvizo.v2.core.widgets.content.podcast.views.WPodcastListUneCell;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;
import com.obvizo.v2.modules.ads.AdsModuleManager;
import com.obvizo.v2.modules.ads.data.GBWidgetNativeAd;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class WidgetLoaderPodcastListUneClassic extends WidgetLoaderPodcastBase
{
    public WidgetLoaderPodcastListUneClassic(Context con, String pSectionId, WidgetLoader.WidgetLoaderListener loaderCallback)
    {
        super(con, pSectionId, loaderCallback);
    }


    @Override
    public boolean hasLimitedWidgetItems()
    {
        return true;
    }

    @Override
    protected boolean isSupportingGlobalBackground() {
        return false;
    }

    /**
     * Rebuilds mWidgetItems from pDataItems, capped at mNbItems, and calls notifyDataRefreshed
     * once every row exists.
     */
    @Override
    public void createGBWidgetItemsFromDataList(List<GBItem> pDataItems)
    {
        super.createGBWidgetItemsFromDataList(pDataItems);

        List<GBItem> items = new ArrayList<>(pDataItems.subList(0, Math.min(pDataItems.size(), mNbItems)));
        mWidgetItems.clear();
        boolean headerEnabled = WidgetsSettings.getGbsettingsWidgetsHeaderEnabled(mWidgetId);
        // Both parameter sets are generated for the same section and widget before the loop, so
        // the loop only has to pick one per row.
        final WidgetCommonBaseUIParameters uiParamsUne = new WPodcastListUneCell.WidgetPodcastListVisualUIParams();
        final WidgetCommonBaseUIParameters uiParamsClassic = new WPodcastListClassicCell.WPodcastListClassicCellUIParameters();

        uiParamsUne.generateWidgetParameters(mParentSectionWidgetId, mWidgetId);
        uiParamsClassic.generateWidgetParameters(mParentSectionWidgetId, mWidgetId);

        String sectionId = WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId);

        // Ads require the ads module to be on, the ads manager to allow ads for this section,
        // content not loaded from cache, and the widget setting enabled. Otherwise adsCount stays
        // 0.
        boolean shouldDisplayNativeAds = AdsModuleManager.getInstance().isModuleActivated() &&
                AdsModuleManager.getInstance().getBridgeImplementation().getNativeAdsManagerInstance().shouldDisplayNativeAds(sectionId) &&
                !mIsContentFromCache && WidgetsSettings.getGbsettingsWidgetsNativeadsEnabled(mWidgetId);

        int frequency = WidgetsSettings.getGbsettingsWidgetsNativeadsFrequency(mWidgetId);
        int index = WidgetsSettings.getGbsettingsWidgetsNativeadsIndex(mWidgetId);


        // maxItems counts sound slots plus the ads returned by getNumberOfAdsForList, and it is
        // used to flag the last row.
        int maxItems = items.size();
        int adsCount = 0;
        if (shouldDisplayNativeAds)
        {
            adsCount = AdsModuleManager.getInstance().getBridgeImplementation().getNativeAdsManagerInstance().getNumberOfAdsForList(items.size(), index, frequency);
            maxItems += adsCount;
        }

        //create the widget items
        int adsOffset = 0;
        // adsOffset shifts each item's row position by the number of ads already inserted. Items
        // that are not sounds produce no row, but they still advance i.
        for (int i = 0, lastAdPosition = 0; i < items.size() && i < mNbItems; i++)
        {
            if (items.get(i) instanceof GBSound)
            {
                final GBSound substitution = (GBSound) items.get(i);
                int currentPosition = i + adsOffset;

                // The parameters are chosen from the position before any ad is inserted for this
                // item and are not recomputed afterwards. With index 1, an ad takes row 0, and
                // both that ad and the first sound use the Une parameters.
                WidgetCommonBaseUIParameters uiParams = (currentPosition == 0) ? uiParamsUne : uiParamsClassic;

                if (shouldDisplayNativeAds && adsCount > 0)
                {
                    // Example: index 3, frequency 2, four sounds, and 2 ads returned, so maxItems
                    // is 6. Rows 0 and 1 are the first two sounds. At i=2, i equals index-1, so an
                    // ad takes row 2 and the sound takes row 3. At i=3 the row is 4, which is at
                    // least 3+2-1, so an ad takes row 4 and the sound takes row 5, which is marked
                    // last.
                    if (i == index - 1 || (currentPosition > index - 1 && currentPosition >= lastAdPosition + frequency - 1))
                    {
                        // This ad builder sets no first-item flag, unlike the podcast rows.
                        mWidgetItems.add((GBWidgetItem) new GBWidgetNativeAd.Builder(mWidgetId, 103)
                                .setSpanWidth(1.0f)
                                .setIsLastItem(currentPosition == maxItems - 1)
                                .setParentGroupSectionId(sectionId)
                                .setShowBorderTop(currentPosition == 0 && !headerEnabled)
                                .setShowBorderBottom(currentPosition == maxItems - 1)
                                .setShouldApplyMarginTop(currentPosition == 0 && !headerEnabled)
                                .setShouldApplyMarginBottom(currentPosition == maxItems - 1)
                                .setShouldApplyPaddingLeft(shouldApplyHorizontalsPadding(uiParams))
                                .setShouldApplyPaddingRight(shouldApplyHorizontalsPadding(uiParams))
                                .setShouldApplyTopCorners(currentPosition == 0)
                                .setShouldApplyBottomCorners(currentPosition == maxItems - 1)
                                .setShouldApplyLeftCorners(true)
                                .setShouldApplyRightCorners(true)
                                .build());

                        // The ad was built with the position before the shift, so currentPosition
                        // moves only after the ad is added, and the sound row below uses the
                        // shifted value.
                        adsOffset++;
                        lastAdPosition = i + adsOffset;
                        currentPosition = lastAdPosition;


                        // Keeps the number of placed ads within the count already added to
                        // maxItems.
                        adsCount--;
                    }
                }

                // itemPosition indexes items, which holds no ad rows and is what the detail intent
                // receives.
                final int itemPosition = i;
                // The layout selector and top padding depend on the data index i, not the row
                // position, so the first sound keeps the Une cell with no top padding even after
                // an ad. isUnderNavbarEnabled also receives i. Corners at the ends are applied
                // regardless of background color.
                mWidgetItems.add((GBWidgetItem) new GBWidgetPodcast.Builder(mWidgetId, (i == 0) ? 8 : 9).setGBSound(substitution)
                        .setPlaylist(getWidgetPlaylist())
                        .setWidgetUiParameters(uiParams)
                        .setSpanWidth(1.0f)
                        .setId(substitution.getId())
                        .setParentGroupSectionId(sectionId)
                        .setIsFirstItem(currentPosition == 0)
                        .setIsLastItem(currentPosition == maxItems - 1)
                        .setShouldApplyPaddingLeft(shouldApplyHorizontalsPadding(uiParams))
                        .setShouldApplyPaddingRight(shouldApplyHorizontalsPadding(uiParams))
                        .setShouldApplyMarginTop(currentPosition == 0 && !headerEnabled)
                        .setShouldApplyMarginBottom(currentPosition == maxItems - 1)
                        .setShowBorderTop(currentPosition == 0 && !headerEnabled)
                        .setShowBorderBottom(currentPosition == maxItems - 1)
                        .setShouldApplyPaddingTop(i != 0)
                        .setShouldApplyTopCorners(currentPosition == 0)
                        .setShouldApplyBottomCorners(currentPosition == maxItems - 1)
                        .setShouldApplyLeftCorners(true)
                        .setShouldApplyRightCorners(true)
                        .setShouldBeginUnderNavbar(isUnderNavbarEnabled(i))
                        .setClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                // Read at click time. A non-numeric section id becomes -1.
                                SettingsConstants.Service service = Settings.getGbsettingsSectionsService(mParentSectionWidgetId);
                                int intSectionWidgetId = StringUtils.isNumeric(mParentSectionWidgetId)
                                        ? Integer.parseInt(mParentSectionWidgetId) : -1;

                                Intent intent = NavigationAndDetailsFactory.createSoundDetailIntent(mParentSectionWidgetId,
                                        items, itemPosition, mContext, service, intSectionWidgetId, mWidgetId);

                                startActivityWithAnim(intent, R.anim.activity_forward_enter_lateral_animation,
                                        R.anim.activity_forward_exit_lateral_animation);
                            }
                        })
                        .build());

            }
        }

        // Runs once, after every row is in mWidgetItems.
        notifyDataRefreshed();
    }

    /**
     * Takes the Une or classic parameters, whichever was picked for the row, so padding can differ
     * between the first row and the later rows.
     */
    private boolean shouldApplyHorizontalsPadding(WidgetCommonBaseUIParameters uiParams)
    {
        //Padding is needed when the widget has no horizontal margins, or when there is a cell bg color,
        //a widget bg color or a border
        return !uiParams.hasHorizontalMargins() || uiParams.mCellBackgroundColor != 0 || uiParams.mWidgetBackgroundColor != 0 || uiParams.mBorderColor != 0;
    }

    /**
     * The header gets top padding unless it has its own top margin and the widget background,
     * border and header background colors are all 0.
     */
    @Override
    protected boolean shouldApplyHeaderPaddingTop()
    {
        return !WidgetsSettings.getGbsettingsWidgetsMargin(mWidgetId, false).hasTopMargin() ||
                //Each time one of these params != 0, we need padding (because the background is no more transparent)
                WidgetsSettings.getGbsettingsWidgetsWidgetbackgroundcolor(mWidgetId) != 0 ||
                WidgetsSettings.getGbsettingsWidgetsBordercolor(mWidgetId) != 0 ||
                WidgetsSettings.getGbsettingsWidgetsHeaderBackgroundcolor(mWidgetId) != 0;
    }

    /**
     * The same rule as the top padding, applied to horizontal margins.
     */
    @Override
    protected boolean shouldApplyHeaderHorizontalsPadding()
    {
        return !WidgetsSettings.getGbsettingsWidgetsMargin(mWidgetId, false).hasHorizontalMargins() ||
                //Each time one of these params != 0, we need padding (because the background is no more transparent)
                WidgetsSettings.getGbsettingsWidgetsHeaderBackgroundcolor(mWidgetId) != 0 ||
                WidgetsSettings.getGbsettingsWidgetsWidgetbackgroundcolor(mWidgetId) != 0 ||
                WidgetsSettings.getGbsettingsWidgetsBordercolor(mWidgetId) != 0;
    }

    @Override
    protected boolean applyTopBorderToHeader()
    {
        return true;
    }
}
