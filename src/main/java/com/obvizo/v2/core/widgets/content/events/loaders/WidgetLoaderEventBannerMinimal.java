/*
 * Builds a single full-screen, paged banner of event cells for a section widget.
 * createGBWidgetItemsFromDataList drops past events through the inherited filterOldEvents, turns
 * every GBEvent into a clickable cell, nests those cells in one banner item and then calls
 * notifyDataRefreshed. A cell's click opens the event detail screen with the whole kept list and
 * that cell's index in it. getItemsNumber reports at most 24 items.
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

public class WidgetLoaderEventBannerMinimal extends BaseWidgetLoaderEvent {

	public WidgetLoaderEventBannerMinimal(Context ctx, String parentSectionWidgetId, WidgetLoader.WidgetLoaderListener loaderListener) {
		super(ctx, parentSectionWidgetId, loaderListener);
	}

	@Override
	public void createGBWidgetItemsFromDataList(List<GBItem> itemList) {
		itemList = filterOldEvents(itemList);

		// Unlike the other banner loaders, the filtered list is not cut to mNbItems here but
		// copied whole. The copy is what every click listener captures, so later changes to the
		// caller's list cannot shift the positions.
		final List<GBItem> items = new ArrayList<GBItem>(itemList);
		// Earlier items are discarded, so each call rebuilds the widget from scratch rather than
		// appending.
		mWidgetItems.clear();

		mHeaderOnlyVerticalMargins = true;
		boolean headerEnabled = WidgetsSettings.getGbsettingsWidgetsHeaderEnabled(mWidgetId);
		final List<GBWidgetItem> layoutItems = new ArrayList<GBWidgetItem>();

		for (int i = 0, n = items.size(); i < n; i++) {
			if (items.get(i) instanceof GBEvent) {
				final GBEvent item = (GBEvent) items.get(i);
				// The index counts any non-event entries skipped by the instanceof test, so it
				// matches the position in items, the list handed to createEventDetailIntent.
				final int itemPosition= i;
				layoutItems.add(new GBWidgetEvent.Builder(mWidgetId, 39)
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

		// No banner is added when no event survives, but notifyDataRefreshed still runs with
		// mWidgetItems left empty.
		if (!layoutItems.isEmpty()) {
			mContext.getResources();
			// The height and setShouldBeginUnderNavbar take the same isUnderNavbarEnabled(0)
			// value. The top margin is dropped when the widget header is shown above the banner.
			mWidgetItems.add(new GBWidgetBannerItem.Builder(mWidgetId, 20)
					.setWidgetItemsList(layoutItems)
					.setDisplayPagerIndicator(true)
					.setSwipeHorizontalEffect(GBRecyclerView.SwipeHorizontalEffect.PAGER_EFFECT)
					.setEnablePagerImmersiveFeedback(true)
					.setWidgetHeight(WidgetUtils.getHeightForFullScreenWidget(mContext, isUnderNavbarEnabled(0)))
					.setId(mWidgetId + "_BANNER")
					.setParentGroupSectionId(WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId))
					.setShouldApplyMarginTop(!headerEnabled)
					.setShouldApplyMarginBottom(true)
					.setShouldBeginUnderNavbar(isUnderNavbarEnabled(0))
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

	@Override
	protected int getItemsNumber() {
		// For example, a base count of 30 yields 24, and a base of 10 stays 10.
		return Math.min(24, super.getItemsNumber());
	}
}
