package com.obvizo.v2.core.widgets.content.events.loaders;

import android.content.Context;

import com.obvizo.v2.core.data.models.content.GBEvent;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.widgets.WidgetLoader;
import com.obvizo.v2.core.widgets.WidgetLoaderContent;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Base of the event widgets, which show only the events that are not over.
 */
public abstract class BaseWidgetLoaderEvent extends WidgetLoaderContent {

    public BaseWidgetLoaderEvent(Context context, String widgetId, WidgetLoader.WidgetLoaderListener listener) {
        super(context, widgetId, listener);
    }

    /**
     * The items without the events that ended before now (or started before now, for an event
     * without end date), in their order.
     */
    protected List<GBItem> filterOldEvents(List<GBItem> items) {
        Date now = new Date();
        List<GBItem> upcoming = new ArrayList<>();
        for (GBItem item : items) {
            if (item instanceof GBEvent) {
                GBEvent event = (GBEvent) item;
                Date end = event.getEndDate() != null ? event.getEndDate() : event.getStartDate();
                if (end != null && end.before(now)) {
                    continue;
                }
            }
            upcoming.add(item);
        }
        return upcoming;
    }

    /**
     * The widget shows up to its number of items among the events that are not over.
     */
    @Override
    protected List<GBItem> getShownItems(List<GBItem> items) {
        return super.getShownItems(filterOldEvents(items));
    }
}
