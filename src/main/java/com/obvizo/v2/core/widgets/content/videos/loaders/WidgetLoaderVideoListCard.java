/*
 * Shows a widget's videos as a vertical list of full-width cards, one GBVideo per row.
 * createGBWidgetItemsFromDataList keeps at most mNbItems items and builds each card with margins
 * and borders that depend on its index and on whether the header is shown. It then calls
 * notifyDataRefreshed.
 */
package com.obvizo.v2.core.widgets.content.videos.loaders;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.obvizo.v2.R;
import com.obvizo.v2.core.common.routes.NavigationAndDetailsFactory;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.data.models.content.GBVideo;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetLoaderContent;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.content.videos.data.GBWidgetVideo;

import java.util.ArrayList;
import java.util.List;

public class WidgetLoaderVideoListCard extends WidgetLoaderContent {

	public WidgetLoaderVideoListCard(Context context, String parentSectionWidgetId, WidgetLoaderListener listener) {
		super(context, parentSectionWidgetId, listener);

	}

	@Override
	public void createGBWidgetItemsFromDataList(List<GBItem> gbItems) {
		// Copying the first mNbItems entries fixes the list that the click listeners pass to the
		// detail screen, together with each card's index in it.
		final ArrayList<GBItem> items = new ArrayList<>(gbItems.subList(0, Math.min(gbItems.size(), mNbItems)));
		this.mWidgetItems.clear();

        boolean shouldShowHeader = WidgetsSettings.getGbsettingsWidgetsHeaderEnabled(mWidgetId);

        GBVideo gbVideo;
		for (int i = 0, size = items.size(); i < size; i++) {
			if (items.get(i) instanceof GBVideo) {
                final int itemPosition = i;
				gbVideo = (GBVideo) items.get(i);
				// The first card gets a top margin and a top border only when no header is shown,
				// and the last card gets a bottom margin and a bottom border. Whether a card
				// begins under the navbar is left to the base isUnderNavbarEnabled check for its
				// index.
				final GBWidgetItem widgetVideo = new GBWidgetVideo.Builder(mWidgetId, 15)
						.setVideo(gbVideo)
						.setSpanWidth(1f)
						.setId(gbVideo.getId())
                        .setParentGroupSectionId(WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId))
                        .setShouldApplyMarginTop(i == 0 && !shouldShowHeader)
						.setShouldApplyMarginBottom(i == items.size() - 1)
                        .setShowBorderTop(i == 0 && !shouldShowHeader)
						.setShowBorderBottom(i == items.size() - 1)
						.setClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
                                Intent intent = NavigationAndDetailsFactory.createVideoDetailIntent(mParentSectionWidgetId, items, itemPosition, mContext);
                                startActivityWithAnim(intent, R.anim.activity_forward_enter_lateral_animation, R.anim.activity_forward_exit_lateral_animation);
							}
						})
						.setShouldBeginUnderNavbar(isUnderNavbarEnabled(i))
						.build();
				
				this.mWidgetItems.add(widgetVideo);
			}
		}

        // Listeners are notified even when no video was added and mWidgetItems is empty.
        notifyDataRefreshed();
	}

    /**
     * Returns true here, while the first card sets its own top border only when the header is
     * hidden.
     */
    @Override
    protected boolean applyTopBorderToHeader() {
        return true;
    }

    @Override
	protected boolean isSupportingGlobalBackground() {
		return false;
	}
}
