package com.obvizo.v2.core.common.viewgroups;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * ConstraintLayout that lays its children out right to left when set RTL.
 */
public class GBConstraintLayout extends ConstraintLayout {

    public GBConstraintLayout(Context context) {
        super(context);
    }

    public GBConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GBConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean getIsRtl() {
        return getLayoutDirection() == LAYOUT_DIRECTION_RTL;
    }

    public void setIsRtl(boolean isRtl) {
        setLayoutDirection(isRtl ? LAYOUT_DIRECTION_RTL : LAYOUT_DIRECTION_LTR);
    }
}
