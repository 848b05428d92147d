/*
 * Builds one cell per GBVideo in the capped data, with no ads and no per-cell UI parameters.
 * Margin and border flags are keyed directly on the data index, and a click opens the video's
 * detail screen over the capped list.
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

import java.util.ArrayList;
import java.util.List;

public class WidgetLoaderVideoListSplit extends WidgetLoaderContent {

    public WidgetLoaderVideoListSplit(Context context, String sectionWidgetId, WidgetLoader.WidgetLoaderListener listener) {
        super(context, sectionWidgetId, listener);
    }

    @Override
    public void createGBWidgetItemsFromDataList(List<GBItem> dataItems) {
        // The data is trimmed to at most mNbItems and copied. The listeners below capture this
        // copy together with each item's data index.
        final ArrayList<GBItem> items = new ArrayList<GBItem>(dataItems.subList(0, Math.min(dataItems.size(), mNbItems)));
        mWidgetItems.clear();

        boolean headerEnabled = WidgetsSettings.getGbsettingsWidgetsHeaderEnabled(mWidgetId);
        for (int index = 0; index < items.size(); index++) {

            // Items that are not GBVideo are skipped, but they still advance index, so the first
            // and last flags follow data positions.
            if (items.get(index) instanceof GBVideo) {
                GBVideo video = (GBVideo) items.get(index);
                final int itemPosition = index;
                // Top margin and border go only to data index 0, and only when no header is shown.
                // The bottom margin and border go to the final data index.
                mWidgetItems.add(new GBWidgetVideo
                        .Builder(mWidgetId, 14)
                        .setVideo(video)
                        .setSpanWidth(1)
                        .setId(video.getId())
                        .setParentGroupSectionId(WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId))
                        .setShouldApplyMarginTop((index == 0 && !headerEnabled))
                        .setShouldApplyMarginBottom((index == items.size() -1))
                        .setShowBorderTop((index == 0 && !headerEnabled))
                        .setShowBorderBottom((index == items.size() -1))
                        .setClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // itemPosition indexes into the same trimmed list that is passed
                                // here, so the detail screen opens on the tapped video.
                                Intent detailsIntent = NavigationAndDetailsFactory.createVideoDetailIntent(mParentSectionWidgetId, items, itemPosition, mContext);
                                startActivityWithAnim(detailsIntent, R.anim.activity_forward_enter_lateral_animation, R.anim.activity_forward_exit_lateral_animation);
                            }
                        })
                        .setShouldBeginUnderNavbar(isUnderNavbarEnabled(index))
                        .build());
            }
        }

        // Called once, after every cell has been added.
        notifyDataRefreshed();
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
