package com.obvizo.v2.core.widgets;

import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerViewHolder;
import com.obvizo.recyclerindicator.GBRecyclerViewIndicator;
import com.obvizo.v2.core.common.cell_parameters.UniversalWidgetUIParameters;
import com.obvizo.v2.core.common.indicators.universal.helpers.GBUniversalIndicatorHelper;
import com.obvizo.v2.core.common.views.cells.universal.UniversalCell;

/**
 * Binds one GBWidgetItem to a universal grenadine cell. The cell is set up with the universal UI
 * parameters that the loader put on the item; on every bind it gets the item's click listener and
 * is laid out by the item's universal helper or, without one, given the widget margins and
 * paddings that the item asks for.
 */
public abstract class GBWidgetUniversalGrenadineIndicator<D extends GBWidgetItem, P extends UniversalWidgetUIParameters, V extends UniversalCell<P>>
        extends GBRecyclerViewIndicator<V, D, P> {

    private static final GBUniversalIndicatorHelper DEFAULT_HELPER = new GBUniversalIndicatorHelper(true, true);

    public GBWidgetUniversalGrenadineIndicator(D widgetItem) {
        super(widgetItem);
        setViewWidth(widgetItem.getSpanWidth());
        setRankPositionList(widgetItem.getGroupRankPosition());
        setRankChildListPosition(widgetItem.getGroupChildPosition());
        setGroupId(widgetItem.getGroupId());
    }

    @Override
    public String getUIParamsId() {
        return getViewType() + getObjectData().getGroupId();
    }

    @Override
    public void initCell(GBRecyclerViewHolder<V> holder, P uiParameters) {
        holder.getView().initUI(uiParameters);
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder<V> holder, GBBaseRecyclerAdapter adapter, P uiParameters, int position, int columnPosition) {
        holder.itemView.setOnClickListener(getObjectData().getClickListener());
        GBUniversalIndicatorHelper helper = getObjectData().getUniversalIndicatorHelper();
        (helper != null ? helper : DEFAULT_HELPER).refreshCell(holder.itemView, getObjectData(), uiParameters);
    }

    @Override
    @SuppressWarnings("unchecked")
    public P getUIParameters(String sectionId) {
        return (P) getObjectData().getUniversalUIParameters();
    }
}
