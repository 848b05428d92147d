/*
 * Builds the cell list for a photo highlight widget: a header cell that opens the widget's
 * section, then one half-width cell per photo that opens the photo detail screen.
 * createGBWidgetItemsFromDataList caps the input at mNbItems, clears and refills the inherited
 * mWidgetItems, and calls notifyDataRefreshed only once every cell has been added. The parity of
 * the capped count decides the header's width and which cells get margins.
 */
package com.obvizo.v2.core.widgets.content.photos.loaders;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.obvizo.v2.CommonConstants;
import com.obvizo.v2.core.common.routes.NavigationAndDetailsFactory;
import com.obvizo.v2.core.data.links.GBLinkContextBundle;
import com.obvizo.v2.core.data.links.GBLinksManager;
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

public class WidgetLoaderPhotosHighlightGrid extends WidgetLoaderContent{
	
	public WidgetLoaderPhotosHighlightGrid(Context context, String widgetId, WidgetLoader.WidgetLoaderListener listener) {
		super(context, widgetId, listener);
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public void createGBWidgetItemsFromDataList(final List<GBItem> items) {
		
		// rescale list depending on widget max item
		final List<GBItem> formatedItems = new ArrayList<GBItem>(items.subList(0, Math.min(items.size(), mNbItems)));
		
		// The capped sublist is copied into a new ArrayList so the click listeners keep their own
		// list. mWidgetItems is cleared so that a repeated call replaces the cells instead of
		// appending to them.
		mWidgetItems.clear();
		// nbItems counts every capped entry, including non-photo ones that produce no cell, and
		// drives the margin rules below.
		int nbItems = formatedItems.size();
	
		boolean widgetHeaderEnabled = WidgetsSettings.getGbsettingsWidgetsHeaderEnabled(mWidgetId);
		// An even count gives a full-width header and an odd count a half-width one, so the header
		// plus 0.5 per photo totals whole units: 4 photos give 1 + 4×0.5 = 3, and 3 photos give
		// 0.5 + 3×0.5 = 2.
		final boolean isMoreSpan     = (nbItems % 2 == 0);
		
		// First widget is a header if not empty
		if(!formatedItems.isEmpty()) {
			// No header is built for an empty list, which leaves mWidgetItems empty. The
			// bottom-margin test nbItems < 2 is true only for a single item, where the header and
			// that one photo are the only cells.
			final GBWidgetItem headerItem = new GBWidgetItem.Builder(mWidgetId, 51)
					.setId(mWidgetId)
					.setSpanWidth(isMoreSpan ? 1 : 0.5f)
					.setParentGroupSectionId(WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId))
					.setShouldApplyMarginTop(!widgetHeaderEnabled) // Margin top needed only if header disabled
					.setShouldApplyMarginBottom(nbItems < 2) // Margin bottom needed only if only one item
					.setClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							final String categoryUid = WidgetUtils.getWidgetSubCategoryIndex(mWidgetId);
							// Reads the sub-category index at click time, not at build time. It
							// then navigates with a custom-scheme deep link built as
							// section=<parent section id>&cat=<that index> and passes the same two
							// ids alongside.
							GBLinksManager.instance().navigateToSection(GBLinkContextBundle.createSectionContext(mContext, CommonConstants.DEEP_LINKING_CUSTOM_SCHEME
									+ "section=" + mParentSectionWidgetId + "&cat=" +  categoryUid, null), mParentSectionWidgetId, categoryUid);
						}}).build();
			
			
			mWidgetItems.add(headerItem);
		}
		
		GBPhoto tmpGbPhoto;
		for(int i=0; i<formatedItems.size(); i++) {
			if(formatedItems.get(i) instanceof GBPhoto) {
				tmpGbPhoto = (GBPhoto)formatedItems.get(i);
				// Final copy so the anonymous listener keeps this iteration's index. The index
				// points into formatedItems, non-photo entries included, which is the list handed
				// to the detail screen.
				final int itemPosition = i;
				// Top margin goes only to index 0 of an odd-sized list with the widget header
				// disabled. Bottom margin goes to indices nbItems-1 and nbItems-2, for example 2
				// and 3 when there are 4 items, and only index 0 when there is one.
				GBWidgetItem photoItemGridView = new GBWidgetPhoto.Builder(mWidgetId, 55)
						.setGBPhoto(tmpGbPhoto)
						.setId(tmpGbPhoto.getId())
						.setSpanWidth(0.5f)
						.setParentGroupSectionId(WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId))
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
						.setShouldApplyMarginTop((i == 0) && !isMoreSpan && !widgetHeaderEnabled) //if widget not full screen and first item we apply the margin top
						.setShouldApplyMarginBottom((i == nbItems-1) || (i == nbItems -2)) //margin bottom on the two last cells
						.build();
				mWidgetItems.add(photoItemGridView);
			}
		}
		
		notifyDataRefreshed();
	}

	/**
	 * Both hooks return false here; of these four loaders, only the edge-to-edge list returns true
	 * from applyTopBorderToHeader.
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
