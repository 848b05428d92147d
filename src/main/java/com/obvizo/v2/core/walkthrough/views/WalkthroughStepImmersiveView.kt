/*
 * Walkthrough step view that differs from its base only in the layout id it returns; each
 * constructor chains down to the base's three-argument one.
 */
package com.obvizo.v2.core.walkthrough.views

import android.content.Context
import android.util.AttributeSet
import com.obvizo.v2.R

class WalkthroughStepImmersiveView : WalkthroughBaseView {

    override fun getLayoutID(): Int = R.layout.walkthrough_immersive_view

    /**
     * WalkthroughImmersivePagerAdapter creates each step view through this one, which passes null
     * attributes and default style 0.
     */
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)
}
