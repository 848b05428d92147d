package com.obvizo.v2.core.widgets;

import android.content.Context;

import com.obvizo.recyclerindicator.GBBaseAdapterConfigs;
import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerViewIndicator;

/**
 * Adapter of the list nested in a banner widget: shows the banner's items through the indicators
 * that WidgetIndicatorFactory gives them. It remembers which widget's items it holds, so that a
 * banner refreshed for the same widget keeps its data and scroll position.
 */
public class WidgetBannerRecyclerViewAdapter extends GBBaseRecyclerAdapter<GBWidgetItem> {

    /** Empty until the banner first loads its items: differs from every widget id. */
    private String mCurrentWidgetId = "";

    public WidgetBannerRecyclerViewAdapter(Context context, GBBaseAdapterConfigs configs, String widgetId) {
        super(context, configs, widgetId);
    }

    public String getCurrentWidgetId() {
        return mCurrentWidgetId;
    }

    public void setCurrentWidgetId(String currentWidgetId) {
        mCurrentWidgetId = currentWidgetId;
    }

    @Override
    protected GBRecyclerViewIndicator getIndicator(GBWidgetItem item) {
        return WidgetIndicatorFactory.getWidgetIndicator(item);
    }
}
