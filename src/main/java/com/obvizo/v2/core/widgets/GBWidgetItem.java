/*
 * Holds the configuration of one widget cell. It adds an item type, a display type and widget UI
 * parameters to the shared cell configuration. Its builder sets the group id and item type on a
 * new item, or on an item that a subclass builder supplies.
 */
package com.obvizo.v2.core.widgets;

import com.obvizo.v2.core.data.models.config.GBCellConfigItem;

public class GBWidgetItem extends GBCellConfigItem{

    private int widgetItemType;
    private int widgetDisplayType;
    private WidgetCommonBaseUIParameters widgetUiParameters;

    /* Getters setters */
     public int getWidgetItemType() {
        return widgetItemType;
    }
    public void setWidgetItemType(int widgetItemType) {
        this.widgetItemType = widgetItemType;
    }
    public int getWidgetDisplayType() {
        return widgetDisplayType;
    }
    public void setWidgetDisplayType(int widgetDisplayType) {
        this.widgetDisplayType = widgetDisplayType;
    }
    public WidgetCommonBaseUIParameters getWidgetUiParameters() {
        return widgetUiParameters;
    }
    /**
     * Builder.setWidgetUiParameters calls this setter. It writes the same field that
     * getWidgetUiParameters returns.
     */
    public void setWidgetUiParams(WidgetCommonBaseUIParameters widgetUiParams) {
        this.widgetUiParameters = widgetUiParams;
    }

    public static class Builder extends GBCellConfigItem.AbsBuilder<GBWidgetItem> {

        /**
         * Starts from a new GBWidgetItem and sets the item type and group id before any chained
         * setter runs.
         */
        public Builder(String groupId, int widgetItemType) {
            super(new GBWidgetItem());
            getCellConfigItem().setWidgetItemType(widgetItemType);
            getCellConfigItem().setGroupId(groupId);
        }

        /**
         * Lets a subclass builder pass its own instance, as GBWidgetMapViewItem.Builder does. The
         * group id and item type are then set on that object instead of a plain GBWidgetItem.
         */
        public Builder(GBWidgetItem item, String groupId, int widgetItemType) {
            super(item);
            getCellConfigItem().setWidgetItemType(widgetItemType);
            getCellConfigItem().setGroupId(groupId);
        }

        public Builder setWidgetUiParameters(WidgetCommonBaseUIParameters widgetUiParameters) {
            getCellConfigItem().setWidgetUiParams(widgetUiParameters);
            return this;
        }

        public Builder setDisplayType(int displayType) {
            getCellConfigItem().setWidgetDisplayType(displayType);
            return this;
        }
    }
}
