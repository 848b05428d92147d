/*
 * Turns a list of content items into the rows of a podcast list widget, with one classic cell per
 * sound and, when allowed, native ad rows placed between them. createGBWidgetItemsFromDataList
 * caps the input at mNbItems and rebuilds mWidgetItems from scratch. While building, it tracks
 * each row's final position, so that whichever row opens or closes the widget gets the matching
 * margins, borders and corners. The private padding helpers read the cell UI parameters, which are
 * generated once per call, while the header overrides read widget settings directly. Each sound
 * row carries a click listener that opens the sound detail screen for that item.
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
import com.obvizo.v2.core.widgets.WidgetLoader;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.content.podcast.data.GBWidgetPodcast;
import com.obvizo.v2.core.widgets.content.podcast.views.WPodcastListClassicCell;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;
import com.obvizo.v2.modules.ads.AdsModuleManager;
import com.obvizo.v2.modules.ads.data.GBWidgetNativeAd;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class WidgetLoaderPodcastListClassic extends WidgetLoaderPodcastBase
{
    public WidgetLoaderPodcastListClassic(Context con, String pSectionId, WidgetLoader.WidgetLoaderListener loaderCallback)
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
     * Rebuilds the rows from pDataItems and calls notifyDataRefreshed only once every row exists.
     * Ads are counted in each row position, so the first and last flags land on the row that
     * really opens or closes the widget, whether it is an ad or a podcast.
     */
    @Override
    public void createGBWidgetItemsFromDataList(List<GBItem> pDataItems)
    {
        super.createGBWidgetItemsFromDataList(pDataItems);

        // Copies at most mNbItems entries into a new list, and the click listeners below capture
        // this copy rather than pDataItems.
        List<GBItem> items = new ArrayList<>(pDataItems.subList(0, Math.min(pDataItems.size(), mNbItems)));

        // Cleared after the super call, so only rows built in this pass remain.
        mWidgetItems.clear();
        WPodcastListClassicCell.WPodcastListClassicCellUIParameters uiParams = new WPodcastListClassicCell.WPodcastListClassicCellUIParameters();
        uiParams.generateWidgetParameters(mParentSectionWidgetId, mWidgetId);



        boolean headerEnabled = WidgetsSettings.getGbsettingsWidgetsHeaderEnabled(mWidgetId);
        String sectionId = WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId);


        // Ads are placed only when four checks all pass: the ads module is on, the ads manager
        // allows ads for this section, the content was not loaded from cache, and the widget
        // setting enables them. If any check fails, adsCount stays 0 and no ad row is built.
        boolean shouldDisplayNativeAds = AdsModuleManager.getInstance().isModuleActivated() &&
                AdsModuleManager.getInstance().getBridgeImplementation().getNativeAdsManagerInstance().shouldDisplayNativeAds(sectionId) &&
                !mIsContentFromCache && WidgetsSettings.getGbsettingsWidgetsNativeadsEnabled(mWidgetId);

        int frequency = WidgetsSettings.getGbsettingsWidgetsNativeadsFrequency(mWidgetId);
        int index = WidgetsSettings.getGbsettingsWidgetsNativeadsIndex(mWidgetId);


        // maxItems is the total row count including ads and is used to flag the last row. It
        // relies on the loop placing exactly the number of ads returned by getNumberOfAdsForList.
        int maxItems = items.size();
        int adsCount = 0;
        if (shouldDisplayNativeAds)
        {
            adsCount = AdsModuleManager.getInstance().getBridgeImplementation().getNativeAdsManagerInstance().getNumberOfAdsForList(items.size(), index, frequency);
            maxItems += adsCount;
        }

        //create the widget items
        int adsOffset = 0;
        // adsOffset counts the ads inserted so far, so i + adsOffset gives the current item's row
        // position. After each ad, lastAdPosition holds the position of the podcast that follows
        // that ad. Items that are not sounds add no row, but they still advance i and are still
        // counted in maxItems.
        for (int i = 0, lastAdPosition = 0; i < items.size() && i < mNbItems; i++)
        {
            if (items.get(i) instanceof GBSound)
            {
                final GBSound sound = (GBSound) items.get(i);
                int currentPosition = i + adsOffset;

                if (shouldDisplayNativeAds && adsCount > 0)
                {
                    // Example: index 2, frequency 3, five sounds, and getNumberOfAdsForList
                    // returning 2, so maxItems is 7. i=0 goes to row 0. At i=1, i equals index-1,
                    // so an ad takes row 1, the podcast takes row 2 and lastAdPosition becomes 2.
                    // At i=2 the row is 3, which is below 2+3-1=4, so no ad is placed. At i=3 the
                    // row is 4, so an ad takes row 4 and the podcast row 5. At i=4 the row is 6,
                    // which is maxItems-1, so it is marked last.
                    if (i == index - 1 || (currentPosition > index - 1 && currentPosition >= lastAdPosition + frequency - 1))
                    {
                        mWidgetItems.add((GBWidgetItem) new GBWidgetNativeAd.Builder(mWidgetId, 103)
                                .setSpanWidth(1.0f)
                                .setIsFirstItem(currentPosition == 0)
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

                        // The ad above was built with the position before the shift, and the sound
                        // row below needs the shifted position, so currentPosition is updated only
                        // after the ad is added.
                        adsOffset++;
                        lastAdPosition = i + adsOffset;
                        currentPosition = lastAdPosition;


                        // Decremented so that no more ads are placed than were counted into
                        // maxItems.
                        adsCount--;
                    }
                }

                // itemPosition is the index into items, not the row position, because items holds
                // no ad rows and is what the detail intent receives.
                final int itemPosition = i;
                // Top and bottom corners are set here only when a widget or cell background color
                // is present, whereas ad rows always get them at the ends. Top padding comes from
                // shouldApplyPaddingTop.
                mWidgetItems.add((GBWidgetItem) new GBWidgetPodcast.Builder(mWidgetId, 9).setGBSound(sound)
                        .setPlaylist(getWidgetPlaylist())
                        .setWidgetUiParameters(uiParams)
                        .setSpanWidth(1.0f)
                        .setIsFirstItem(currentPosition == 0)
                        .setId(sound.getId())
                        .setIsLastItem(currentPosition == maxItems - 1)
                        .setParentGroupSectionId(sectionId)
                        .setShouldApplyMarginTop(currentPosition == 0 && !headerEnabled)
                        .setShouldApplyMarginBottom(currentPosition == maxItems - 1)
                        .setShowBorderTop(currentPosition == 0 && !headerEnabled)
                        .setShowBorderBottom(currentPosition == maxItems - 1)
                        //Right
                        .setShouldApplyPaddingRight(shouldApplyHorizontalsPadding(uiParams))
                        //Left
                        .setShouldApplyPaddingLeft(shouldApplyHorizontalsPadding(uiParams))
                        //Top
                        .setShouldApplyPaddingTop(shouldApplyPaddingTop(uiParams, headerEnabled, (currentPosition == 0)))
                        //Corner
                        .setShouldApplyTopCorners(currentPosition == 0 && (uiParams.mWidgetBackgroundColor != 0 || uiParams.mCellBackgroundColor != 0))
                        .setShouldApplyBottomCorners(currentPosition == maxItems - 1 && (uiParams.mWidgetBackgroundColor != 0 || uiParams.mCellBackgroundColor != 0))
                        .setShouldApplyLeftCorners(true)
                        .setShouldApplyRightCorners(true)
                        .setClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                // The service and section id are read when the row is clicked, not
                                // when it is built. A numeric section id is parsed, and any other
                                // value becomes -1.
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

        // Called once, after mWidgetItems is fully rebuilt.
        notifyDataRefreshed();
    }


    /**
     * Both ad rows and podcast rows use this check, so both kinds of row get the same horizontal
     * padding.
     */
    private boolean shouldApplyHorizontalsPadding(WPodcastListClassicCell.WPodcastListClassicCellUIParameters uiParams)
    {
        //Padding is needed when the widget has no horizontal margins, or when there is a cell bg color,
        //a widget bg color or a border
        return !uiParams.hasHorizontalMargins() || uiParams.mCellBackgroundColor != 0 || uiParams.mWidgetBackgroundColor != 0 || uiParams.mBorderColor != 0;
    }


    /**
     * Every row except the first gets top padding. The first row loses it only when both checks
     * below are true. Example: header shown, and header, cell and separator colors all 0, so both
     * checks are true and there is no padding. Set a header background color, the separation check
     * fails, and padding is applied.
     */
    private boolean shouldApplyPaddingTop(WPodcastListClassicCell.WPodcastListClassicCellUIParameters uiParams, boolean connectHeaderView, boolean isFirstItem)
    {
        boolean applyPaddingTop = true;

        if (isFirstItem)
        {
            // True when the first row stands alone with a top margin on a widget with no
            // background, border or cell color, or when it sits under a header.
            boolean isFirstItemUniqueWidget = (uiParams.mMarginTop > 0 && uiParams.mWidgetBackgroundColor == 0 && uiParams.mBorderColor == 0 && uiParams.mCellBackgroundColor == 0) || connectHeaderView;
            // True when the header, cell and separator colors are all 0, or when no header is
            // shown.
            boolean isWidgetHeaderSeparationDisable = (uiParams.mHeaderBackgroundColor == 0 && uiParams.mCellBackgroundColor == 0 && WidgetsSettings.getGbsettingsWidgetsHeaderSeparatorcolor(uiParams.mWidgetId) == 0) || (!connectHeaderView);

            applyPaddingTop = !isFirstItemUniqueWidget || !isWidgetHeaderSeparationDisable;
        }

        return applyPaddingTop;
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
