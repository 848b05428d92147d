/*
 * Turns fetched content into a single horizontal banner of video cells in the classic style.
 * createGBWidgetItemsFromDataList keeps at most mNbItems entries and wraps each GBVideo in a
 * GBWidgetVideo that opens the video detail screen on click. All of those video items share one
 * cell parameter object. It then groups them into one GBWidgetBannerItem of fixed height and calls
 * notifyDataRefreshed. Vertical padding for the cells and the header is decided by comparing
 * margins and colours from WidgetsSettings with zero and Color.TRANSPARENT. The other overrides
 * tell the base loader how to draw the header.
 */
package com.obvizo.v2.core.widgets.content.videos.loaders;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import com.obvizo.v2.GBApplication;
import com.obvizo.v2.R;
import com.obvizo.v2.core.common.routes.NavigationAndDetailsFactory;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.data.models.content.GBVideo;
import com.obvizo.v2.core.widgets.GBWidgetBannerItem;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetBannerCell;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.WidgetLoader;
import com.obvizo.v2.core.widgets.WidgetLoaderContent;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.content.videos.data.GBWidgetVideo;
import com.obvizo.v2.core.widgets.content.videos.views.WVideoBannerClassicCell;

import java.util.ArrayList;
import java.util.List;

public class WidgetLoaderVideoBannerClassic extends WidgetLoaderContent {


    public WidgetLoaderVideoBannerClassic(Context context, String widgetId, WidgetLoader.WidgetLoaderListener widgetLoaderListener) {
        super(context, widgetId, widgetLoaderListener);
    }


    @Override
    public void createGBWidgetItemsFromDataList(List<GBItem> widgetData){
        // Keeps the first mNbItems entries: 10 items with mNbItems 6 give 6, and 3 items give 3.
        // Click listeners capture this copy, not the caller's list.
        final ArrayList<GBItem> videos = new ArrayList<>(widgetData.subList(0, Math.min(widgetData.size(), mNbItems)));
        // Clearing first means a second call replaces the items instead of adding to them.
        mWidgetItems.clear();
        // Set on every rebuild, before any item is created.
        mHeaderOnlyVerticalMargins = true;

        final boolean hasHeader = WidgetsSettings.getGbsettingsWidgetsHeaderEnabled(mWidgetId);

        // Both parameter objects are generated once, from the parent section id and the widget id,
        // and are shared by every item built below.
        WidgetCommonBaseUIParameters videoCellUIParams = new WVideoBannerClassicCell.WidgetVideoBannerClassicCellUIParams();
        WidgetBannerCell.WidgetBannerCellUIParameters bannerUiParams = new WidgetBannerCell.WidgetBannerCellUIParameters();

        videoCellUIParams.generateWidgetBannerParameters(mParentSectionWidgetId, mWidgetId);
        bannerUiParams.generateWidgetParameters(mParentSectionWidgetId, mWidgetId);


        List <GBWidgetItem> bannerWidgetItems = new ArrayList<>();

        // Entries that are not GBVideo are skipped, but position still counts them. In [video,
        // article, video] the second video opens the detail screen at index 2 of the same list.
        for (int position = 0; position < videos.size(); position++ ){
            if (videos.get(position) instanceof GBVideo) {

                GBVideo video = (GBVideo) videos.get(position);
                final int videoPosition = position;

                // Only the entry at index 0 gets a top border. If that entry is not a GBVideo, no
                // video item gets one.
                GBWidgetItem widgetVideo = new GBWidgetVideo.Builder(mWidgetId, 34)
                        .setVideo(video)
                        .setWidgetUiParameters(videoCellUIParams)
                        .setId(video.getId())
                        .setShowBorderTop(position == 0)
                        .setParentGroupSectionId(WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId))
                        .setShouldApplyPaddingTop(shouldApplyPaddingTop(bannerUiParams, hasHeader))
                        .setShouldApplyPaddingBottom(shouldApplyPaddingBottom(bannerUiParams))
                        .setClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The detail screen receives the whole capped list and the index
                                // of the clicked entry, and opens with lateral forward animations.
                                Intent videoDetailIntent = NavigationAndDetailsFactory.createVideoDetailIntent(mParentSectionWidgetId, videos, videoPosition, mContext);
                                startActivityWithAnim(videoDetailIntent, R.anim.activity_forward_enter_lateral_animation, R.anim.activity_forward_exit_lateral_animation);

                            }

                        }).build();

                bannerWidgetItems.add(widgetVideo);
            }
        }



        // With no videos, no banner is added, mWidgetItems stays empty and listeners are still
        // notified.
        if(!bannerWidgetItems.isEmpty()){
            mContext.getResources();

            // The banner's id is the widget id plus "_BANNER" and its height comes from a
            // dimension resource. It gets a top margin only when the header is off, and it always
            // gets a bottom margin.
            GBWidgetItem widgetBannerItem = new GBWidgetBannerItem.Builder(mWidgetId, 20)
                    .setWidgetItemsList(bannerWidgetItems)
                    .setWidgetHeight(GBApplication.getAppResources().getDimensionPixelSize(R.dimen.widget_common_banner_classic_h))
                    .setWidgetUiParameters(bannerUiParams)
                    .setId(mWidgetId + "_BANNER")
                    .setParentGroupSectionId(WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId))
                    .setShouldApplyMarginTop(!hasHeader)
                    .setShouldApplyMarginBottom(true)
                    .build();

            mWidgetItems.add(widgetBannerItem);
        }


        // Runs after mWidgetItems holds its final content.
        notifyDataRefreshed();
    }

    /**
     * Pads the top when there is a header, when the banner's top margin is zero or less, or when
     * the widget background is not transparent. No header, a margin of 12 and a transparent
     * background give false.
     */
    private boolean shouldApplyPaddingTop(WidgetBannerCell.WidgetBannerCellUIParameters bannerParams, boolean hasHeader) {
        return hasHeader
                || bannerParams.mMarginTop <= 0
                || bannerParams.mWidgetBackgroundColor != Color.TRANSPARENT;
    }

    private boolean shouldApplyPaddingBottom(WidgetBannerCell.WidgetBannerCellUIParameters bannerParams) {
        // Pads the bottom when the bottom margin is zero or less or when the background is
        // coloured. A margin of 8 with a transparent background gives false.
        return bannerParams.mMarginBottom <= 0 || bannerParams.mWidgetBackgroundColor != Color.TRANSPARENT;
    }

    /**
     * Should apply top padding to the widget header ?
     *
     * @return true if the widget header requires top padding
     */
    @Override
    protected boolean shouldApplyHeaderPaddingTop() {

        // True when the settings give the widget no top margin, or when either the header or the
        // widget background is not transparent.
        boolean shouldApply = !WidgetsSettings.getGbsettingsWidgetsMargin(mWidgetId, false).hasTopMargin()
                || WidgetsSettings.getGbsettingsWidgetsHeaderBackgroundcolor(mWidgetId) != Color.TRANSPARENT
                || WidgetsSettings.getGbsettingsWidgetsWidgetbackgroundcolor(mWidgetId) != Color.TRANSPARENT;

        return shouldApply;
    }


    /**
     * Should apply bottom padding on the widget header ?
     *
     * @return true if we should add bottom padding to the widget header
     */
    @Override
    protected boolean shouldApplyHeaderPaddingBottom(){
        // False only when both the header background and the header separator are transparent.
        return WidgetsSettings.getGbsettingsWidgetsHeaderBackgroundcolor(mWidgetId) != Color.TRANSPARENT
                || WidgetsSettings.getGbsettingsWidgetsHeaderSeparatorcolor(mWidgetId) != Color.TRANSPARENT;
    }

    /**
     * Say if the top border must be applied to the widget header (title)
     *
     * @return false, the widget title has no top border
     */
    @Override
    protected boolean applyTopBorderToHeader() { return false; }


    /**
     * Define if the background color can be applied on all the widget (header and body)
     * instead of only the widget body.
     *
     * @return false, the background color is applied only to the widget body
     */
    @Override
    protected boolean isSupportingGlobalBackground() {
        return false;
    }


    /**
     * Header horizontal padding is always on for this loader.
     */
    @Override
    protected boolean shouldApplyHeaderHorizontalsPadding() { return true; }

}
