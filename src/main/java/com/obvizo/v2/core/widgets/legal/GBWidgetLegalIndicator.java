package com.obvizo.v2.core.widgets.legal;

import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.custom.indicators.GBWidgetHtmlClassicIndicator;

/**
 * Legal widget. No loader of this program builds one; like the HTML widget it shows in the about
 * widget's text cell, the closest cell of its kind.
 */
public class GBWidgetLegalIndicator extends GBWidgetHtmlClassicIndicator {

    public GBWidgetLegalIndicator(GBWidgetItem widgetItem) {
        super(widgetItem);
    }
}
