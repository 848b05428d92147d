/*
 * Builds a non-swiping photo banner whose height is an info area plus a media area.
 * createGBWidgetItemsFromDataList keeps the first mNbItems entries and wraps each GBPhoto in a
 * visual photo cell. Each cell gets shared UI parameters plus per-cell padding and border flags,
 * and all cells are nested in one banner item. The cell and banner parameter objects are generated
 * once from the parent section and widget ids. The private padding helpers read only the banner
 * parameters. Header padding hooks read widget settings directly.
 */
package com.obvizo.v2.core.widgets.content.photos.loaders;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import com.obvizo.recyclerindicator.GBRecyclerView;
import com.obvizo.v2.R;
import com.obvizo.v2.core.common.routes.NavigationAndDetailsFactory;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.data.models.content.GBPhoto;
import com.obvizo.v2.core.widgets.GBWidgetBannerItem;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetBannerCell;
import com.obvizo.v2.core.widgets.WidgetLoader;
import com.obvizo.v2.core.widgets.WidgetLoaderContent;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.content.photos.data.GBWidgetPhoto;
import com.obvizo.v2.core.widgets.content.photos.views.WPhotoBannerVisualCell;

import java.util.ArrayList;
import java.util.List;

public class WidgetLoaderPhotosBannerVisual extends WidgetLoaderContent
{
	
	public WidgetLoaderPhotosBannerVisual(Context context, String widgetId, WidgetLoader.WidgetLoaderListener listener)
	{
		super(context, widgetId, listener);
	}
	
	@Override
	public void createGBWidgetItemsFromDataList(List<GBItem> dataList) 
	{
		// The copy keeps the list captured by click listeners apart from dataList. When mNbItems
		// exceeds the size, everything is kept.
		final List<GBItem> items = new ArrayList<GBItem>(dataList.subList(0, Math.min(dataList.size(), mNbItems)));
		
		mWidgetItems.clear();
		mHeaderOnlyVerticalMargins = true;
		
		final boolean isHeaderEnabled = WidgetsSettings.getGbsettingsWidgetsHeaderEnabled(mWidgetId);
		
		GBWidgetItem currentItem = null;
		GBWidgetPhoto.Builder builderPhoto = null;
		final List<GBWidgetItem> widgetPhotoBannerItems = new ArrayList<GBWidgetItem>();
		WPhotoBannerVisualCell.WidgetPhotoBannerVisualCellUIParams photoCellUIParams = new WPhotoBannerVisualCell.WidgetPhotoBannerVisualCellUIParams();
		WidgetBannerCell.WidgetBannerCellUIParameters bannerUIParams = new WidgetBannerCell.WidgetBannerCellUIParameters();
		// Both parameter objects are generated before the loop because every cell built in it uses
		// them, directly or through the padding helpers.
		photoCellUIParams.generateWidgetBannerParameters(mParentSectionWidgetId, mWidgetId);
		bannerUIParams.generateWidgetParameters(mParentSectionWidgetId, mWidgetId);
		GBPhoto photo = null;
		
		for (int i = 0; i < items.size(); i++)
		{
			if (!(items.get(i) instanceof GBPhoto)) { continue; }
			photo = (GBPhoto)items.get(i);
			final int itemPosition = i;
			builderPhoto = new GBWidgetPhoto.Builder(mWidgetId, 33);
			
			// The top border marks index 0 and the bottom border marks the last index of items;
			// indexes count all entries, not only photos.
			currentItem = builderPhoto.setGBPhoto(photo)
					.setWidgetUiParameters(photoCellUIParams)
					.setId(photo.getId())
					.setParentGroupSectionId(WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId))
					.setShouldApplyPaddingTop(shouldApplyPaddingTop(bannerUIParams, isHeaderEnabled))
					.setShouldApplyPaddingBottom(shouldApplyPaddingBottom(bannerUIParams))
					.setShowBorderTop(i == 0)
					.setShowBorderBottom(i == items.size() - 1)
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
			// A valid info content type setting selects the larger info container dimension;
			// otherwise the smaller one is used.
			final int infoContainerHeight = mContext.getResources().getDimensionPixelSize(Utils.isStringValid(WidgetsSettings.getGbsettingsWidgetsInfoContentType(mWidgetId)) ? R.dimen.widget_common_banner_visual_info_container_h_max : R.dimen.widget_common_banner_visual_info_container_h_min);
			// 4:3 media at 90% of the screen width
			final int mediaHeight = (int) (UiUtils.getScreenWidth(mContext) * 0.9 * 3 / 4);
			
			// Banner height is the info container plus the media height. On a 1080 px wide screen
			// the media part is (int)(1080 × 0.9 × 3 / 4) = 729, added to the chosen dimension.
			currentItem = new GBWidgetBannerItem.Builder(mWidgetId, 20)
				.setWidgetItemsList(widgetPhotoBannerItems)
				.setDisplayPagerIndicator(false)
				.setSwipeHorizontalEffect(GBRecyclerView.SwipeHorizontalEffect.NONE)
				.setWidgetHeight(infoContainerHeight + mediaHeight)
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
	 * True whenever the header is on. Otherwise it is true only for a non-positive mMarginTop or a
	 * non-transparent background. Header off, mMarginTop 0 gives true; header off, mMarginTop 12
	 * and transparent gives false.
	 */
	private boolean shouldApplyPaddingTop(WidgetBannerCell.WidgetBannerCellUIParameters params, boolean isHeaderEnabled)
	{
		return isHeaderEnabled || (params.mMarginTop <= 0 || params.mWidgetBackgroundColor != Color.TRANSPARENT);
	}
	
	/**
	 * Bottom counterpart without the header term. For example, mMarginBottom 8 with a
	 * non-transparent background still gives true.
	 */
	private boolean shouldApplyPaddingBottom(WidgetBannerCell.WidgetBannerCellUIParameters params)
	{
		return params.mMarginBottom <= 0 || params.mWidgetBackgroundColor != Color.TRANSPARENT;
	}
	
	/**
	 * Header top padding is removed only when all three hold: the widget has a top margin, the
	 * header background is transparent and the widget background is transparent.
	 */
	@Override
	protected boolean shouldApplyHeaderPaddingTop()
	{
		return !(WidgetsSettings.getGbsettingsWidgetsMargin(mWidgetId, false).hasTopMargin()
				&& WidgetsSettings.getGbsettingsWidgetsHeaderBackgroundcolor(mWidgetId) == Color.TRANSPARENT
				&& WidgetsSettings.getGbsettingsWidgetsWidgetbackgroundcolor(mWidgetId) == Color.TRANSPARENT);
	}
	
	/**
	 * Header bottom padding is removed only when the header background and the separator color are
	 * both transparent.
	 */
	@Override
	protected boolean shouldApplyHeaderPaddingBottom()
	{
		return !(WidgetsSettings.getGbsettingsWidgetsHeaderBackgroundcolor(mWidgetId) == Color.TRANSPARENT
				&& WidgetsSettings.getGbsettingsWidgetsHeaderSeparatorcolor(mWidgetId) == Color.TRANSPARENT);
	}
	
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
	
	/**
	 * The header gets horizontal padding, while the two hooks above turn off its top border and
	 * the global background.
	 */
	@Override
	protected boolean shouldApplyHeaderHorizontalsPadding()
	{
		return true;
	}
	
}
