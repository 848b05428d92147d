/*
 * Builds a paged photo banner for a widget. createGBWidgetItemsFromDataList keeps the first
 * mNbItems entries and wraps each GBPhoto in a photo cell. A click on a cell builds a photo detail
 * intent for that cell's index. All cells are nested in a single banner item with a pager
 * indicator and the pager swipe effect. The banner height comes from the full-screen helper with
 * true as its second argument. No UI parameter objects are generated, so the cells carry no
 * padding or border flags.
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

public class WidgetLoaderPhotosBannerPolaroid extends WidgetLoaderContent
{
	
	public WidgetLoaderPhotosBannerPolaroid(Context context, String widgetId, WidgetLoader.WidgetLoaderListener listener)
	{
		super(context, widgetId, listener);
	}
	
	@Override
	public void createGBWidgetItemsFromDataList(List<GBItem> dataList) 
	{
		// The min caps the end index at the list size. For example, 3 items with mNbItems 5 keeps
		// all 3, while 8 items keeps the first 5.
		final List<GBItem> items = new ArrayList<GBItem>(dataList.subList(0, Math.min(dataList.size(), mNbItems)));
		
		mWidgetItems.clear();
		mHeaderOnlyVerticalMargins = true;
		
		final boolean isHeaderEnabled = WidgetsSettings.getGbsettingsWidgetsHeaderEnabled(mWidgetId);
		GBWidgetItem currentItem = null;
		GBWidgetPhoto.Builder builderPhoto = null;
		final List<GBWidgetItem> widgetPhotoBannerItems = new ArrayList<GBWidgetItem>();
		GBPhoto photo = null;
		
		for (int i = 0; i < items.size(); i++)
		{
			// Non-photo entries are skipped but still count in i, so each itemPosition matches the
			// entry's place in items.
			if (!(items.get(i) instanceof GBPhoto)) { continue; }
			photo = (GBPhoto)items.get(i);
			final int itemPosition = i;
			builderPhoto = new GBWidgetPhoto.Builder(mWidgetId, 31);
			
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
		
		// An empty result leaves mWidgetItems cleared; notifyDataRefreshed runs either way.
		if (!widgetPhotoBannerItems.isEmpty())
		{
			currentItem = new GBWidgetBannerItem.Builder(mWidgetId, 20)
				.setWidgetItemsList(widgetPhotoBannerItems)
				.setDisplayPagerIndicator(true)
				.setSwipeHorizontalEffect(GBRecyclerView.SwipeHorizontalEffect.PAGER_EFFECT)
				.setWidgetHeight(WidgetUtils.getHeightForFullScreenWidget(mContext, true))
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
