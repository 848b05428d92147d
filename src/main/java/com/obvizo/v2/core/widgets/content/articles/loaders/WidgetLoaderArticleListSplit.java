/*
 * Builds the rows of a split article list. It trims the items to mNbItems and rebuilds
 * mWidgetItems with one view type 4 row per article and no ads, then calls notifyDataRefreshed.
 */
package com.obvizo.v2.core.widgets.content.articles.loaders;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.obvizo.v2.R;
import com.obvizo.v2.core.common.routes.NavigationAndDetailsFactory;
import com.obvizo.v2.core.data.models.content.GBArticle;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.widgets.WidgetLoader;
import com.obvizo.v2.core.widgets.WidgetLoaderContent;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.content.articles.data.GBWidgetArticle;

import java.util.ArrayList;
import java.util.List;

public class WidgetLoaderArticleListSplit extends WidgetLoaderContent {

	public WidgetLoaderArticleListSplit(Context activity, String parentSectionWidgetId, WidgetLoader.WidgetLoaderListener listener) {
		super(activity, parentSectionWidgetId, listener);
	}

	@Override
	public void createGBWidgetItemsFromDataList(List<GBItem> gbItems) {
		final List<GBItem> items = new ArrayList<GBItem>(gbItems.subList(0, Math.min(gbItems.size(), mNbItems)));

		mWidgetItems.clear();
		
		final boolean isHeaderVisible = WidgetsSettings.getGbsettingsWidgetsHeaderEnabled(mWidgetId);
		
		for (int i = 0; i < items.size(); i++) {
			
			if (!(items.get(i) instanceof GBArticle)) {
				continue;
			}
			GBArticle article = (GBArticle) items.get(i);
			
			// Positions come straight from the loop index, so the top and bottom border and margin
			// flags follow the first and last entries of the trimmed list; if the last entry is
			// not an article, no row gets the bottom flags.
			final int itemPosition = i;
			mWidgetItems.add(new GBWidgetArticle.Builder(mWidgetId, 4)
				.setArticle(article)
				.setSpanWidth(1)
				.setId(article.getId())
				.setParentGroupSectionId(WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId))
				.setShowBorderTop(i == 0 && !isHeaderVisible)
				.setShowBorderBottom(i == items.size() -1)
				.setShouldApplyMarginTop(i == 0 && !isHeaderVisible)
				.setShouldApplyMarginBottom(i == items.size() -1)
				.setClickListener(
						new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// The tap passes the whole trimmed list and this index to the
								// detail intent, which opens with a lateral forward animation.
								Intent intent = NavigationAndDetailsFactory.createArticleDetailIntent(mParentSectionWidgetId, items, itemPosition, mContext);
								startActivityWithAnim(intent, R.anim.activity_forward_enter_lateral_animation, R.anim.activity_forward_exit_lateral_animation);
							}
						})
				.setShouldBeginUnderNavbar(isUnderNavbarEnabled(i))
				.build());
		}
		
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
