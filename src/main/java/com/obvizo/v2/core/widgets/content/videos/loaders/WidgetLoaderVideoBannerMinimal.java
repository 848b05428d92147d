/*
 * Builds a full-screen, paged banner of video cells from fetched content.
 * createGBWidgetItemsFromDataList wraps each GBVideo in a GBWidgetVideo that opens the video
 * detail screen on click, then places them in one GBWidgetBannerItem. That banner swipes like a
 * pager with an indicator and immersive feedback, and its height comes from the full-screen
 * helper. The video items here carry no UI parameters or padding flags. getItemsNumber caps the
 * base item count at 24, and the remaining overrides set how the header is drawn.
 */
package com.obvizo.v2.core.widgets.content.videos.loaders;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.obvizo.recyclerindicator.GBRecyclerView;
import com.obvizo.v2.R;
import com.obvizo.v2.core.common.routes.NavigationAndDetailsFactory;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.data.models.content.GBVideo;
import com.obvizo.v2.core.widgets.GBWidgetBannerItem;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetLoader;
import com.obvizo.v2.core.widgets.WidgetLoaderContent;
import com.obvizo.v2.core.widgets.WidgetUtils;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.content.videos.data.GBWidgetVideo;

import java.util.ArrayList;
import java.util.List;

public class WidgetLoaderVideoBannerMinimal extends WidgetLoaderContent {


    public WidgetLoaderVideoBannerMinimal(Context context, String widgetId, WidgetLoader.WidgetLoaderListener widgetLoaderListener) { super(context, widgetId, widgetLoaderListener); }

    @Override
    public void createGBWidgetItemsFromDataList(List<GBItem> widgetData){
        // The whole list is copied; click listeners capture this copy.
        final ArrayList<GBItem> videos = new ArrayList<>(widgetData);

        // Clearing means a rebuild replaces the previous items.
        mWidgetItems.clear();
        mHeaderOnlyVerticalMargins = true;

        final boolean hasHeader = WidgetsSettings.getGbsettingsWidgetsHeaderEnabled(mWidgetId);

        List <GBWidgetItem> bannerWidgetItems = new ArrayList<>();

        for (int position = 0; position < videos.size(); position++ ){
            // Entries that are not GBVideo are skipped, but elementPosition stays their index in
            // the full list, so a click opens the detail screen at that index.
            if (videos.get(position) instanceof GBVideo){

                GBVideo video = (GBVideo) videos.get(position);
                final int elementPosition = position;

                GBWidgetItem widgetVideo = new GBWidgetVideo.Builder(mWidgetId, 35)
                        .setVideo(video)
                        .setId(video.getId())
                        .setParentGroupSectionId(WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId))
                        .setClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The detail screen gets the full list and the clicked index, and
                                // opens with lateral forward animations.
                                Intent videoIntent = NavigationAndDetailsFactory.createVideoDetailIntent(mParentSectionWidgetId, videos, elementPosition, mContext);
                                startActivityWithAnim(videoIntent, R.anim.activity_forward_enter_lateral_animation, R.anim.activity_forward_exit_lateral_animation);

                            }

                        }).build();
                bannerWidgetItems.add(widgetVideo);
            }

        }
        // When there are no videos, no banner is added but listeners are still notified.
        if(!bannerWidgetItems.isEmpty()) {

            // isUnderNavbarEnabled(0) feeds both the height calculation and
            // setShouldBeginUnderNavbar, so the banner's height and its start under the nav bar
            // always agree. A top margin is applied only without a header.
            GBWidgetItem widgetBannerItem = new GBWidgetBannerItem.Builder(mWidgetId, 20)
                    .setWidgetItemsList(bannerWidgetItems)
                    .setSwipeHorizontalEffect(GBRecyclerView.SwipeHorizontalEffect.PAGER_EFFECT)
                    .setEnablePagerImmersiveFeedback(true)
                    .setDisplayPagerIndicator(true)
                    .setWidgetHeight(WidgetUtils.getHeightForFullScreenWidget(mContext, isUnderNavbarEnabled(0)))
                    .setShouldBeginUnderNavbar(isUnderNavbarEnabled(0))
                    .setId(mWidgetId + "_BANNER")
                    .setParentGroupSectionId(WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId))
                    .setShouldApplyMarginTop(!hasHeader)
                    .setShouldApplyMarginBottom(true)
                    .build();

            mWidgetItems.add(widgetBannerItem);
        }

        notifyDataRefreshed();
    }

    @Override
    protected int getItemsNumber(){
        // Caps the base count at 24: a base value of 30 gives 24 and 10 gives 10.
        return Math.min(24, super.getItemsNumber());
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

}
