/*
 * Builds a paged, full-screen-height photo banner for a widget. createGBWidgetItemsFromDataList
 * wraps every GBPhoto of the whole data list in a photo cell. It nests the cells in one banner
 * item with a pager indicator, the pager swipe effect and immersive feedback. Unlike the loaders
 * that trim by mNbItems, this one copies the entire list. getItemsNumber caps the count it reports
 * at 24.
 */
package com.obvizo.v2.core.widgets.content.photos.loaders;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.obvizo.recyclerindicator.GBRecyclerView;
import com.obvizo.v2.R;
import com.obvizo.v2.core.common.routes.NavigationAndDetailsFactory;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.data.models.content.GBPhoto;
import com.obvizo.v2.core.widgets.GBWidgetBannerItem;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetLoader;
import com.obvizo.v2.core.widgets.WidgetLoaderContent;
import com.obvizo.v2.core.widgets.WidgetUtils;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.content.photos.data.GBWidgetPhoto;

import java.util.ArrayList;
import java.util.List;

public class WidgetLoaderPhotosBannerMinimal extends WidgetLoaderContent
{
	
	/**
	 * Upper bound used by getItemsNumber.
	 */
	private static int sMaxItemsNumber = 24;
	
	public WidgetLoaderPhotosBannerMinimal(Context context, String widgetId, WidgetLoader.WidgetLoaderListener listener)
	{
		super(context, widgetId, listener);
	}
	
	@Override
	public void createGBWidgetItemsFromDataList(List<GBItem> dataList) 
	{
		// The whole list is copied, not trimmed, so the click listeners index into the same list
		// the loop walks.
		final List<GBItem> items = new ArrayList<GBItem>(dataList);
		
		mWidgetItems.clear();
		mHeaderOnlyVerticalMargins = true;
		
		final boolean isHeaderEnabled = WidgetsSettings.getGbsettingsWidgetsHeaderEnabled(mWidgetId);
		GBWidgetItem currentItem = null;
		GBWidgetPhoto.Builder builderPhoto = null;
		final List<GBWidgetItem> widgetPhotoBannerItems = new ArrayList<GBWidgetItem>();
		GBPhoto photo = null;
		
		for (int i = 0; i < items.size(); i++)
		{
			// Skipped entries still advance i, keeping itemPosition aligned with items.
			if (!(items.get(i) instanceof GBPhoto)) { continue; }
			photo = (GBPhoto)items.get(i);
			final int itemPosition = i;
			// These cells get no UI parameter object and no padding or border flags, only the
			// photo, id, section and click listener.
			builderPhoto = new GBWidgetPhoto.Builder(mWidgetId, 30);
			
			currentItem = builderPhoto.setGBPhoto(photo)
					.setId(photo.getId())
					.setParentGroupSectionId(WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId))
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
		
		if (!widgetPhotoBannerItems.isEmpty())
		{
			// isUnderNavbarEnabled(0) is passed both to the full-screen height helper and to
			// setShouldBeginUnderNavbar, so the height and the placement follow the same setting.
			currentItem = new GBWidgetBannerItem.Builder(mWidgetId, 20)
				.setWidgetItemsList(widgetPhotoBannerItems)
				.setDisplayPagerIndicator(true)
				.setSwipeHorizontalEffect(GBRecyclerView.SwipeHorizontalEffect.PAGER_EFFECT)
				.setEnablePagerImmersiveFeedback(true)
				.setWidgetHeight(WidgetUtils.getHeightForFullScreenWidget(mContext, isUnderNavbarEnabled(0)))
				.setId(mWidgetId + "_BANNER")
				.setParentGroupSectionId(WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId))
				.setShouldApplyMarginTop(!isHeaderEnabled)
				.setShouldApplyMarginBottom(true)
				.setShouldBeginUnderNavbar(isUnderNavbarEnabled(0))
				.build();
			mWidgetItems.add(currentItem);
		}
		
		notifyDataRefreshed();
	}
	
	/**
	 * Returns the smaller of 24 and the base value. A base of 40 gives 24; a base of 10 gives 10.
	 */
	@Override
	protected int getItemsNumber()
	{
		return Math.min(sMaxItemsNumber, super.getItemsNumber());
	}
	
	/**
	 * Fixed answers to base-class hooks: no top border on the header and no global background.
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
	
}
