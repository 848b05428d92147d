/*
 * Lays out a widget's videos below a full-width clickable header, as rows of two half-width cells,
 * ending with a lone full-width cell when the count is odd. createGBWidgetItemsFromDataList keeps
 * at most mNbItems items and adds the header when any remain. It then adds a cell for each
 * GBVideo, taking its type, span and bottom margin from its index and the count, and calls
 * notifyDataRefreshed. Tapping the header opens the sub-category section, and tapping a video
 * opens its detail screen.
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

public class WidgetLoaderVideoHighlightUneGrid extends WidgetLoaderContent {

    public WidgetLoaderVideoHighlightUneGrid(Context context, String parentSectionWidgetId, WidgetLoaderListener listener) {
        super(context, parentSectionWidgetId, listener);
    }

    @Override
    protected boolean isSupportingGlobalBackground() {
        return false;
    }

    @Override
    public void createGBWidgetItemsFromDataList(List<GBItem> gbItems) {
        // Copying the first mNbItems entries fixes the list and the positions that the click
        // listeners hand to the detail screen.
        final ArrayList<GBItem> items = new ArrayList<>(gbItems.subList(0, Math.min(gbItems.size(), mNbItems)));
        this.mWidgetItems.clear();

        boolean shouldShowHeader = WidgetsSettings.getGbsettingsWidgetsHeaderEnabled(mWidgetId);
        if (!items.isEmpty()) {
            // Inside this branch items is never empty, so the header never gets a bottom margin;
            // its top margin is set only when the header setting is off.
            final GBWidgetItem headerWidget = new GBWidgetItem.Builder(mWidgetId, 52)
                    .setId(mWidgetId)
                    .setSpanWidth(1f)
                    .setParentGroupSectionId(WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId))
                    .setShouldApplyMarginTop(!shouldShowHeader)
                    .setShouldApplyMarginBottom(items.isEmpty())
                    .setClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The link is the custom scheme plus section=<parent
                            // id>&cat=<sub-category index>, and the same two ids are also passed
                            // to navigateToSection.
                            String categoryIndex = WidgetUtils.getWidgetSubCategoryIndex(mWidgetId);
                            GBLinksManager.instance().navigateToSection(GBLinkContextBundle.createSectionContext(mContext,
                                    CommonConstants.DEEP_LINKING_CUSTOM_SCHEME + "section=" + mParentSectionWidgetId + "&cat=" + categoryIndex, null), mParentSectionWidgetId, categoryIndex);
                        }
                    })
                    .build();
            this.mWidgetItems.add(headerWidget);
        }

        // Indices count every kept item, so the odd-count and last-row checks use items.size(),
        // not the number of videos.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof GBVideo) {
                final GBVideo gbVideo = (GBVideo) items.get(i);
                final int itemPosition = i;
                // The last video of an odd count takes a full row, the others go two by two
                int widgetType = i + 1 == items.size() && items.size() % 2 != 0 ?
                        62
                        : 61;

                // Type 61 goes with half width and type 62 with full width. The bottom margin goes
                // to the last index, and with an even count also to the index before it. For 5
                // items the rows are (0,1), (2,3), (4), so only 4 gets it; for 4 items both 2 and
                // 3 do. The top margin is always off because the header sits above.
                final GBWidgetItem widgetVideo = new GBWidgetVideo.Builder(mWidgetId, widgetType)
                        .setVideo(gbVideo)
                        .setId(gbVideo.getId())
                        .setSpanWidth(widgetType == 61 ? 0.5f : 1f)
                        .setParentGroupSectionId(WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId))
                        .setShouldApplyMarginTop(false)
                        .setShouldApplyMarginBottom(i == items.size() - 1 || (items.size() % 2 == 0 && i == items.size() - 2))
                        .setClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The detail screen gets the full truncated list along with this
                                // item's index in it.
                                Intent intent = NavigationAndDetailsFactory.createVideoDetailIntent(mParentSectionWidgetId, items, itemPosition, mContext);
                                startActivityWithAnim(intent, R.anim.activity_forward_enter_lateral_animation, R.anim.activity_forward_exit_lateral_animation);
                            }
                        })
                        .build();
                this.mWidgetItems.add(widgetVideo);
            }
        }

        notifyDataRefreshed();
    }

    /**
     * Header top border is off for this layout.
     */
    @Override
    protected boolean applyTopBorderToHeader() {
        return false;
    }
}
