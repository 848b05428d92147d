/*
 * Adds no behaviour: each of its three constructors passes context, attributes and default style
 * straight to WidgetCommonCell, so a grid cell can be built in code or inflated.
 */
package com.obvizo.v2.core.widgets.common.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Base of the widget cells laid out as grid tiles.
 */
public abstract class WidgetGridCommonCell extends WidgetCommonCell {

    public WidgetGridCommonCell(Context context) {
        super(context);
    }

    public WidgetGridCommonCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WidgetGridCommonCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
