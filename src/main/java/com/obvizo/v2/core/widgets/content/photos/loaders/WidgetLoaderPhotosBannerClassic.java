/*
 * Turns a list of content items into one banner of photo cells for a widget.
 * createGBWidgetItemsFromDataList keeps the first mNbItems entries and wraps each GBPhoto in a
 * photo cell. It then nests all the cells in a single banner item stored in mWidgetItems. Cell and
 * banner UI parameters are generated from the parent section and widget ids before the loop. The
 * two private padding helpers read the banner parameters, so every cell gets the same top and
 * bottom padding decision. A click on a cell builds a photo detail intent from the trimmed list
 * and that cell's index.
 */
package com.obvizo.v2.core.widgets.content.photos.loaders;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import com.obvizo.recyclerindicator.GBRecyclerView;
import com.obvizo.v2.R;
import com.obvizo.v2.core.common.routes.NavigationAndDetailsFactory;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.data.models.content.GBPhoto;
import com.obvizo.v2.core.widgets.GBWidgetBannerItem;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetBannerCell;
import com.obvizo.v2.core.widgets.WidgetLoader;
import com.obvizo.v2.core.widgets.WidgetLoaderContent;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.content.photos.data.GBWidgetPhoto;
import com.obvizo.v2.core.widgets.content.photos.views.WPhotoBannerClassicCell;

import java.util.ArrayList;
import java.util.List;

public class WidgetLoaderPhotosBannerClassic extends WidgetLoaderContent
{
	
	public WidgetLoaderPhotosBannerClassic(Context context, String widgetId, WidgetLoader.WidgetLoaderListener listener)
	{
		super(context, widgetId, listener);
	}
	
	@Override
	public void createGBWidgetItemsFromDataList(List<GBItem> dataList) 
	{
		// Copying the subList view into a new ArrayList keeps the list captured by the click
		// listeners apart from later changes to dataList. For example, 10 items with mNbItems 6
		// keeps indexes 0 to 5.
		final List<GBItem> items = new ArrayList<GBItem>(dataList.subList(0, Math.min(dataList.size(), mNbItems)));
		
		mWidgetItems.clear();
		mHeaderOnlyVerticalMargins = true;
		
		final boolean isHeaderEnabled = WidgetsSettings.getGbsettingsWidgetsHeaderEnabled(mWidgetId);
		GBWidgetItem currentItem = null;
		GBWidgetPhoto.Builder builderPhoto = null;
		final List<GBWidgetItem> widgetPhotoBannerItems = new ArrayList<GBWidgetItem>();
		WPhotoBannerClassicCell.WidgetPhotoBannerClassicCellUIParams photoCellUIParams = new WPhotoBannerClassicCell.WidgetPhotoBannerClassicCellUIParams();
		WidgetBannerCell.WidgetBannerCellUIParameters bannerUIParams = new WidgetBannerCell.WidgetBannerCellUIParameters();
		photoCellUIParams.generateWidgetBannerParameters(mParentSectionWidgetId, mWidgetId);
		bannerUIParams.generateWidgetParameters(mParentSectionWidgetId, mWidgetId);
		GBPhoto photo = null;
		
		for (int i = 0; i < items.size(); i++)
		{
			// Skipped non-photo entries still advance i, so itemPosition stays the index within
			// items, the same list handed to the detail intent.
			if (!(items.get(i) instanceof GBPhoto)) { continue; }
			photo = (GBPhoto)items.get(i);
			final int itemPosition = i;
			builderPhoto = new GBWidgetPhoto.Builder(mWidgetId, 32);
			
			// Only the cell at index 0 gets a top border. The padding flags are identical for
			// every cell because they depend only on bannerUIParams and the header setting.
			currentItem = builderPhoto.setGBPhoto(photo)
					.setWidgetUiParameters(photoCellUIParams)
					.setId(photo.getId())
					.setShowBorderTop(i == 0)
					.setParentGroupSectionId(WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId))
					.setShouldApplyPaddingTop(shouldApplyPaddingTop(bannerUIParams, isHeaderEnabled))
					.setShouldApplyPaddingBottom(shouldApplyPaddingBottom(bannerUIParams))
					.setClickListener(new View.OnClickListener() 
					{
						@Override
						public void onClick(View v)
						{
							final Intent intent = NavigationAndDetailsFactory.createPhotoDetailIntent(mParentSectionWidgetId, items, itemPosition, mContext);
							final int transitionAnimationIn = R.anim.activity_forward_enter_lateral_animation;
							final int transitionAnimationOut = R.anim.activity_forward_exit_lateral_animation;
							startActivityWithAnim(intent, transitionAnimationIn, transitionAnimationOut);
						}
					})
					.build();
			widgetPhotoBannerItems.add(currentItem);
		}
		
		// When no photo was found, no banner is added, yet notifyDataRefreshed still runs on the
		// cleared mWidgetItems.
		if (!widgetPhotoBannerItems.isEmpty())
		{
			// The banner takes a fixed height from a dimension resource and uses no pager
			// indicator or swipe effect. Its top margin is applied only when the header is off.
			currentItem = new GBWidgetBannerItem.Builder(mWidgetId, 20)
				.setWidgetItemsList(widgetPhotoBannerItems)
				.setDisplayPagerIndicator(false)
				.setSwipeHorizontalEffect(GBRecyclerView.SwipeHorizontalEffect.NONE)
				.setWidgetHeight(mContext.getResources().getDimensionPixelSize(R.dimen.widget_photo_banner_classic_height))
				.setWidgetUiParameters(bannerUIParams)
				.setId(mWidgetId + "_BANNER")
				.setParentGroupSectionId(WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId))
				.setShouldApplyMarginTop(!isHeaderEnabled)
				.setShouldApplyMarginBottom(true)
				.build();
			mWidgetItems.add(currentItem);
		}
		
		notifyDataRefreshed();
	}
	
	/**
	 * Always true when the header is on. Otherwise it is true only when the banner has no positive
	 * top margin or has a non-transparent background. For example, header off, mMarginTop 16 and a
	 * transparent background give false.
	 */
	private boolean shouldApplyPaddingTop(WidgetBannerCell.WidgetBannerCellUIParameters params, boolean isHeaderEnabled)
	{
		return isHeaderEnabled || (params.mMarginTop <= 0 || params.mWidgetBackgroundColor != Color.TRANSPARENT);
	}
	
	/**
	 * Same rule for the bottom edge, without the header term: mMarginBottom 0 gives true whatever
	 * the color.
	 */
	private boolean shouldApplyPaddingBottom(WidgetBannerCell.WidgetBannerCellUIParameters params)
	{
		return params.mMarginBottom <= 0 || params.mWidgetBackgroundColor != Color.TRANSPARENT;
	}
	
	/**
	 * Header top padding is dropped only when the widget has a top margin and both the header and
	 * widget backgrounds are transparent. If any one of these fails, the padding is kept.
	 */
	@Override
	protected boolean shouldApplyHeaderPaddingTop()
	{
		return !(WidgetsSettings.getGbsettingsWidgetsMargin(mWidgetId, false).hasTopMargin()
				&& WidgetsSettings.getGbsettingsWidgetsHeaderBackgroundcolor(mWidgetId) == Color.TRANSPARENT
				&& WidgetsSettings.getGbsettingsWidgetsWidgetbackgroundcolor(mWidgetId) == Color.TRANSPARENT);
	}
	
	/**
	 * Header bottom padding is dropped only when the header background and the separator color are
	 * both transparent.
	 */
	@Override
	protected boolean shouldApplyHeaderPaddingBottom()
	{
		return !(WidgetsSettings.getGbsettingsWidgetsHeaderBackgroundcolor(mWidgetId) == Color.TRANSPARENT
				&& WidgetsSettings.getGbsettingsWidgetsHeaderSeparatorcolor(mWidgetId) == Color.TRANSPARENT);
	}
	
	/**
	 * Fixed answers to base-class hooks: no top border on the header, no global background, and
	 * horizontal padding on the header.
	 */
	@Override
	protected boolean applyTopBorderToHeader()
	{
		return false;
	}
	
	@Override
	protected boolean isSupportingGlobalBackground()
	{
		return false;
	}
	
	@Override
	protected boolean shouldApplyHeaderHorizontalsPadding()
	{
		return true;
	}
	
}
