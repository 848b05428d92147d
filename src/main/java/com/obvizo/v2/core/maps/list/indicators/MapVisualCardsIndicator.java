/*
 * Binds a place item to a visual card in a recycler list. getViewCell creates a wrap-content
 * VisualCardMetaCell and initCell leaves it alone. Each refreshCell fills the card through a new
 * MapVisualCardsFiller, then passes it to the item's universal helper.
 */
package com.obvizo.v2.core.maps.list.indicators;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.maps.list.fillers.MapVisualCardsFiller;
import com.obvizo.v2.core.meta.visual.VisualCardMetaCell;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetBaseIndicator;

/**
 * Visual card of a place (125): the card is filled as the loader filled it to measure it, then
 * sized by the item's universal helper.
 */
public class MapVisualCardsIndicator extends WidgetBaseIndicator {

    public MapVisualCardsIndicator(GBWidgetItem widgetItem) {
        super(widgetItem);
    }

    @Override
    public VisualCardMetaCell getViewCell(Context context, ViewGroup parent) {
        VisualCardMetaCell cell = new VisualCardMetaCell(context);
        cell.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        return cell;
    }

    @Override
    public void initCell(GBRecyclerViewHolder holder, CommonListCellBaseUIParameters uiParameters) {
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder holder, GBBaseRecyclerAdapter adapter, CommonListCellBaseUIParameters uiParameters, int position, int columnPosition) {
        super.refreshCell(holder, adapter, uiParameters, position, columnPosition);
        VisualCardMetaCell cell = (VisualCardMetaCell) holder.itemView;
        // Holds only while getUIParameters returns visual-card parameters; otherwise this cast
        // throws ClassCastException.
        VisualCardMetaCell.VisualCardMetaCellUIParameters params = (VisualCardMetaCell.VisualCardMetaCellUIParameters) uiParameters;

        // The filler's return value is dropped. For an item that is not a GBWidgetMap, the filler
        // returns null before touching the card, so the card keeps what it showed before;
        // isFirstItem changes nothing in how it fills.
        new MapVisualCardsFiller(cell).fillCellWithInfo(widgetItem, params, widgetItem.isFirstItem());
        widgetItem.getUniversalIndicatorHelper().refreshCell(cell, widgetItem, params);
    }

    @Override
    public CommonListCellBaseUIParameters getUIParameters(String sectionId) {
        // The sectionId is not used: every section gets the widget's universal parameters.
        return widgetItem.getUniversalUIParameters();
    }
}
