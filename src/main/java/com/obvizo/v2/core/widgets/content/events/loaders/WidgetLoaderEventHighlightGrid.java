/*
 * Lays out events as a grid of half-width tiles led by a header tile that opens the widget's
 * section. createGBWidgetItemsFromDataList filters past events and keeps at most mNbItems. It adds
 * the header tile only when something remains, then one half-width tile per GBEvent that opens the
 * event detail screen, and finally calls notifyDataRefreshed. The header's width is chosen so that
 * the spans of all tiles add up to a whole number.
 */
package com.obvizo.v2.core.widgets.content.events.loaders;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.obvizo.v2.CommonConstants;
import com.obvizo.v2.R;
import com.obvizo.v2.core.common.routes.NavigationAndDetailsFactory;
import com.obvizo.v2.core.data.links.GBLinkContextBundle;
import com.obvizo.v2.core.data.links.GBLinksManager;
import com.obvizo.v2.core.data.models.content.GBEvent;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetLoader;
import com.obvizo.v2.core.widgets.WidgetUtils;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.content.events.data.GBWidgetEvent;

import java.util.ArrayList;
import java.util.List;

public class WidgetLoaderEventHighlightGrid extends BaseWidgetLoaderEvent {

	public WidgetLoaderEventHighlightGrid(Context ctx, String parentSectionWidgetId, WidgetLoader.WidgetLoaderListener loaderListener) {
		super(ctx, parentSectionWidgetId, loaderListener);
	}

	@Override
	public void createGBWidgetItemsFromDataList(List<GBItem> itemList) {
		itemList = filterOldEvents(itemList);

		final List<GBItem> items = new ArrayList<GBItem>(itemList.subList(0, Math.min(itemList.size(), mNbItems)));
		mWidgetItems.clear();

		final int nb = items.size();
		boolean headerEnabled = WidgetsSettings.getGbsettingsWidgetsHeaderEnabled(mWidgetId);
		// The parity of all kept items, events or not, decides the header layout. Four items give
		// a full-width header followed by half-width pairs (1 + 4×0.5 = 3). Three items give a 0.5
		// header beside the first event (0.5 + 3×0.5 = 2).
		boolean itemsCountIsEven = nb % 2 == 0;

		if (!items.isEmpty()) {
			// The header gets a bottom margin only with fewer than two items, when it and the
			// single event are the only tiles.
			mWidgetItems.add(new GBWidgetItem.Builder(mWidgetId, 51)
					.setId(mWidgetId)
					.setSpanWidth(itemsCountIsEven ? 1f : 0.5f)
					.setParentGroupSectionId(WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId))
					.setShouldApplyMarginTop(!headerEnabled)
					.setShouldApplyMarginBottom(nb < 2)
					.setClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The sub-category index is read at click time, not when the tile is
							// built. It is put, with the parent section id, into the deep-link
							// string given to navigateToSection.
							String categoryIndex = WidgetUtils.getWidgetSubCategoryIndex(mWidgetId);
							GBLinksManager.instance().navigateToSection(GBLinkContextBundle.createSectionContext(mContext, CommonConstants.DEEP_LINKING_CUSTOM_SCHEME+"section="+mParentSectionWidgetId+"&cat="+categoryIndex, null), mParentSectionWidgetId, categoryIndex);
						}
					})
					.build());
		}

		for (int i = 0, n = items.size(); i < n; i++) {
			if (items.get(i) instanceof GBEvent) {
				final GBEvent item = (GBEvent) items.get(i);
				final int itemPosition= i;

				// Only the first event takes a top margin, and only when the count is odd and no
				// header is shown, because it then sits beside the half-width header tile. The
				// last two indices get bottom margins in both parities: with 3 items, indices 1
				// and 2; with 4 items, indices 2 and 3.
				mWidgetItems.add(new GBWidgetEvent.Builder(mWidgetId, 57)
						.setGBEvent(item)
						.setId(item.getId())
						.setSpanWidth(0.5f)
						.setParentGroupSectionId(WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId))
						.setClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View arg0) {

								Intent itemIntent = NavigationAndDetailsFactory.createEventDetailIntent(mParentSectionWidgetId, items, itemPosition, mContext);

								startActivityWithAnim(itemIntent, R.anim.activity_forward_enter_lateral_animation, R.anim.activity_forward_exit_lateral_animation);
							}
						})
						.setShouldApplyMarginTop(i == 0 && !itemsCountIsEven && !headerEnabled)
						.setShouldApplyMarginBottom(i == (items.size()-1) || i == (items.size()-2))
						.build());
			}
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
