/*
 * Binds a highlight grid item to a cell with a title, a subtitle and a background image, for a
 * grid whose cells get no side padding. refreshCell fills the text, loads the bitmap from
 * DataManager, sets bottom padding from the border setting and applies margins for a two-column
 * grid. getUIParameters builds the matching parameters, and refreshCell casts its argument back to
 * that type.
 */
package com.obvizo.v2.core.widgets.common.indicators;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerViewHolder;
import com.obvizo.v2.R;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetBaseIndicator;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.common.views.WCommonHighlightStaticUneGridCell;

public class GBWidgetCommonHighlightStaticUneGridIndicator extends WidgetBaseIndicator {

	public GBWidgetCommonHighlightStaticUneGridIndicator(GBWidgetItem widgetItem) {
		super(widgetItem);
	}

	@Override
	public View getViewCell(Context context, ViewGroup parent) {
		return new WCommonHighlightStaticUneGridCell(context);
	}

	@Override
	public void initCell(GBRecyclerViewHolder holder, CommonListCellBaseUIParameters parameters) {
		WCommonHighlightStaticUneGridCell highlightCell = (WCommonHighlightStaticUneGridCell) holder.getView();
		WidgetCommonBaseUIParameters highlightParameters = (WidgetCommonBaseUIParameters) parameters;
		highlightCell.initUI(highlightParameters);
	}

	@Override
	public void refreshCell(GBRecyclerViewHolder holder, GBBaseRecyclerAdapter gbBaseRecyclerAdapter, CommonListCellBaseUIParameters parameters, int position, int columnPosition) {
		super.refreshCell(holder, gbBaseRecyclerAdapter, parameters, position, columnPosition);

		WCommonHighlightStaticUneGridCell staticUneGridCell = (WCommonHighlightStaticUneGridCell) holder.getView();
		WCommonHighlightStaticUneGridCell.WCommonHighlightStaticUneGridUIParameters staticUneGridParameters = (WCommonHighlightStaticUneGridCell.WCommonHighlightStaticUneGridUIParameters) parameters;

		staticUneGridCell.getViewTextTitle().setText(staticUneGridParameters.mTitle);
		staticUneGridCell.getViewTextSubtitle().setText(staticUneGridParameters.mDescription);

		// The bitmap is fetched by using the image setting value as the key into DataManager.
		Bitmap imageBackground = DataManager.instance().getSettingsBitmap(staticUneGridParameters.mCellBackgroundImage);
		staticUneGridCell.getViewImageBackground().setImageBitmap(imageBackground);

		 // The bottom spacing is dropped when a bottom border is drawn, because the border then
		 // separates the cells.
		 int marginBottom = getObjectData().getShowBorderBottom() ? 0 :
				 staticUneGridCell.
						 getResources().
						 getDimensionPixelSize(R.dimen.widget_common_highlight_cell_margin_bottom);
		 // Side and top padding are always zero here, so the column position affects only the
		 // margins below, not the padding.
		 staticUneGridCell.getWidgetContent().setPadding(0,
				 0,
				 0,
				 marginBottom);

		// Manage the margins between cells, depending on the position in the grid.
		manageMargins(staticUneGridCell, parameters, columnPosition, 2, false);

	}

	@Override
	public WCommonHighlightStaticUneGridCell.WCommonHighlightStaticUneGridUIParameters getUIParameters(String sectionId) {
		WCommonHighlightStaticUneGridCell.WCommonHighlightStaticUneGridUIParameters params = new WCommonHighlightStaticUneGridCell.WCommonHighlightStaticUneGridUIParameters();
		// The group id is used as the widget id, so all cells of one group share the same
		// settings.
		params = params.generateWidgetParameters(sectionId, getObjectData().getGroupId());
		return params;
	}
}
