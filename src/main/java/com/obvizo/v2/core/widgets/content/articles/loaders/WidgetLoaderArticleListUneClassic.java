/*
 * Builds an article list whose first article uses a visual cell (view type 3) and whose other
 * articles use classic cells (view type 2), with native ad rows placed by the same rule as the
 * classic list. createGBWidgetItemsFromDataList trims the items to mNbItems and generates both
 * cell parameter sets up front. It then picks one set per row by shifted position, rebuilds
 * mWidgetItems and calls notifyDataRefreshed.
 */
package com.obvizo.v2.core.widgets.content.articles.loaders;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.obvizo.v2.R;
import com.obvizo.v2.core.common.routes.NavigationAndDetailsFactory;
import com.obvizo.v2.core.data.models.content.GBArticle;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.WidgetLoader;
import com.obvizo.v2.core.widgets.WidgetLoaderContent;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.content.articles.data.GBWidgetArticle;
import com.obvizo.v2.core.widgets.content.articles.views.WArticleListClassicCell;
import com.obvizo.v2.core.widgets.content.articles.views.WArticleListVisualCell;
import com.obvizo.v2.modules.ads.AdsModuleManager;
import com.obvizo.v2.modules.ads.data.GBWidgetNativeAd;

import java.util.ArrayList;
import java.util.List;

public class WidgetLoaderArticleListUneClassic extends WidgetLoaderContent {

	public WidgetLoaderArticleListUneClassic(Context activity, String parentSectionWidgetId, WidgetLoader.WidgetLoaderListener listener) {
		super(activity, parentSectionWidgetId, listener);
	}

	@Override
	public void createGBWidgetItemsFromDataList(List<GBItem> gbItems) {
		final List<GBItem> items = new ArrayList<GBItem>(gbItems.subList(0, Math.min(gbItems.size(), mNbItems)));

		mWidgetItems.clear();

		final boolean isHeaderVisible = WidgetsSettings.getGbsettingsWidgetsHeaderEnabled(mWidgetId);
		
		final WArticleListVisualCell.WArticleListVisualCellUIParameters uiParameterVisualCell = new WArticleListVisualCell.WArticleListVisualCellUIParameters();
		final WArticleListClassicCell.WArticleListClassicUIParameters uiParameterClassicCell = new WArticleListClassicCell.WArticleListClassicUIParameters();

		// Always reassigned inside the loop before it is used.
		WidgetCommonBaseUIParameters uiParameters = uiParameterVisualCell;
		uiParameterVisualCell.generateWidgetParameters(mParentSectionWidgetId, mWidgetId);
		uiParameterClassicCell.generateWidgetParameters(mParentSectionWidgetId, mWidgetId);

		String sectionId = WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId);
		// Ads need an active ads module, ads allowed for the section, content not loaded from
		// cache, and ads enabled for the widget.
		final boolean isNativeAdEnabled = AdsModuleManager.getInstance().isModuleActivated() && AdsModuleManager.getInstance().getBridgeImplementation().getNativeAdsManagerInstance().shouldDisplayNativeAds(sectionId) && !mIsContentFromCache && WidgetsSettings.getGbsettingsWidgetsNativeadsEnabled(mWidgetId) ? true : false;
		final int nativeAdFrequency = WidgetsSettings.getGbsettingsWidgetsNativeadsFrequency(mWidgetId);
		final int nativeAdFirstPosition = WidgetsSettings.getGbsettingsWidgetsNativeadsIndex(mWidgetId);
		// Row count including ads; the row at maxItemsForAds - 1 gets the last-row flags.
		int maxItemsForAds = items.size();
		int numberOfAds = 0;
		if (isNativeAdEnabled) {
			numberOfAds = AdsModuleManager.getInstance().getBridgeImplementation().getNativeAdsManagerInstance().getNumberOfAdsForList(items.size(), nativeAdFirstPosition, nativeAdFrequency);
			maxItemsForAds += numberOfAds;
		}
		
		int adDisplayed = 0;
		int lastadposition = 0;

		for (int i = 0; i < items.size(); i++) {
			// Cell type follows the loop index, so list entry 0 gets the visual cell even when an
			// ad sits before it, and no row gets type 3 if that entry is not an article.
			int cellTypeItem = i == 0 ? 3 : 2;
			if (!(items.get(i) instanceof GBArticle)) {
				continue;
			}
			GBArticle article = (GBArticle) items.get(i);
			
			// Add native ads item
			int adjustedPosition = i + adDisplayed;
			// The choice is made before the ad check and is not redone afterwards, so after an ad
			// at position 0 the following article, now at 1, keeps the visual parameters.
			if( adjustedPosition == 0)
			{
				//the first position uses the visual (une) cell parameters,
				//also for an ad inserted there
				uiParameters = uiParameterVisualCell;
			}
			else{
				uiParameters = uiParameterClassicCell;
			}
			if (isNativeAdEnabled && numberOfAds > 0) {
				// With first position 1 and frequency 3, an ad takes position 0 ahead of the first
				// article. Later ads need the shifted position to reach lastadposition + 2, so ads
				// land at 0, 3 and 6.
				if (i == nativeAdFirstPosition - 1 || (adjustedPosition > nativeAdFirstPosition -1 && adjustedPosition >= (lastadposition + nativeAdFrequency -1))) {
					mWidgetItems.add(new GBWidgetNativeAd.Builder(mWidgetId, 101)
							.setSpanWidth(1)
							.setIsLastItem(adjustedPosition == maxItemsForAds - 1)
							.setParentGroupSectionId(sectionId)
							.setShowBorderTop(adjustedPosition == 0 && !isHeaderVisible)
			        		.setShowBorderBottom(adjustedPosition == maxItemsForAds - 1)
			        		.setShouldApplyMarginTop(adjustedPosition == 0 && !isHeaderVisible)
			        		.setShouldApplyMarginBottom(adjustedPosition == maxItemsForAds - 1)
			        		.setShouldApplyPaddingLeft(shouldApplyHorizontalsPadding(uiParameters))
			        		.setShouldApplyPaddingRight(shouldApplyHorizontalsPadding(uiParameters))
			        		.setShouldApplyTopCorners(adjustedPosition == 0)
			        		.setShouldApplyLeftCorners(true)
			        		.setShouldApplyBottomCorners(adjustedPosition == maxItemsForAds - 1)
			        		.setShouldApplyRightCorners(true)
			        		.setShouldBeginUnderNavbar(isUnderNavbarEnabled(adjustedPosition))
			        		.build());
					adDisplayed++;
					numberOfAds--;
					lastadposition = adjustedPosition = i + adDisplayed;
				}
			}

			// Add the article item
			final int itemPosition = i;
			// Unlike the classic list, end corners are rounded whatever the background colours,
			// and every article except list index 0 gets top padding.
			mWidgetItems.add(new GBWidgetArticle.Builder(mWidgetId, cellTypeItem)
				.setArticle(article)
				.setWidgetUiParameters(uiParameters)
				.setSpanWidth(1)
				.setId(article.getId())
				.setParentGroupSectionId(sectionId)
				.setIsFirstItem(adjustedPosition == 0)
				.setIsLastItem(adjustedPosition == maxItemsForAds - 1)
				.setShowBorderTop(adjustedPosition == 0 && !isHeaderVisible)
				.setShouldApplyTopCorners(adjustedPosition == 0)
				.setShowBorderBottom(adjustedPosition == maxItemsForAds - 1)
				.setShouldApplyBottomCorners(adjustedPosition == maxItemsForAds - 1)
				.setShouldApplyMarginTop(adjustedPosition == 0 && !isHeaderVisible)
				.setShouldApplyMarginBottom(adjustedPosition == maxItemsForAds - 1)
				.setShouldApplyPaddingLeft(shouldApplyHorizontalsPadding(uiParameters))
				.setShouldApplyPaddingRight(shouldApplyHorizontalsPadding(uiParameters))
				.setShouldApplyPaddingTop(!(i == 0))
				.setShouldApplyLeftCorners(true)
				.setShouldApplyRightCorners(true)
				.setShouldBeginUnderNavbar(isUnderNavbarEnabled(adjustedPosition))
				.setClickListener(
						new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// Opens the detail screen over the whole trimmed list at the loop
								// index.
								Intent intent = NavigationAndDetailsFactory.createArticleDetailIntent(mParentSectionWidgetId, items, itemPosition, mContext);
								startActivityWithAnim(intent, R.anim.activity_forward_enter_lateral_animation, R.anim.activity_forward_exit_lateral_animation);
							}
						})
				.build());
		}
		
		notifyDataRefreshed();
	}

	/**
	 * Takes the common base type so that either cell parameter set can be passed in. Padding is
	 * dropped only when there are horizontal margins and no cell, widget or border colour is set.
	 */
	private boolean shouldApplyHorizontalsPadding(WidgetCommonBaseUIParameters uiParameters) {
		return !uiParameters.hasHorizontalMargins()
				|| uiParameters.mCellBackgroundColor != 0 
				|| uiParameters.mWidgetBackgroundColor != 0 
				|| uiParameters.mBorderColor != 0;
	}

	@Override
	protected boolean shouldApplyHeaderPaddingTop() {
		// Header top padding applies unless a top margin is set and no widget background, border
		// or header background colour is set.
		return !WidgetsSettings.getGbsettingsWidgetsMargin(mWidgetId, false).hasTopMargin()
				|| WidgetsSettings.getGbsettingsWidgetsWidgetbackgroundcolor(mWidgetId) != 0
				|| WidgetsSettings.getGbsettingsWidgetsBordercolor(mWidgetId) != 0
				|| WidgetsSettings.getGbsettingsWidgetsHeaderBackgroundcolor(mWidgetId) != 0;
	}

	@Override
	protected boolean shouldApplyHeaderHorizontalsPadding() {
		// Header side padding applies unless horizontal margins are set and no header background,
		// widget background or border colour is set.
		return !WidgetsSettings.getGbsettingsWidgetsMargin(mWidgetId, false).hasHorizontalMargins()
				|| WidgetsSettings.getGbsettingsWidgetsHeaderBackgroundcolor(mWidgetId) != 0
				|| WidgetsSettings.getGbsettingsWidgetsWidgetbackgroundcolor(mWidgetId) != 0
				|| WidgetsSettings.getGbsettingsWidgetsBordercolor(mWidgetId) != 0;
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
