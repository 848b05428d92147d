/*
 * Turns a fetched item list into the rows of a classic article list widget.
 * createGBWidgetItemsFromDataList trims the items to mNbItems and rebuilds mWidgetItems with one
 * article row per article. It splices native ad rows in at configured positions, then calls
 * notifyDataRefreshed. Each row's first/last flags, borders, margins, corners and padding follow
 * its position once ads are counted, and the two private helpers derive padding from the classic
 * cell UI parameters. The overrides at the end answer the base loader's header and background
 * questions from the widget settings.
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
import com.obvizo.v2.core.widgets.content.articles.views.WArticleListClassicCell;
import com.obvizo.v2.modules.ads.AdsModuleManager;
import com.obvizo.v2.modules.ads.data.GBWidgetNativeAd;

import java.util.ArrayList;
import java.util.List;

public class WidgetLoaderArticleListClassic extends WidgetLoaderContent {

	public WidgetLoaderArticleListClassic(Context activity, String parentSectionWidgetId, WidgetLoader.WidgetLoaderListener listener) {
		super(activity, parentSectionWidgetId, listener);
	}

	@Override
	public void createGBWidgetItemsFromDataList(List<GBItem> gbItems) {
		// Keeps at most mNbItems entries in a new list, which the click listeners hold on to; with
		// 3 items and mNbItems 5, all 3 are kept.
		final List<GBItem> items = new ArrayList<GBItem>(gbItems.subList(0, Math.min(gbItems.size(), mNbItems)));
		
		mWidgetItems.clear();
		
		final WArticleListClassicCell.WArticleListClassicUIParameters uiParameters = new WArticleListClassicCell.WArticleListClassicUIParameters();
		// Generated before the loop because the padding and corner decisions below read its
		// colours and margins.
		uiParameters.generateWidgetParameters(mParentSectionWidgetId, mWidgetId);
		
		
		final boolean isHeaderVisible = WidgetsSettings.getGbsettingsWidgetsHeaderEnabled(mWidgetId);

		String sectionId = WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId);
		
		// Ads need the ads module to be active, the ads manager to allow ads for this section,
		// content not loaded from cache, and ads to be enabled for this widget.
		final boolean isNativeAdEnabled = AdsModuleManager.getInstance().isModuleActivated() && AdsModuleManager.getInstance().getBridgeImplementation().getNativeAdsManagerInstance().shouldDisplayNativeAds(sectionId) && !mIsContentFromCache && WidgetsSettings.getGbsettingsWidgetsNativeadsEnabled(mWidgetId) ? true : false;
		final int nativeAdFrequency = WidgetsSettings.getGbsettingsWidgetsNativeadsFrequency(mWidgetId);
		final int nativeAdFirstPosition = WidgetsSettings.getGbsettingsWidgetsNativeadsIndex(mWidgetId);
		// Row count including ads, used to spot the last row: 10 articles plus 3 ads make 12 the
		// last row index.
		int maxItemsForAds = items.size();
		int numberOfAds = 0;
		if (isNativeAdEnabled) {
			numberOfAds = AdsModuleManager.getInstance().getBridgeImplementation().getNativeAdsManagerInstance().getNumberOfAdsForList(items.size(), nativeAdFirstPosition, nativeAdFrequency);
			maxItemsForAds += numberOfAds;
		}
		// nbAdDisplayed counts the ads inserted so far and shifts each article's position;
		// lastadposition is the position of the article just after the latest ad.
		int nbAdDisplayed = 0;
		int lastadposition = 0;
		
		for (int i = 0; i < items.size(); i++) {
			
			if (!(items.get(i) instanceof GBArticle)) {
				continue;
			}
			GBArticle article = (GBArticle) items.get(i);
			
			// Add native ads item
			int adjustedPosition = i + nbAdDisplayed;
			// numberOfAds works as a remaining budget, so no ad is added once the manager's count
			// is used up.
			if (isNativeAdEnabled && numberOfAds > 0) {
				// An ad goes in at the configured first slot, then whenever the shifted position
				// reaches lastadposition + frequency - 1. With first position 3 and frequency 4:
				// at i 2 the ad takes 2 and the article moves to 3; at i 5 the shifted position 6
				// reaches 3 + 4 - 1, so the ad takes 6 and the article 7; the next ad lands at 10.
				if (i == nativeAdFirstPosition - 1 || (adjustedPosition > nativeAdFirstPosition -1 && adjustedPosition >= (lastadposition + nativeAdFrequency -1))) {
					mWidgetItems.add(new GBWidgetNativeAd.Builder(mWidgetId, 101).setSpanWidth(1)
							.setIsLastItem(adjustedPosition == maxItemsForAds - 1)
							.setParentGroupSectionId(sectionId)
							.setShowBorderTop(adjustedPosition == 0 && !isHeaderVisible)
			        		.setShowBorderBottom(adjustedPosition == maxItemsForAds - 1)
			        		.setShouldApplyMarginTop(adjustedPosition == 0 && !isHeaderVisible)
			        		.setShouldApplyMarginBottom(adjustedPosition == maxItemsForAds - 1)
			        		.setShouldApplyPaddingLeft(shouldApplyHorizontalsPadding(uiParameters))
			        		.setShouldApplyPaddingRight(shouldApplyHorizontalsPadding(uiParameters))
			        		.setIsFirstItem(adjustedPosition == 0)
			        		.setShouldApplyTopCorners(adjustedPosition == 0)
			        		.setShouldApplyLeftCorners(true)
			        		.setShouldApplyBottomCorners(adjustedPosition == maxItemsForAds - 1)
			        		.setShouldApplyRightCorners(true)
			        		.build());
					nbAdDisplayed++;
					numberOfAds--;
					// The article built next takes the slot after the ad, so its first/last flags
					// treat the ad's slot as used.
					lastadposition = adjustedPosition = i + nbAdDisplayed;
				}
			}

			// Add the article item
			final int itemPosition = i;
			// Article end corners are rounded only when a widget or cell background colour is set,
			// whereas an ad's end corners always are; the top padding check receives i == 0, the
			// list index, not the shifted position.
			mWidgetItems.add(new GBWidgetArticle.Builder(mWidgetId, 2)
				.setArticle(article)
        		.setWidgetUiParameters(uiParameters)
				.setIsFirstItem(adjustedPosition == 0)
				.setSpanWidth(1)
				.setId(article.getId())
				.setIsLastItem(adjustedPosition == maxItemsForAds - 1)
				.setParentGroupSectionId(sectionId)
				.setShowBorderTop(adjustedPosition == 0 && !isHeaderVisible)
				.setShowBorderBottom(adjustedPosition == maxItemsForAds - 1)
				.setShouldApplyMarginTop(adjustedPosition == 0 && !isHeaderVisible)
				.setShouldApplyMarginBottom(adjustedPosition == maxItemsForAds - 1)
				
				.setShouldApplyTopCorners(adjustedPosition == 0 && (uiParameters.mWidgetBackgroundColor != 0 || uiParameters.mCellBackgroundColor != 0))
				.setShouldApplyBottomCorners(adjustedPosition == maxItemsForAds - 1 && (uiParameters.mWidgetBackgroundColor != 0 || uiParameters.mCellBackgroundColor != 0))
				.setShouldApplyPaddingLeft(shouldApplyHorizontalsPadding(uiParameters))
				.setShouldApplyPaddingRight(shouldApplyHorizontalsPadding(uiParameters))
				.setShouldApplyPaddingTop(shouldApplyPaddingTop(uiParameters, isHeaderVisible, i == 0))
				.setShouldApplyLeftCorners(true)
				.setShouldApplyRightCorners(true)
				.setClickListener(
						new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// The detail screen gets the whole trimmed list and the loop
								// index, which also counts non-article entries.
								Intent intent = NavigationAndDetailsFactory.createArticleDetailIntent(mParentSectionWidgetId, items, itemPosition, mContext);
								startActivityWithAnim(intent, R.anim.activity_forward_enter_lateral_animation, R.anim.activity_forward_exit_lateral_animation);
							}
						})
				.build());
		}
		
		notifyDataRefreshed();
	}

	/**
	 * Horizontal padding is dropped only when the cell has horizontal margins and no cell, widget
	 * or border colour is set.
	 */
	private boolean shouldApplyHorizontalsPadding(WArticleListClassicCell.WArticleListClassicUIParameters uiParameters) {
		return !uiParameters.hasHorizontalMargins()
				|| uiParameters.mCellBackgroundColor != 0 
				|| uiParameters.mWidgetBackgroundColor != 0 
				|| uiParameters.mBorderColor != 0;
	}

	/**
	 * Rows after the first always get top padding. Without a header, the first row gets it when
	 * the top margin is zero or less or any widget, border or cell colour is set. With a header,
	 * it gets it when the header background, the cell background or the header separator colour
	 * setting is non-zero.
	 */
	private boolean shouldApplyPaddingTop(WArticleListClassicCell.WArticleListClassicUIParameters paramsin, boolean isHeaderVisible, boolean isFirstItem) {
		if (!isFirstItem) return true;
		boolean applyPaddingTop = (paramsin.mMarginTop <= 0
				|| paramsin.mWidgetBackgroundColor != 0 
				|| paramsin.mBorderColor != 0
				|| paramsin.mCellBackgroundColor != 0)
				&& !isHeaderVisible;
		boolean applyPaddingHeader = (paramsin.mHeaderBackgroundColor != 0 
				|| paramsin.mCellBackgroundColor != 0 
				|| WidgetsSettings.getGbsettingsWidgetsHeaderSeparatorcolor(paramsin.mWidgetId) != 0)
				&& isHeaderVisible;
		
		return applyPaddingTop || applyPaddingHeader;
	}

	@Override
	protected boolean shouldApplyHeaderPaddingTop() {
		// The header gets top padding unless the widget has a top margin and none of the widget
		// background, border or header background colours is set.
		return !WidgetsSettings.getGbsettingsWidgetsMargin(mWidgetId, false).hasTopMargin()
				|| WidgetsSettings.getGbsettingsWidgetsWidgetbackgroundcolor(mWidgetId) != 0
				|| WidgetsSettings.getGbsettingsWidgetsBordercolor(mWidgetId) != 0
				|| WidgetsSettings.getGbsettingsWidgetsHeaderBackgroundcolor(mWidgetId) != 0;
	}

	@Override
	protected boolean shouldApplyHeaderHorizontalsPadding() {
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
