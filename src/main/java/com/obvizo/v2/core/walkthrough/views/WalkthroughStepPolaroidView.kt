/*
 * Polaroid walkthrough step that supplies its own layout. After the base constructor has bound the
 * views, it looks up the image container again and gives it a bottom margin of one dynamic gutter.
 */
package com.obvizo.v2.core.walkthrough.views

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.obvizo.v2.R
import com.obvizo.v2.core.common.utils.ui.getDynamicGutter
import com.obvizo.v2.core.common.utils.ui.setBottomMargin
import com.obvizo.v2.data.Settings

class WalkthroughStepPolaroidView : WalkthroughBaseView {

    /**
     * Called from the base constructor, so it returns a constant and uses no state of this class.
     */
    override fun getLayoutID(): Int = R.layout.walkthrough_polaroid_view

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        // This is the same gutter value the base constructor uses for the scroll view padding and
        // the title margin.
        val dynamicGutter = Settings.getGbsettingsGutter().getDynamicGutter()

        //Add extra margin below the image container, makes it look like a "polaroid"
        mStepImageContainer = findViewById<FrameLayout>(R.id.walkthrough_step_image_container).apply {
            setBottomMargin(dynamicGutter)
        }
    }
}
