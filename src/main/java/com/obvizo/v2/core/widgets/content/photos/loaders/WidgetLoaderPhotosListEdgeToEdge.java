/*
 * Builds a full-width list with one photo cell per photo in the capped input, each opening the
 * photo detail screen at its index. Unlike the highlight loaders, it adds no header cell of its
 * own, and borders and margins go only on the first and last cells.
 * createGBWidgetItemsFromDataList clears and refills the inherited mWidgetItems and calls
 * notifyDataRefreshed once all cells are added.
 */
package com.obvizo.v2.core.widgets.content.photos.loaders;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.obvizo.v2.core.common.routes.NavigationAndDetailsFactory;
import com.obvizo.v2.core.data.models.config.GBCellConfigItem;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.data.models.content.GBPhoto;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetLoader;
import com.obvizo.v2.core.widgets.WidgetLoaderContent;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.content.photos.data.GBWidgetPhoto;

import java.util.ArrayList;
import java.util.List;

public class WidgetLoaderPhotosListEdgeToEdge extends WidgetLoaderContent{
	
	public WidgetLoaderPhotosListEdgeToEdge(Context context, String widgetId, WidgetLoader.WidgetLoaderListener listener) {
		super(context, widgetId, listener);
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public void createGBWidgetItemsFromDataList(final List<GBItem> items) {
		
		// rescale list depending on widget max item
		final List<GBItem> formatedItems = new ArrayList<GBItem>(items.subList(0, Math.min(items.size(), mNbItems)));
		
		// Cleared first so a repeated call replaces the previous cells rather than appending to
		// them.
		mWidgetItems.clear();
		GBCellConfigItem.AbsBuilder<GBWidgetItem> gbWidgetPhotoBuilder = null;
		boolean widgetHeaderEnabled = WidgetsSettings.getGbsettingsWidgetsHeaderEnabled(mWidgetId);
		
		GBPhoto gbPhoto;

		// Add items in the widget items list
		mHeaderOnlyVerticalMargins = true;
		// The inherited mHeaderOnlyVerticalMargins flag is set before any cell is built.
		// formatedItems is already capped at mNbItems, so both loop bounds give the same count.
		for(int i=0; i<formatedItems.size() && i<mNbItems; i++) {
			
			if(formatedItems.get(i) instanceof GBPhoto) {
				gbPhoto = (GBPhoto) formatedItems.get(i);
				// Final copy so each listener keeps its own index into formatedItems, the list
				// passed to the detail screen.
				final int itemPosition = i;

				// isUnderNavbarEnabled is asked once per index. Top border and top margin go to
				// index 0 only when the widget header is disabled. Bottom border and margin go to
				// index size-1, even when that entry is not a photo and so produces no cell.
				gbWidgetPhotoBuilder = new GBWidgetPhoto.Builder(mWidgetId, 6)
						.setGBPhoto(gbPhoto)
						.setId(gbPhoto.getId())
						.setSpanWidth(1)
						.setShouldBeginUnderNavbar(isUnderNavbarEnabled(i))
						.setShowBorderTop((i == 0) && !widgetHeaderEnabled) //first item doesn't display top border if header
						.setShowBorderBottom(i == formatedItems.size() - 1)
						.setShouldApplyMarginTop((i == 0) && !widgetHeaderEnabled) //first item doesn't display top margin if header
						.setShouldApplyMarginBottom(i == formatedItems.size() - 1);

				mWidgetItems.add(gbWidgetPhotoBuilder
						.setClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								final Intent intent = NavigationAndDetailsFactory.createPhotoDetailIntent(
										mParentSectionWidgetId, formatedItems, itemPosition, mContext);
								startActivityWithAnim(intent,
										com.obvizo.v2.R.anim.activity_forward_enter_lateral_animation,
										com.obvizo.v2.R.anim.activity_forward_exit_lateral_animation);
							}
						})
						.build());
			}
		}
		
		notifyDataRefreshed();
	}

	@Override
	protected boolean isSupportingGlobalBackground() {
		return false;
	}
	
	/**
	 * Returns true, making this the only one of these four loaders that asks for a top border on
	 * the header; it still declines the global background.
	 */
	@Override
	protected boolean applyTopBorderToHeader() {
		return true;
	}
}
