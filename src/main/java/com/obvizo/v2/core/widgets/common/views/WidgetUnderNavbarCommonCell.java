package com.obvizo.v2.core.widgets.common.views;

import android.content.Context;

/**
 * Base of the widget cells that may start under a see-through navbar.
 */
public abstract class WidgetUnderNavbarCommonCell extends WidgetCommonCell {

    public WidgetUnderNavbarCommonCell(Context context) {
        super(context);
    }

    /**
     * Set on every refresh from the item: whether this cell begins under the navbar.
     */
    public void initNavbarRules(boolean shouldBeginUnderNavbar) {
        mIsUnderNavbar = shouldBeginUnderNavbar;
    }
}
