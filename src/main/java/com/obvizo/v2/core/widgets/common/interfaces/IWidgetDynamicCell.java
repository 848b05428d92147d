package com.obvizo.v2.core.widgets.common.interfaces;

/**
 * A widget cell whose content changes on its own: told to reload it once the cell is bound.
 */
public interface IWidgetDynamicCell {

    void notifyDataSetChanged();
}
