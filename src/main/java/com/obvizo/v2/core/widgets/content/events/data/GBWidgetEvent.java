package com.obvizo.v2.core.widgets.content.events.data;

import com.obvizo.v2.core.data.models.content.GBEvent;
import com.obvizo.v2.core.widgets.GBWidgetItem;

/**
 * Widget item of an event: the event that the cell shows.
 */
public class GBWidgetEvent extends GBWidgetItem {

    private GBEvent event;

    private GBWidgetEvent() {}

    public GBEvent getEvent() {
        return event;
    }

    public void setEvent(GBEvent event) {
        this.event = event;
    }

    public static class Builder extends GBWidgetItem.Builder {

        public Builder(String groupId, int widgetItemType) {
            // The base builder keeps this instance, and setGBEvent reaches it again through
            // getCellConfigItem.
            super(new GBWidgetEvent(), groupId, widgetItemType);
        }

        public GBWidgetEvent.Builder setGBEvent(GBEvent event) {
            ((GBWidgetEvent) getCellConfigItem()).setEvent(event);
            return this;
        }
    }
}
