/*
 * Binds one map place to a list card cell whose card style is given at construction and applied in
 * initCell. refreshCell fills the title, a text built by tag replacement from the group's text
 * content setting, the address, the distance and an extra-large thumbnail. It then hands borders
 * and margins to the base class. Parts that are hidden use INVISIBLE rather than GONE, so they
 * keep their space in the card.
 */
package com.obvizo.v2.core.widgets.content.maps.indicators;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerViewHolder;
import com.obvizo.v2.R;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.data.images.GBImageLoader;
import com.obvizo.v2.core.data.images.plugins.FadeDisplayImagePlugin;
import com.obvizo.v2.core.data.models.content.GBMaps;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetBaseIndicator;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.content.maps.data.GBWidgetMap;
import com.obvizo.v2.core.widgets.content.maps.views.WMapListCardCell;

public class GBWidgetMapListCardIndicator extends WidgetBaseIndicator {

	/**
	 * Applied to the cell in initCell only, not on each refresh.
	 */
	private WMapListCardCell.CardViewType cardViewType;

	public GBWidgetMapListCardIndicator(GBWidgetItem widgetItem, WMapListCardCell.CardViewType cardViewType) {
		super(widgetItem);
		this.cardViewType = cardViewType;
	}

	@Override
	public void refreshCell(GBRecyclerViewHolder holder, GBBaseRecyclerAdapter adapter, CommonListCellBaseUIParameters baseUIParameters, int position, int columnPosition) {
		super.refreshCell(holder, adapter, baseUIParameters, position, columnPosition);

		final WMapListCardCell itemView = ((WMapListCardCell) holder.itemView);
		final GBMaps placeItem = getObjectData().getPlace();

		itemView.getItemTitleView().setVisibility(View.VISIBLE);

		if (placeItem.isAvailableForSubscription()) {

			// The fallback title size is the card title dimension read in pixels, converted to dp
			// and truncated to an int. It is used only when the configured font size is not above
			// zero.
			int defaultSize = (int) UiUtils.convertPixelsToDp(holder.itemView.getContext().getResources().getDimensionPixelSize(
					R.dimen.widget_podcast_list_card_title_textsize));
			int sizeTitre = baseUIParameters.mTitleFont.getSize() > 0
					? baseUIParameters.mTitleFont.getSize()
					: defaultSize;

			itemView.getItemTitleView().configurePremiumItem(
					sizeTitre,
					placeItem.getTitle());
		} else {
			itemView.getItemTitleView().configurePremiumItem(
					placeItem.getTitle());
		}

		// The group's text content setting serves as the template for replaceTagsInString. The
		// text is computed on every bind, even when mShowText then hides it.
		final String content = placeItem.replaceTagsInString(WidgetsSettings.getGbsettingsWidgetsTextcontenttype(widgetItem.getGroupId()));

		if(((WMapListCardCell.UIParameters) baseUIParameters).mShowText){

			itemView.getViewTextSubtitle().setVisibility(View.VISIBLE);
			itemView.getViewTextSubtitle().setText(content);
		} else{
			// INVISIBLE keeps the subtitle's space, unlike GONE, so card layout does not shift
			// between items.
			itemView.getViewTextSubtitle().setVisibility(View.INVISIBLE);
		}

		if (baseUIParameters.mShowInfos && Utils.isStringNonNull(getObjectData().getPlace().getAddress())) {
			itemView.viewContainerAddress.setVisibility(View.VISIBLE);
			itemView.viewTextAddress.setText(getObjectData().getPlace().getAddress());
		} else {
			// Clearing the text leaves no earlier place's address in a recycled view while its
			// container is invisible.
			itemView.viewTextAddress.setText("");
			itemView.viewContainerAddress.setVisibility(View.INVISIBLE);
		}

		// The distance needs a string that passes Utils.isStringValid and distance enabled for
		// this widget group.
		if (Utils.isStringValid(placeItem.getDistanceString()) && !WidgetsSettings.getGbsettingsWidgetsDistancedisabled(widgetItem.getGroupId())) {

			// if (getObjectData().getPlace().isAvailableForSubscription()) then it is  premium item
			// distance is visible only for full version
			if (placeItem.isAvailableForSubscription()
					&& !placeItem.isFullVersion()) {

				// A premium item lacking the full version keeps the distance hidden even when it
				// is known.
				itemView.viewTextDistance.setVisibility(View.INVISIBLE);
			} else {

				itemView.viewTextDistance.setVisibility(View.VISIBLE);
				itemView.viewTextDistance.setText(placeItem.getDistanceString());
			}
		} else {
			itemView.viewTextDistance.setVisibility(View.INVISIBLE);
		}

		////////////////////////////// IMAGES //////////////////////////////////

		GBImageLoader.Companion
				.init()
				.url(placeItem.getXLargeThumbnailByDensity())
				.displayInto(itemView.getViewImageThumbnail())
				.useCache()
				.addImagePlugin(new FadeDisplayImagePlugin())
				.loadImage();

		manageBorders(itemView, baseUIParameters);
		manageMargins(itemView, baseUIParameters);
	}

	@Override
	public WidgetCommonBaseUIParameters getUIParameters(String s) {
		// Parses fresh parameters from the string for the widget item's group id; initCell and
		// refreshCell cast them to WMapListCardCell.UIParameters.
		return new WMapListCardCell.UIParameters().generateWidgetParameters(s, widgetItem.getGroupId());
	}

	@Override
	public GBWidgetMap getObjectData() {
		return (GBWidgetMap) super.getObjectData();
	}

	@Override
	public View getViewCell(Context context, ViewGroup parent) {
		return new WMapListCardCell(context);
	}

	@Override
	public void initCell(GBRecyclerViewHolder holder, CommonListCellBaseUIParameters baseUIParameters) {
		final WMapListCardCell itemView = (WMapListCardCell) holder.itemView;

		itemView.initUI((WMapListCardCell.UIParameters) baseUIParameters);
		// The card style is set after initUI on each newly created cell.
		itemView.setCurrentCardViewType(cardViewType);
	}
}
