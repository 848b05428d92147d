/*
 * Builds one full-screen, paged banner of video cells from fetched content.
 * createGBWidgetItemsFromDataList keeps at most mNbItems entries and wraps each GBVideo in a
 * GBWidgetVideo that opens the video detail screen on click. It then puts them in a single
 * GBWidgetBannerItem with pager swiping and an indicator, and notifies listeners. The banner
 * height always comes from the full-screen helper called with true. The overrides at the end keep
 * the header without a top border and limit the background colour to the body.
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

public class WidgetLoaderVideoBannerPolaroid extends WidgetLoaderContent {


    public WidgetLoaderVideoBannerPolaroid(Context context, String widgetId, WidgetLoader.WidgetLoaderListener widgetLoaderListener) {
        super(context, widgetId, widgetLoaderListener);
    }


    @Override
    public void createGBWidgetItemsFromDataList(List<GBItem> widgetData){
        // Keeps at most mNbItems entries: 8 items with mNbItems 5 give 5, and 2 items give 2.
        // Click listeners capture this copy.
        final ArrayList<GBItem> videos = new ArrayList<>(widgetData.subList(0, Math.min(widgetData.size(), mNbItems)));
        // Clearing makes a rebuild replace the previous items.
        mWidgetItems.clear();
        mHeaderOnlyVerticalMargins = true;

        final boolean hasHeader = WidgetsSettings.getGbsettingsWidgetsHeaderEnabled(mWidgetId);

        List <GBWidgetItem> bannerWidgetItems = new ArrayList<>();

        for (int position = 0; position < videos.size(); position++ ){
            // Entries that are not GBVideo are skipped, but videoPosition keeps the index in the
            // capped list, so a click on the video in [article, video] opens index 1.
            if (videos.get(position) instanceof GBVideo) {

                GBVideo video = (GBVideo) videos.get(position);
                final int videoPosition = position;

                GBWidgetItem widgetVideo = new GBWidgetVideo.Builder(mWidgetId, 36)
                        .setVideo(video)
                        .setId(video.getId())
                        .setParentGroupSectionId(WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId))
                        .setClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The detail screen gets the capped list and the clicked index,
                                // and opens with lateral forward animations.
                                Intent videoDetailIntent = NavigationAndDetailsFactory.createVideoDetailIntent(mParentSectionWidgetId, videos, videoPosition, mContext);
                                startActivityWithAnim(videoDetailIntent, R.anim.activity_forward_enter_lateral_animation, R.anim.activity_forward_exit_lateral_animation);

                            }

                        }).build();

                bannerWidgetItems.add(widgetVideo);
            }
        }



        // When there are no videos, no banner is added but listeners are still notified.
        if(!bannerWidgetItems.isEmpty()){
            mContext.getResources();

            // Unlike the minimal banner, this one passes true to the height helper instead of a
            // nav-bar setting and does not enable immersive pager feedback. It gets a top margin
            // only without a header and always gets a bottom margin.
            GBWidgetItem widgetBannerItem = new GBWidgetBannerItem.Builder(mWidgetId, 20)
                    .setWidgetItemsList(bannerWidgetItems)
                    .setSwipeHorizontalEffect(GBRecyclerView.SwipeHorizontalEffect.PAGER_EFFECT)
                    .setDisplayPagerIndicator(true)
                    .setWidgetHeight(WidgetUtils.getHeightForFullScreenWidget(mContext, true))
                    .setId(mWidgetId + "_BANNER")
                    .setParentGroupSectionId(WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId))
                    .setShouldApplyMarginTop(!hasHeader)
                    .setShouldApplyMarginBottom(true)
                    .build();

            mWidgetItems.add(widgetBannerItem);
        }


        // Runs once the item list is final, whether or not a banner was added.
        notifyDataRefreshed();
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
