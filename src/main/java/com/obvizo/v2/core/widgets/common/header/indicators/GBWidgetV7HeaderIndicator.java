package com.obvizo.v2.core.widgets.common.header.indicators;

import com.obvizo.v2.core.widgets.GBWidgetItem;

/**
 * Header of the story widgets (119): the widget's title as the list header shows it.
 */
public class GBWidgetV7HeaderIndicator extends GBWidgetHeaderListIndicator {

	public GBWidgetV7HeaderIndicator(GBWidgetItem widgetItem) {
		super(widgetItem);
	}
}
