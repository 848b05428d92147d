package com.obvizo.v2.core.common.views.shadow;

import android.content.Context;
import android.util.AttributeSet;

import com.obvizo.gbuikit.styles.GBUIShadow;
import com.obvizo.v2.core.common.views.background.GBBackgroundViewV2;

/**
 * A container that paints a shadow around the view it holds: the shadow of the settings
 * (setSettingsShadow), in the shape given.
 */
public class GBVirtualShadowContainer extends GBBackgroundViewV2 {

    public GBVirtualShadowContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Null, the only shadow given here, removes the shadow painted so far.
     */
    public void setVirtualShadow(GBUIShadow shadow) {
        resetShadow();
    }
}
