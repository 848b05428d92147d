/*
 * Binds a GBWidgetHeader item to a recycler cell. getViewCell creates a WHeaderCell and initCell
 * applies the WidgetHeaderUIParameters that getUIParameters builds from the item's group id.
 * refreshCell then fills the title and sets borders, margins and per-side title padding. The
 * padding setters only store flags on the shared widgetItem, and the next refreshCell reads them.
 */
package com.obvizo.v2.core.widgets.common.header.indicators;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.common.utils.ui.GutterType;
import com.obvizo.v2.core.common.utils.ui.UiUtilsExtKt;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetBaseIndicator;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.common.header.WidgetHeaderUIParameters;
import com.obvizo.v2.core.widgets.common.header.data.GBWidgetHeader;
import com.obvizo.v2.core.widgets.common.header.views.WHeaderCell;

public class GBWidgetHeaderListIndicator extends WidgetBaseIndicator {

	public GBWidgetHeaderListIndicator(GBWidgetItem widgetItem) {
		super(widgetItem);
	}

	@Override
	public View getViewCell(Context context, ViewGroup parent) {
		WHeaderCell v = new WHeaderCell(context);
		return v;
	}

	@Override
	public void initCell(GBRecyclerViewHolder holder, CommonListCellBaseUIParameters parameters) {
		// The cast holds when the parameters come from getUIParameters, which returns a
		// WidgetHeaderUIParameters.
		WidgetCommonBaseUIParameters params = (WidgetCommonBaseUIParameters) parameters;
		WHeaderCell widgetHeaderCell = (WHeaderCell) holder.getView();
		widgetHeaderCell.initUI(params);

		// with widgets template 21 the widget background is hidden
		if (WidgetsSettings.getGbsettingsWidgetsTemplate(params.mWidgetId) == 21) {
			widgetHeaderCell.getWidgetContent().setBackgroundColor(Color.TRANSPARENT);
		}
	}

	@Override
	public WidgetCommonBaseUIParameters getUIParameters(String sectionId) {
		WidgetHeaderUIParameters params = new WidgetHeaderUIParameters();
		// The item's group id is passed as the widget id, so settings are looked up per group.
		params = params.generateWidgetParameters(sectionId, widgetItem.getGroupId());
		return params;
	}

	@Override
	public GBWidgetHeader getObjectData() {
		// The constructor accepts any GBWidgetItem, so this cast throws ClassCastException unless
		// the item is a GBWidgetHeader.
		return (GBWidgetHeader) widgetItem;
	}

	@Override
	public void refreshCell(GBRecyclerViewHolder holder, GBBaseRecyclerAdapter gbBaseRecyclerAdapter, CommonListCellBaseUIParameters parameters, int position, int columnPosition) {
		// The base refresh runs first, so everything below overrides what it set on the same cell.
		super.refreshCell(holder, gbBaseRecyclerAdapter, parameters, position, columnPosition);

		WHeaderCell widgetHeaderCell = (WHeaderCell) holder.getView();
		widgetHeaderCell.mTitle.setText(getObjectData().getTitle());
		manageBorders(widgetHeaderCell, parameters);
		// The position is fixed at 0 with a count of 1, whatever columnPosition is.
		manageMargins(widgetHeaderCell, parameters, 0, 1, getObjectData().isOnlyVerticalMargins());
		// One gutter value is shared by all four sides; each side then takes either the full
		// gutter or zero.
		int gutterValue = UiUtilsExtKt.getDynamicGutter(parameters.mCommonGutter, GutterType.NORMAL, true);
		// With vertical-only margins the side borders are also removed, so the header spans edge
		// to edge.
		if (getObjectData().isOnlyVerticalMargins()) {
			((WHeaderCell) holder.getView()).hideSideBorders();
		}

		// For example, with only the top and bottom flags set and a gutter g, the title padding
		// becomes (0, g, 0, g).
		int paddingLeft = widgetItem.getShouldApplyPaddingLeft() ? gutterValue : 0;
		int paddingTop = widgetItem.getShouldApplyPaddingTop() ? gutterValue : 0;
		int paddingRight = widgetItem.getShouldApplyPaddingRight() ? gutterValue : 0;
		int paddingBottom = (widgetItem.getShouldApplyPaddingBottom()) ? gutterValue : 0;

		widgetHeaderCell.mTitle.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);


	}

	/**
	 * Left and right padding are always switched together; top and bottom each have their own
	 * setter.
	 */
	public void setShouldApplyHorizontalsPadding(boolean activated) {
		widgetItem.setShouldApplyPaddingLeft(activated);
		widgetItem.setShouldApplyPaddingRight(activated);
	}


	public void setShouldApplyPaddingTop(boolean activated) {
		widgetItem.setShouldApplyPaddingTop(activated);
	}

	public void setShouldApplyPaddingBottom(boolean activated) {
		widgetItem.setShouldApplyPaddingBottom(activated);
	}
}
