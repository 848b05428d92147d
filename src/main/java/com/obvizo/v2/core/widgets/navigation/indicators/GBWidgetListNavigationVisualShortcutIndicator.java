package com.obvizo.v2.core.widgets.navigation.indicators;

import com.obvizo.v2.core.widgets.GBWidgetItem;

/**
 * Cell indicator used for WidgetNavigation on the Visual Shortcut Design: the rows of the
 * Shortcuts Design.<br/>
 */
public class GBWidgetListNavigationVisualShortcutIndicator extends GBWidgetListNavigationShortcutsIndicator {

    public GBWidgetListNavigationVisualShortcutIndicator(GBWidgetItem widgetItem) {
        super(widgetItem);
    }
}
