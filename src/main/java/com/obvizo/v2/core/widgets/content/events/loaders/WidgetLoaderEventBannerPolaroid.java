/*
 * Builds one paged banner of event cells, sized for full screen, from at most mNbItems upcoming
 * events. createGBWidgetItemsFromDataList filters past events, trims the list, turns each GBEvent
 * into a clickable cell and wraps those cells in a single banner item before calling
 * notifyDataRefreshed. A click on a cell opens the event detail screen with the trimmed list and
 * the cell's index in it.
 */
package com.obvizo.v2.core.widgets.content.events.loaders;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.obvizo.recyclerindicator.GBRecyclerView;
import com.obvizo.v2.R;
import com.obvizo.v2.core.common.routes.NavigationAndDetailsFactory;
import com.obvizo.v2.core.data.models.content.GBEvent;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.widgets.GBWidgetBannerItem;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetLoader;
import com.obvizo.v2.core.widgets.WidgetUtils;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.content.events.data.GBWidgetEvent;

import java.util.ArrayList;
import java.util.List;

public class WidgetLoaderEventBannerPolaroid extends BaseWidgetLoaderEvent {

	public WidgetLoaderEventBannerPolaroid(Context ctx, String parentSectionWidgetId, WidgetLoader.WidgetLoaderListener loaderListener) {
		super(ctx, parentSectionWidgetId, loaderListener);
	}

	@Override
	public void createGBWidgetItemsFromDataList(List<GBItem> itemList) {
		itemList = filterOldEvents(itemList);

		// Keeps the first mNbItems filtered entries: with 5 entries and mNbItems 3, indices 0 to 2
		// remain, and with 2 entries both remain. This copy is the list the click listeners pass
		// to the detail screen.
		final List<GBItem> items = new ArrayList<GBItem>(itemList.subList(0, Math.min(itemList.size(), mNbItems)));
		mWidgetItems.clear();

		mHeaderOnlyVerticalMargins = true;
		boolean headerEnabled = WidgetsSettings.getGbsettingsWidgetsHeaderEnabled(mWidgetId);
		final List<GBWidgetItem> layoutItems = new ArrayList<GBWidgetItem>();

		for (int i = 0, n = items.size(); i < n; i++) {
			if (items.get(i) instanceof GBEvent) {
				final GBEvent item = (GBEvent) items.get(i);
				// The position also counts skipped non-event entries, so it indexes into items
				// itself.
				final int itemPosition= i;
				layoutItems.add(new GBWidgetEvent.Builder(mWidgetId, 40)
						.setGBEvent(item)
						.setId(item.getId())
						.setParentGroupSectionId(WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId))
						.setClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View arg0) {

								Intent itemIntent = NavigationAndDetailsFactory.createEventDetailIntent(mParentSectionWidgetId, items, itemPosition, mContext);

								startActivityWithAnim(itemIntent, R.anim.activity_forward_enter_lateral_animation, R.anim.activity_forward_exit_lateral_animation);
							}
						})
						.build());
			}
		}

		// The banner exists only when at least one event was found; otherwise mWidgetItems stays
		// empty.
		if (!layoutItems.isEmpty()) {
			mContext.getResources();
			// The height always uses the under-navbar case (true). No top margin is applied when a
			// header is shown above the banner.
			mWidgetItems.add(new GBWidgetBannerItem.Builder(mWidgetId, 20)
					.setWidgetItemsList(layoutItems)
					.setSwipeHorizontalEffect(GBRecyclerView.SwipeHorizontalEffect.PAGER_EFFECT)
					.setDisplayPagerIndicator(true)
					.setWidgetHeight(WidgetUtils.getHeightForFullScreenWidget(mContext, true))
					.setId(mWidgetId + "_BANNER")
					.setParentGroupSectionId(WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId))
					.setShouldApplyMarginTop(!headerEnabled)
					.setShouldApplyMarginBottom(true)
					.build());
		}

		notifyDataRefreshed();
	}

	@Override
	protected boolean applyTopBorderToHeader() {
		return false;
	}

	@Override
	protected boolean isSupportingGlobalBackground() {
		return false;
	}
}
