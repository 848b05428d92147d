/*
 * Builds a two-column grid of half-width photo cells with rounded corners on the grid's outer
 * edges. When the count is odd, a blank filler cell is added to fill the slot after the last
 * photo. createGBWidgetItemsFromDataList caps the input at mNbItems, clears and refills
 * mWidgetItems, and sets each cell's borders, margins and corners from its row position and the
 * count's parity. It calls notifyDataRefreshed after the filler. No header cell is built, and
 * photo cells open the photo detail screen at their index.
 */
package com.obvizo.v2.core.widgets.content.photos.loaders;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.obvizo.v2.core.common.routes.NavigationAndDetailsFactory;
import com.obvizo.v2.core.common.utils.Utils;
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

public class WidgetLoaderPhotosListGrid extends WidgetLoaderContent{
	
	public WidgetLoaderPhotosListGrid(Context context, String widgetId, WidgetLoader.WidgetLoaderListener listener) {
		super(context, widgetId, listener);
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public void createGBWidgetItemsFromDataList(final List<GBItem> items) {
		
		// rescale list depending on widget max item
		final List<GBItem> formatedItems = new ArrayList<GBItem>(items.subList(0, Math.min(items.size(), mNbItems)));
		
		mWidgetItems.clear();
		// Raw builder type, so the built result must be cast to GBWidgetItem when it is added.
		GBCellConfigItem.AbsBuilder gbWidgetPhotoBuilder = null;
		boolean widgetHeaderEnabled = WidgetsSettings.getGbsettingsWidgetsHeaderEnabled(mWidgetId);

		// Parity of the capped count, non-photo entries included. It decides the corner rules and
		// whether the filler cell is added.
		final boolean isMoreSpan = formatedItems.size() % 2 == 0;
		GBPhoto tmpGbPhoto;
		for (int i=0; i<formatedItems.size() && i< mNbItems; i++) {
			if(formatedItems.get(i) instanceof GBPhoto) {
				tmpGbPhoto = (GBPhoto) formatedItems.get(i);
				
				final int  itemPosition    = i;
				// With two or fewer items, every cell counts as both first and last row, so each
				// gets top and bottom borders, corners and margins. Otherwise the row tests come
				// from Utils.calculateRawPositionOfItem and isItemPositionInLastRaw with 2
				// columns.
				final boolean isFirstInRow = (Utils.calculateRawPositionOfItem(i, 2) == 0 || formatedItems.size() <= 2);
				final boolean isLastInRow  = isItemPositionInLastRaw(i, formatedItems.size(), 2) || (formatedItems.size() <= 2);
				
				// Left corners go to index 0 in the first row, to last-row cells when the count is
				// odd, and to index size-2 in the last row. Right corners go to index 1 in the
				// first row and, for an even count, to the final index. With 2 items, index 0 gets
				// left corners and index 1 right corners. With 1 item, index 0 gets left corners
				// and the filler supplies the right ones.
				gbWidgetPhotoBuilder = new GBWidgetPhoto.Builder(mWidgetId, 7)
				.setGBPhoto(tmpGbPhoto)
				.setId(tmpGbPhoto.getId())
				.setSpanWidth(0.5f)
				.setIsLastItem(isLastInRow)
				.setShowBorderTop(isFirstInRow && !widgetHeaderEnabled)
				.setShouldApplyTopCorners(isFirstInRow)
				.setShowBorderBottom(isLastInRow)
				.setShouldApplyBottomCorners(isLastInRow)
				.setShouldApplyMarginTop(isFirstInRow && !widgetHeaderEnabled)
				.setShouldApplyMarginBottom(isLastInRow)
				.setShouldApplyLeftCorners(
						(isFirstInRow && i==0) ||
						(isLastInRow && !isMoreSpan) ||
						(isLastInRow && i == formatedItems.size()-2)
				)
				.setShouldApplyRightCorners(
						(isFirstInRow && i==1) ||
						(isLastInRow && isMoreSpan && i == formatedItems.size()-1)
				);
				
				// The listener captures itemPosition, an index into formatedItems, which is the
				// list handed to the detail screen.
				mWidgetItems.add((GBWidgetItem) gbWidgetPhotoBuilder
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
		
		// Dummy widget to show background if item odd
		if(!isMoreSpan) {
			// The filler wraps an empty GBPhoto and has no id or click listener; it takes the
			// right and bottom corners. Its top corners apply only when the count is at most 2,
			// which for an odd count means a single photo sharing the one row.
			mWidgetItems.add((GBWidgetItem)
					new GBWidgetPhoto.Builder(mWidgetId, 7)
					.setGBPhoto(new GBPhoto())
					.setSpanWidth(0.5f)
					.setIsLastItem(true)
					.setShouldApplyTopCorners(formatedItems.size() <= 2)
					.setShouldApplyRightCorners(true)
					.setShouldApplyBottomCorners(true)
					.setShouldApplyMarginBottom(true)
					.setShowBorderBottom(true)
					.build());
		}
		
		notifyDataRefreshed();
	}

	/**
	 * Declines both the global background and the top border on the header.
	 */
	@Override
	protected boolean isSupportingGlobalBackground() {
		return false;
	}
	
	@Override
	protected boolean applyTopBorderToHeader() {
		return false;
	}
}
