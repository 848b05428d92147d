/*
 * A widget item that carries a list of child widget items and a height. It is built through a
 * builder that reuses the parent builder and casts its item back to this type.
 */
package com.obvizo.v2.core.widgets;

import java.util.ArrayList;
import java.util.List;

public class GBWidgetMapViewItem extends GBWidgetItem {
    private List<GBWidgetItem> widgetItemsList;
    private int widgetHeight;

    /**
     * Private, so instances come only from Builder. The list starts empty and the height at 0.
     */
    private GBWidgetMapViewItem() {
        super();
        this.widgetItemsList = new ArrayList<>();
        this.widgetHeight = 0;
    }

    public List<GBWidgetItem> getWidgetItemsList() {
        return widgetItemsList;
    }

    /**
     * Appends and does not replace: calling this with [a] and then [b] leaves [a, b]. A null
     * argument makes addAll throw.
     */
    public void setWidgetItemsList(List<GBWidgetItem> list) {
        this.widgetItemsList.addAll(list);
    }

    public int getWidgetHeight() {
        return widgetHeight;
    }

    public void setWidgetHeight(int widgetHeight) {
        this.widgetHeight = widgetHeight;
    }

    public static class Builder extends GBWidgetItem.Builder{

        public Builder(String groupId, int widgetItemType) {
            super(new GBWidgetMapViewItem(), groupId, widgetItemType);
        }

        /**
         * The cast holds because this Builder's constructor always passes a GBWidgetMapViewItem to
         * the parent builder.
         */
        public Builder setWidgetItemsList(List<GBWidgetItem> widgetItemsList) {
            ((GBWidgetMapViewItem)getCellConfigItem()).setWidgetItemsList(widgetItemsList);
            return this;
        }

        public Builder setWidgetHeight(int widgetHeight) {
            ((GBWidgetMapViewItem)getCellConfigItem()).setWidgetHeight(widgetHeight);
            return this;
        }
    }
}
