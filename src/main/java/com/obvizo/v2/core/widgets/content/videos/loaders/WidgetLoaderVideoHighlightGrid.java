/*
 * Lays out a widget's videos as a two-column grid that starts with a clickable header tile.
 * createGBWidgetItemsFromDataList keeps at most mNbItems items and adds the header tile when the
 * list is not empty. It then adds a half-width cell for each GBVideo, choosing the header's width
 * and each cell's margins from the item count, and calls notifyDataRefreshed. Tapping the header
 * opens the section for this widget's sub-category, and tapping a video opens its detail screen.
 */
package com.obvizo.v2.core.widgets.content.videos.loaders;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.obvizo.v2.CommonConstants;
import com.obvizo.v2.R;
import com.obvizo.v2.core.common.routes.NavigationAndDetailsFactory;
import com.obvizo.v2.core.data.links.GBLinkContextBundle;
import com.obvizo.v2.core.data.links.GBLinksManager;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.data.models.content.GBVideo;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetLoaderContent;
import com.obvizo.v2.core.widgets.WidgetUtils;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.content.videos.data.GBWidgetVideo;

import java.util.ArrayList;
import java.util.List;

public class WidgetLoaderVideoHighlightGrid extends WidgetLoaderContent {

    public WidgetLoaderVideoHighlightGrid(Context context, String parentSectionWidgetId, WidgetLoaderListener listener) {
        super(context, parentSectionWidgetId, listener);
    }

    @Override
    protected boolean isSupportingGlobalBackground() {
        return false;
    }

    @Override
    public void createGBWidgetItemsFromDataList(List<GBItem> gbItems) {
        // Copying the first mNbItems entries fixes the list and the positions that the video click
        // listeners pass to the detail screen.
        final ArrayList<GBItem> items = new ArrayList<>(gbItems.subList(0, Math.min(gbItems.size(), mNbItems)));
        this.mWidgetItems.clear();
        // With an odd count the header takes half a row so the videos fill the grid evenly
        int resultFirstVideoSpan = items.size() % 2 == 0 ? 1 : 0;

        boolean shouldShowHeader = WidgetsSettings.getGbsettingsWidgetsHeaderEnabled(mWidgetId);
        // The header is added whenever any item remains, even if none of them is a video.
        if (!items.isEmpty()) {
            // The header's bottom margin is set only for a single item, where the half header and
            // that one video make up the only row.
            final GBWidgetItem headerWidget = new GBWidgetItem.Builder(mWidgetId, 51)
                    .setId(mWidgetId)
                    .setSpanWidth(resultFirstVideoSpan != 0 ? 1f : 0.5f)
                    .setParentGroupSectionId(WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId))
                    .setShouldApplyMarginTop(!shouldShowHeader)
                    .setShouldApplyMarginBottom(items.size() < 2)
                    .setClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The section link is the custom scheme followed by section=<parent
                            // id>&cat=<sub-category index>, and the same ids are passed to
                            // navigateToSection.
                            String categoryIndex = WidgetUtils.getWidgetSubCategoryIndex(mWidgetId);
                            GBLinksManager.instance().navigateToSection(GBLinkContextBundle.createSectionContext(mContext, CommonConstants.DEEP_LINKING_CUSTOM_SCHEME + "section=" + mParentSectionWidgetId + "&cat=" + categoryIndex, null), mParentSectionWidgetId, categoryIndex);
                        }
                    })
                    .build();

            this.mWidgetItems.add(headerWidget);
        }

        GBVideo gbVideo;
        // Indices and total count every kept item, so non-video entries still take part in the row
        // arithmetic below.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof GBVideo) {
                final int itemPosition = i;
                final int total = items.size();
                gbVideo = (GBVideo) items.get(i);
                // The top margin goes only to index 0, and only when the count is odd and the
                // header is hidden. The last two indices get a bottom margin because they form the
                // last row: indices 1 and 2 for 3 items, 2 and 3 for 4, and index 0 alone for 1
                // item.
                final GBWidgetItem widgetVideo = new GBWidgetVideo.Builder(mWidgetId, 61)
                        .setVideo(gbVideo)
                        .setId(gbVideo.getId())
                        .setSpanWidth(0.5f)
                        .setParentGroupSectionId(WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId))
                        .setClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = NavigationAndDetailsFactory.createVideoDetailIntent(mParentSectionWidgetId, items, itemPosition, mContext);
                                startActivityWithAnim(intent, R.anim.activity_forward_enter_lateral_animation, R.anim.activity_forward_exit_lateral_animation);
                            }
                        })
                        .setShouldApplyMarginTop(i == 0 && (resultFirstVideoSpan == 0 && !shouldShowHeader))
                        .setShouldApplyMarginBottom(i == total - 1 || i == total - 2)
                        .build();
                this.mWidgetItems.add(widgetVideo);
            }
        }

        notifyDataRefreshed();
    }

    /**
     * This grid gets no header top border.
     */
    @Override
    protected boolean applyTopBorderToHeader() {
        return false;
    }
}
