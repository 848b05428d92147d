package com.obvizo.v2.core.common.viewgroups;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * RelativeLayout that lays its children out right to left when set RTL.
 */
public class GBRelativeLayout extends RelativeLayout {

    public GBRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIsRtl(boolean isRtl) {
        setLayoutDirection(isRtl ? LAYOUT_DIRECTION_RTL : LAYOUT_DIRECTION_LTR);
    }
}
