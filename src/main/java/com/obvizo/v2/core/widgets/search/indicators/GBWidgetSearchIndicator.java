package com.obvizo.v2.core.widgets.search.indicators;

import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.custom.indicators.GBWidgetHtmlClassicIndicator;

/**
 * Search widget. No loader of this program builds one; like the HTML widget it shows in the about
 * widget's text cell, the closest cell of its kind.
 */
public class GBWidgetSearchIndicator extends GBWidgetHtmlClassicIndicator {

    public GBWidgetSearchIndicator(GBWidgetItem widgetItem) {
        super(widgetItem);
    }
}
