package com.obvizo.v2.core.widgets.social.indicators;

import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.custom.indicators.GBWidgetHtmlClassicIndicator;

/**
 * Social widget. No loader of this program builds one; like the HTML widget it shows in the about
 * widget's text cell, the closest cell of its kind.
 */
public class GBWidgetSocialClassicIndicator extends GBWidgetHtmlClassicIndicator {

    public GBWidgetSocialClassicIndicator(GBWidgetItem widgetItem) {
        super(widgetItem);
    }
}
