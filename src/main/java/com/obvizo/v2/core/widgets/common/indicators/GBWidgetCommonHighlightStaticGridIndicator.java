/*
 * Binds a highlight grid item to a cell that shows a title, a subtitle and a background image.
 * refreshCell fills the text, loads the image bitmap from DataManager, and sets padding from the
 * column and span width. It then sizes the image by span width and applies margins for a
 * two-column grid. getUIParameters builds the cell parameters from the item's group id, and
 * refreshCell assumes it receives those parameters, since it casts them.
 */
package com.obvizo.v2.core.widgets.common.indicators;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerViewHolder;
import com.obvizo.v2.GBApplication;
import com.obvizo.v2.R;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetBaseIndicator;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.common.views.WCommonHighlightStaticGridCell;

public class GBWidgetCommonHighlightStaticGridIndicator extends WidgetBaseIndicator {

	public GBWidgetCommonHighlightStaticGridIndicator(GBWidgetItem widgetItem) {
		super(widgetItem);
	}

	@Override
	public View getViewCell(Context context, ViewGroup parent) {
		return new WCommonHighlightStaticGridCell(context);
	}

	@Override
	public void initCell(GBRecyclerViewHolder holder, CommonListCellBaseUIParameters parameters) {
		WCommonHighlightStaticGridCell highlightCell = (WCommonHighlightStaticGridCell) holder.getView();
		WidgetCommonBaseUIParameters highlightParameters = (WidgetCommonBaseUIParameters) parameters;
		highlightCell.initUI(highlightParameters);
	}

	@Override
	public void refreshCell(GBRecyclerViewHolder holder, GBBaseRecyclerAdapter gbBaseRecyclerAdapter, CommonListCellBaseUIParameters parameters, int position, int columnPosition) {
		super.refreshCell(holder, gbBaseRecyclerAdapter, parameters, position, columnPosition);

		WCommonHighlightStaticGridCell staticGridCell = (WCommonHighlightStaticGridCell) holder.getView();
		WCommonHighlightStaticGridCell.WHighlightStaticGridUIParameters staticGridParameters = (WCommonHighlightStaticGridCell.WHighlightStaticGridUIParameters) parameters;

		staticGridCell.getViewTextTitle().setText(staticGridParameters.mTitle);
		staticGridCell.getViewTextSubtitle().setText(staticGridParameters.mDescription);

		// The image setting value is used as the key to fetch a bitmap held by DataManager.
		Bitmap imageBackground = DataManager.instance().getSettingsBitmap(staticGridParameters.mCellBackgroundImage);
		staticGridCell.getViewImageBackground().setImageBitmap(imageBackground);

		// Manage the margins between cells, depending on the position and the span width.
		int marginDpx0 = staticGridCell.
				getResources().
				getDimensionPixelSize(R.dimen.widget_common_highlight_cell_margin_sides);
		// When a bottom border is shown the bottom padding is zero; otherwise it takes the bottom
		// margin dimension.
		int marginBottom;

		marginBottom = getObjectData().getShowBorderBottom() ? 0 :
				staticGridCell.
						getResources().
						getDimensionPixelSize(R.dimen.widget_common_highlight_cell_margin_bottom);

		// The first column pads only its right side, unless the span is 1.0. That full-width cell
		// has no neighbour and gets no side padding. Any other column pads only its left side, so
		// two half-width cells each add marginDpx0 and leave a gap of twice that value between
		// them.
		if (columnPosition == 0) {
			staticGridCell.getWidgetContent().
					setPadding(0, 0, (getObjectData().getSpanWidth() == 1.0f) ? 0 : marginDpx0, marginBottom);
		} else {
			staticGridCell.getWidgetContent().setPadding(marginDpx0,
					0,
					0,
					marginBottom);
		}

		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) staticGridCell.getViewImageBackground().getLayoutParams();
		// Screen width in pixels, used for the full-width image height below.
		int screenWidth = UiUtils.getScreenWidth(GBApplication.getAppContext());

		if (getObjectData().getSpanWidth() == 1.0f) {
			 // If span is 1, we want a fixed height of half the screen width.
			 staticGridCell.getViewImageBackground().setSquareSizeEnabled(false);
			 // The layout params are reassigned only when the height changes, which avoids a new
			 // layout pass on each refresh. For example, a 1080 px wide screen gives a 540 px
			 // height.
			 if (params.height != screenWidth / 2) {
				 params.height = screenWidth / 2;
				 staticGridCell.getViewImageBackground().setLayoutParams(params);
			 }
		 } else {
			 // Otherwise we want an auto height with square sizing,
			 // so we remove our previous calculated layout height.
			 if (params.height != RelativeLayout.LayoutParams.WRAP_CONTENT) {
				 staticGridCell.getViewImageBackground().setSquareSizeEnabled(true);
				 params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
				 staticGridCell.getViewImageBackground().setLayoutParams(params);
			 }
		 }

		 // Manage the margins between borders, depending on the position in the grid.
		 manageMargins(staticGridCell, parameters, columnPosition, 2, false);

	}

	@Override
	public WCommonHighlightStaticGridCell.WHighlightStaticGridUIParameters getUIParameters(String sectionId) {
		WCommonHighlightStaticGridCell.WHighlightStaticGridUIParameters params = new WCommonHighlightStaticGridCell.WHighlightStaticGridUIParameters();
		// The group id serves as the widget id when the parameters are generated.
		params = params.generateWidgetParameters(sectionId, getObjectData().getGroupId());
		return params;
	}
}
