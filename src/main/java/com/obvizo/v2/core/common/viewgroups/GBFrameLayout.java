/*
 * FrameLayout that exposes its layout direction as an isRtl flag, with no field of its own:
 * setIsRtl writes the platform layout direction and getIsRtl reads the direction back from the
 * view.
 */
package com.obvizo.v2.core.common.viewgroups;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * FrameLayout that lays its children out right to left when set RTL.
 */
public class GBFrameLayout extends FrameLayout {

    public GBFrameLayout(Context context) {
        super(context);
    }

    public GBFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GBFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean getIsRtl() {
        return getLayoutDirection() == LAYOUT_DIRECTION_RTL;
    }

    public void setIsRtl(boolean isRtl) {
        // False sets LTR outright instead of inheriting the parent's direction.
        setLayoutDirection(isRtl ? LAYOUT_DIRECTION_RTL : LAYOUT_DIRECTION_LTR);
    }
}
