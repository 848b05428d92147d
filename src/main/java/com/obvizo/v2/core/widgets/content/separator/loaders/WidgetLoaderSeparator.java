/*
 * Supplies the separator widget's single item. There is no data to fetch, so selfInit is empty.
 * Building the list only resets it to one item with top and bottom margins enabled, then notifies
 * listeners. It also opts out of the header top border and the global background.
 */
package com.obvizo.v2.core.widgets.content.separator.loaders;

import android.content.Context;

import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetLoader;

/**
 * Loader class for the Separator cell
 */
public class WidgetLoaderSeparator extends WidgetLoader {

    public WidgetLoaderSeparator(Context context, String loaderId, WidgetLoaderListener listener) {
        super(context, loaderId, listener);
    }

    @Override
    public void selfInit() {
        //nothing needed here
    }

    @Override
    public void buildGBWidgetItems() {
        // Clearing first means repeated builds always leave exactly one item, not a growing list
        // of copies.
        mWidgetItems.clear();

        mWidgetItems.add(new GBWidgetItem.Builder(mWidgetId, 90)
                .setShouldApplyMarginTop(true)
                .setShouldApplyMarginBottom(true)
                .setSpanWidth(1.0f)
                .build());

        // Listeners are notified only after the list has been rebuilt, so they read the new single
        // item.
        notifyDataRefreshed();
    }
    
    @Override
    protected boolean applyTopBorderToHeader() {
        return false;
    }

    @Override
    protected boolean isSupportingGlobalBackground() {
        return false;
    }
}
