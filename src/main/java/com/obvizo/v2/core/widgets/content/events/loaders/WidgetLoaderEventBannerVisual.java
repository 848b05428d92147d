/*
 * Builds a banner of visual event cards whose styling is computed once from the widget's settings.
 * createGBWidgetItemsFromDataList filters past events, keeps at most mNbItems and makes one card
 * per GBEvent, with every card sharing a single UIParameters object. It then wraps the cards in a
 * banner whose height follows the screen width. The header overrides and the two private padding
 * helpers decide where padding is needed. They skip it when a margin already provides the space
 * and no background colour is set.
 */
package com.obvizo.v2.core.widgets.content.events.loaders;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;

import com.obvizo.v2.R;
import com.obvizo.v2.core.common.routes.NavigationAndDetailsFactory;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.data.models.content.GBEvent;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.widgets.GBWidgetBannerItem;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetBannerCell;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.WidgetLoader;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.content.events.data.GBWidgetEvent;
import com.obvizo.v2.core.widgets.content.events.views.WEventBannerVisualCell;

import java.util.ArrayList;
import java.util.List;

public class WidgetLoaderEventBannerVisual extends BaseWidgetLoaderEvent {

	public WidgetLoaderEventBannerVisual(Context ctx, String parentSectionWidgetId, WidgetLoader.WidgetLoaderListener loaderListener)	{
		super(ctx, parentSectionWidgetId, loaderListener);
	}

	@Override
	public void createGBWidgetItemsFromDataList(List<GBItem> itemList) {

		itemList = filterOldEvents(itemList);

		// Trims the list to mNbItems. The copy is what the click listeners capture along with each
		// card's index.
		final List<GBItem> items = new ArrayList<GBItem>(itemList.subList(0, Math.min(itemList.size(), mNbItems)));
		mWidgetItems.clear();

		mHeaderOnlyVerticalMargins = true;
		boolean headerEnabled = WidgetsSettings.getGbsettingsWidgetsHeaderEnabled(mWidgetId);
		final List<GBWidgetItem> layoutItems = new ArrayList<GBWidgetItem>();
		// Both parameter objects are generated once, before the loop, and then reused by every
		// card and by the banner. All cards therefore share one styling instance.
		final WidgetCommonBaseUIParameters uiParamsOfPosts = new WEventBannerVisualCell.UIParameters();
		final WidgetBannerCell.WidgetBannerCellUIParameters uiSectionParams = new WidgetBannerCell.WidgetBannerCellUIParameters();

		uiParamsOfPosts.generateWidgetBannerParameters(mParentSectionWidgetId, mWidgetId);
		uiSectionParams.generateWidgetParameters(mParentSectionWidgetId, mWidgetId);

		// The padding flags depend only on the section parameters and the header state, so they
		// are the same for every card. The border flags differ: only index 0 gets a top border,
		// and only the last index of items gets a bottom border. For example, with 3 items, i=0
		// has a top border, i=2 a bottom border and i=1 none.
		for (int i = 0, n = items.size(); i < n; i++) {
			if (items.get(i) instanceof GBEvent) {
				final GBEvent item = (GBEvent) items.get(i);
				final int itemPosition= i;
				layoutItems.add(new GBWidgetEvent.Builder(mWidgetId, 38) // Please see WEventBannerVisualCell
						.setGBEvent(item)
						.setWidgetUiParameters(uiParamsOfPosts)
						.setId(item.getId())
						.setParentGroupSectionId(WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId))
						.setShouldApplyPaddingTop(shouldApplyPaddingTop(uiSectionParams, headerEnabled))
						.setShouldApplyPaddingBottom(shouldApplyPaddingBottom(uiSectionParams))
						.setShowBorderTop((i==0)?true:false)
						.setShowBorderBottom((i == (items.size()-1))?true:false)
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

		// The banner height is three quarters of 90% of the screen width, plus the maximum title
		// container height. With a 1080 px screen, 1080 × 0.9 × 3 / 4 = 729, computed in double
		// and truncated before the dimension is added.
		Resources res = mContext.getResources();
		int defaultTitleContainerHeight = res.getDimensionPixelSize(R.dimen.widget_common_banner_visual_info_container_h_max);
		final int defaultOptimumWidth = UiUtils.getScreenWidth(mContext);
		int itemHeight = (int) (defaultOptimumWidth * 0.9 * 3 /4) + defaultTitleContainerHeight;

		// The banner is added only if at least one card was built, and it uses the shared section
		// parameters.
		if (!layoutItems.isEmpty()) {
			mWidgetItems.add(new GBWidgetBannerItem.Builder(mWidgetId, 20)
					.setWidgetItemsList(layoutItems)
					.setWidgetHeight(itemHeight)
					.setWidgetUiParameters(uiSectionParams)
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

	@Override
	protected boolean shouldApplyHeaderHorizontalsPadding() {
		return true;
	}

	/**
	 * Example: with a top margin, a transparent header and a transparent widget background, this
	 * returns false. Giving either the header or the widget background a colour makes it return
	 * true.
	 */
	@Override
	protected boolean shouldApplyHeaderPaddingTop() {
		// If we have a top margin and no custom background, the padding top is already set through the margin
		return !WidgetsSettings.getGbsettingsWidgetsMargin(mWidgetId, false).hasTopMargin()
				|| WidgetsSettings.getGbsettingsWidgetsHeaderBackgroundcolor(mWidgetId) != Color.TRANSPARENT
				|| WidgetsSettings.getGbsettingsWidgetsWidgetbackgroundcolor(mWidgetId) != Color.TRANSPARENT;
	}

	/**
	 * Bottom padding is needed only when the header has a visible background or separator colour;
	 * with both transparent, this returns false.
	 */
	@Override
	protected boolean shouldApplyHeaderPaddingBottom() {
		return WidgetsSettings.getGbsettingsWidgetsHeaderBackgroundcolor(mWidgetId) != Color.TRANSPARENT
				|| WidgetsSettings.getGbsettingsWidgetsHeaderSeparatorcolor(mWidgetId) != Color.TRANSPARENT;
	}

	/**
	 * Cards always get top padding when the header is enabled. Without a header, a positive
	 * mMarginTop over a transparent background turns it off: mMarginTop 16 with a transparent
	 * background gives false, while mMarginTop 0 gives true.
	 */
	private boolean shouldApplyPaddingTop(WidgetBannerCell.WidgetBannerCellUIParameters uiParamsItem, boolean headerEnabled) {
		// If we have a top margin and no custom background, the padding top is already set through the margin
		return headerEnabled || !(uiParamsItem.mMarginTop>0)
				|| uiParamsItem.mWidgetBackgroundColor != Color.TRANSPARENT;
	}

	/**
	 * With mMarginBottom 12 and a transparent background, this returns false. Any non-transparent
	 * background, or a zero or negative margin, returns true.
	 */
	private boolean shouldApplyPaddingBottom(WidgetBannerCell.WidgetBannerCellUIParameters uiParamsItem) {
		// If we have a bottom margin and no custom background, the padding is already set through the margin bottom
		return !(uiParamsItem.mMarginBottom > 0)
				|| uiParamsItem.mWidgetBackgroundColor != Color.TRANSPARENT;
	}
}
