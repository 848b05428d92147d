/*
 * A widget item holding one GBMaps place. Because the constructor is private, it is made only
 * through its Builder.
 */
package com.obvizo.v2.core.widgets.content.maps.data;

import com.obvizo.v2.core.data.models.content.GBMaps;
import com.obvizo.v2.core.widgets.GBWidgetItem;

public class GBWidgetMap extends GBWidgetItem {

    private GBMaps place;

    private GBWidgetMap() {
    }

    public GBMaps getPlace() {
        return place;
    }

    public void setPlace(GBMaps place) {
        this.place = place;
    }


    public static class Builder extends GBWidgetItem.Builder {

        public Builder(String widgetId, int type) {
            super(new GBWidgetMap(), widgetId, type);
        }

        public Builder setPlace(GBMaps place) {
            ((GBWidgetMap) getCellConfigItem()).setPlace(place);
            return this;
        }
    }
}
