/*
 * Builds the cell list for a photo highlight widget: a full-width header cell that opens the
 * widget's section, then photos in pairs of half-width cells. When the count is odd, the lone last
 * photo is stretched to full width. createGBWidgetItemsFromDataList caps the input at mNbItems,
 * clears and refills the inherited mWidgetItems, and calls notifyDataRefreshed only after every
 * cell is added. Photo cells open the photo detail screen at their index in the capped list.
 */
package com.obvizo.v2.core.widgets.content.photos.loaders;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.obvizo.v2.CommonConstants;
import com.obvizo.v2.core.common.routes.NavigationAndDetailsFactory;
import com.obvizo.v2.core.data.links.GBLinkContextBundle;
import com.obvizo.v2.core.data.links.GBLinksManager;
import com.obvizo.v2.core.data.models.config.GBCellConfigItem;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.data.models.content.GBPhoto;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetLoader;
import com.obvizo.v2.core.widgets.WidgetLoaderContent;
import com.obvizo.v2.core.widgets.WidgetUtils;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.content.photos.data.GBWidgetPhoto;

import java.util.ArrayList;
import java.util.List;

public class WidgetLoaderPhotosHighlightUneGrid extends WidgetLoaderContent{
	
	public WidgetLoaderPhotosHighlightUneGrid(Context context, String widgetId, WidgetLoader.WidgetLoaderListener listener) {
		super(context, widgetId, listener);
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public void createGBWidgetItemsFromDataList(final List<GBItem> items) {
		
		// rescale list depending on widget max item
		final List<GBItem> formatedItems = new ArrayList<GBItem>(items.subList(0, Math.min(items.size(), mNbItems)));
		
		// Cleared first so a repeated call replaces the previous cells. The builder variable is
		// reused across iterations, but each photo gets a fresh builder.
		mWidgetItems.clear();
		GBCellConfigItem.AbsBuilder<GBWidgetItem> gbWidgetPhotoBuilder = null;
	
		boolean widgetHeaderEnabled = WidgetsSettings.getGbsettingsWidgetsHeaderEnabled(mWidgetId);
		// nbItems includes non-photo entries, which get no cell but still count toward the pairing
		// and margin rules.
		int nbItems = formatedItems.size();
		
		// First widget is a header & not empty
		if(!formatedItems.isEmpty()) {
			// Skipped for an empty list. Inside this branch the list is never empty, so
			// setShouldApplyMarginBottom receives false and the header never gets a bottom margin.
			final GBWidgetItem headerItem = new GBWidgetItem.Builder(mWidgetId, 52)
					.setId(mWidgetId)
					.setSpanWidth(1)
					.setParentGroupSectionId(WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId))
					// Margin top needed only if header disabled
					.setShouldApplyMarginTop(!widgetHeaderEnabled)
					.setShouldApplyMarginBottom(formatedItems.isEmpty())
					.setClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The sub-category index is read at click time. It is then used in a
							// deep link built as section=<parent section id>&cat=<that index>, and
							// the same two ids are passed to navigateToSection.
							final String categoryUid = WidgetUtils.getWidgetSubCategoryIndex(mWidgetId);
							GBLinksManager.instance().navigateToSection(GBLinkContextBundle.createSectionContext(mContext, CommonConstants.DEEP_LINKING_CUSTOM_SCHEME
									+ "section=" + mParentSectionWidgetId + "&cat=" +  categoryUid, null), mParentSectionWidgetId, categoryUid);
						}}).build();
			
			mWidgetItems.add(headerItem);
		}
		
		// Add grid items in the widget items list
		GBPhoto gbPhoto;
		for(int i=0; i<formatedItems.size(); i++) {
			if(formatedItems.get(i) instanceof GBPhoto) {
				gbPhoto = (GBPhoto) formatedItems.get(i);
				// Final copy so the listener keeps this iteration's index into formatedItems, the
				// same list that is passed to the detail screen.
				final int itemPosition = i;
				// Adjust span depending on if it's the last item and the total number of items
				final boolean spanIsAtEnd = (i+1 == formatedItems.size()) && (formatedItems.size() % 2 != 0); 
				// Only the last entry of an odd-sized list gets view type 56 and span 1.0; all
				// others get 55 and span 0.5. With 5 items, indices 0 to 3 form two pairs and
				// index 4 fills a row alone; with 4 items, every cell is half width.
				final int viewType = spanIsAtEnd ? 56 : 55;
				// Bottom margin goes to the last entry, and also to the entry before it when the
				// count is even, covering both cells of the final pair. So 4 items mark indices 2
				// and 3, and 5 items mark only index 4. No photo gets a top margin.
				gbWidgetPhotoBuilder = new GBWidgetPhoto.Builder(mWidgetId, viewType)
						.setGBPhoto(gbPhoto)
						.setId(gbPhoto.getId())
						.setSpanWidth((viewType == 55) ? 0.5f : 1.0f)
						.setParentGroupSectionId(WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId))
						.setShouldApplyMarginTop(false)
						.setShouldApplyMarginBottom((i == nbItems-1) ||
								((nbItems % 2 == 0) && (i == nbItems-2)));
	
				// The click listener is attached to the configured builder just before build, so
				// each cell's listener is tied to its own itemPosition.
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

	/**
	 * Same hook answers as the other highlight loader: no global background and no top border on
	 * the header.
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
