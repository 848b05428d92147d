/*
 * Lays out events under a full-width header tile that opens the widget's section, in pairs of
 * half-width tiles, with an odd last event spanning the whole width.
 * createGBWidgetItemsFromDataList filters past events, keeps at most mNbItems, adds the header
 * only when items remain, then builds one tile per GBEvent, and calls notifyDataRefreshed. Each
 * event tile opens the detail screen with the kept list and its own index.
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

public class WidgetLoaderEventHighlightUneGrid extends BaseWidgetLoaderEvent {

	public WidgetLoaderEventHighlightUneGrid(Context ctx, String parentSectionWidgetId, WidgetLoader.WidgetLoaderListener loaderListener) {
		super(ctx, parentSectionWidgetId, loaderListener);
	}

	@Override
	public void createGBWidgetItemsFromDataList(List<GBItem> itemList) {
		itemList = filterOldEvents(itemList);

		final List<GBItem> items = new ArrayList<GBItem>(itemList.subList(0, Math.min(itemList.size(), mNbItems)));
		mWidgetItems.clear();

		boolean headerEnabled = WidgetsSettings.getGbsettingsWidgetsHeaderEnabled(mWidgetId);
		// nb counts every kept item, events or not, and drives the bottom-margin rule below.
		final int nb = items.size();

		if (!items.isEmpty()) {
			// The header always fills its row alone with span 1. Inside this branch items is never
			// empty, so its bottom-margin flag is false.
			mWidgetItems.add(new GBWidgetItem.Builder(mWidgetId, 52)
					.setId(mWidgetId)
					.setSpanWidth(1f)
					.setParentGroupSectionId(WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId))
					.setShouldApplyMarginTop(!headerEnabled)
					.setShouldApplyMarginBottom(items.isEmpty())
					.setClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The category index is fetched on each click. It is built, with the
							// parent section id, into the deep-link string passed to
							// navigateToSection.
							String categoryIndex = WidgetUtils.getWidgetSubCategoryIndex(mWidgetId);
							GBLinksManager.instance().navigateToSection(GBLinkContextBundle.createSectionContext(mContext, CommonConstants.DEEP_LINKING_CUSTOM_SCHEME+"section="+mParentSectionWidgetId+"&cat="+categoryIndex, null), mParentSectionWidgetId, categoryIndex);
						}
					})
					.build());
		}

		for (int i = 0; i < items.size(); i++) {
			if (items.get(i) instanceof GBEvent) {
				final GBEvent item = (GBEvent) items.get(i);
				final int itemPosition = i;
				// The last item of an odd-sized list takes the full width
				final int widgetItemType = (i+1 == items.size() && items.size()%2 != 0) ? 58 : 57;
				// The span follows the type chosen above: 57 gives 0.5 and anything else gives 1.
				// No event tile takes a top margin. Bottom margins go to the final row: with nb 3,
				// only i=2, which is full width; with nb 4, both i=2 and i=3.
				mWidgetItems.add(new GBWidgetEvent.Builder(mWidgetId, widgetItemType)
						.setGBEvent(item)
						.setId(item.getId())
						.setSpanWidth(widgetItemType == 57 ? 0.5f : 1f)
						.setParentGroupSectionId(WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId))
						.setShouldApplyMarginTop(false)
						.setShouldApplyMarginBottom(i == (nb-1) || (nb%2 == 0 && i == (nb-2)))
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
