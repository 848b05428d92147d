package com.obvizo.v2.modules.interfaces;

import com.obvizo.recyclerindicator.GBRecyclerViewIndicator;
import com.obvizo.v2.core.widgets.GBWidgetItem;

/**
 * A module's widget indicators: the indicator of an item whose type code the module owns, null for
 * any other.
 */
public interface IWidgetsFactoryModule {

    GBRecyclerViewIndicator getWidgetIndicator(GBWidgetItem item);
}
