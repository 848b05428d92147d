package com.obvizo.v2.core.widgets.content.maps.loaders;

import android.content.Context;

import com.obvizo.v2.core.widgets.WidgetLoader;
import com.obvizo.v2.core.widgets.WidgetLoaderContent;

/**
 * Base of the place widgets. Places come with their distance from the content source, so they
 * are loaded like any content.
 */
public abstract class WidgetLoaderMapBase extends WidgetLoaderContent {

    public WidgetLoaderMapBase(Context context, String widgetId, WidgetLoader.WidgetLoaderListener listener) {
        super(context, widgetId, listener);
    }
}
