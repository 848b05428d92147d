/*
 * Base layout for one walkthrough step. Each subclass supplies the layout resource, and the
 * constructor inflates it into this ConstraintLayout, makes it fill its parent, and binds the
 * scroll view, content container, image container, title and description. RTL direction and a
 * dynamic gutter read from Settings are applied while binding: the gutter pads the scroll view on
 * both sides and is set as the title's bottom margin. The animation helpers act only when the
 * image container's first child is a GBAnimatedView. updateViewInsets later replaces the scroll
 * view's top and bottom margins.
 */
package com.obvizo.v2.core.walkthrough.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ScrollView
import androidx.constraintlayout.widget.ConstraintLayout
import com.obvizo.v2.R
import com.obvizo.v2.core.common.animations.AnimatedViewsUtils.GBAnimatedView
import com.obvizo.v2.core.common.utils.ui.getDynamicGutter
import com.obvizo.v2.core.common.utils.ui.setBottomMargin
import com.obvizo.v2.core.common.utils.ui.setPaddingLeft
import com.obvizo.v2.core.common.utils.ui.setPaddingRight
import com.obvizo.v2.core.common.viewgroups.GBLinearLayout
import com.obvizo.v2.core.common.views.GBTextView
import com.obvizo.v2.core.data.models.GBMargin
import com.obvizo.v2.data.Settings

abstract class WalkthroughBaseView : ConstraintLayout {

    var mStepContentContainer: GBLinearLayout
    var mStepImageContainer: FrameLayout
    var mStepTitle: GBTextView
    var mStepDescription: GBTextView
    var mStepContentScrollView: ScrollView
    /**
     * Stays -1 until a non-negative value is set. Negative values are ignored: after setting 3 and
     * then -2, the position is still 3.
     */
    public var mViewPosition: Int = -1
        set(value) {
            if (value >= 0) {
                field = value
            }
        }

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        // getLayoutID runs inside the superclass constructor, before any subclass property
        // initializer or constructor body. A subclass must therefore return a value that does not
        // depend on its own state.
        LayoutInflater.from(context).inflate(getLayoutID(), this, true)
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)

        val isRTL = Settings.getGbsettingsIsrtl()
        val dynamicGutter = Settings.getGbsettingsGutter().getDynamicGutter()

        // Every subclass layout must contain the walkthrough step ids looked up below, because the
        // views are held in non-null properties.
        mStepContentScrollView = findViewById<ScrollView>(R.id.walkthrough_step_scrollview).apply {
                setPaddingLeft(dynamicGutter)
                setPaddingRight(dynamicGutter)
        }

        mStepContentContainer = findViewById<GBLinearLayout>(R.id.walkthrough_step_content).apply {
            setIsRtl(isRTL)
        }

        mStepImageContainer = findViewById<FrameLayout>(R.id.walkthrough_step_image_container)

        mStepTitle = findViewById<GBTextView>(R.id.walkthrough_step_title).apply {
            setBottomMargin(dynamicGutter)
            setIsRtl(isRTL)
        }

        mStepDescription = findViewById<GBTextView>(R.id.walkthrough_step_description).apply {
            setIsRtl(isRTL)
        }
    }

    abstract fun getLayoutID(): Int

    /**
     * Restarts the step image animation, if the image is animated
     */
    fun startImageAnimation() {
        // Does nothing when the first child of the image container is not animated or the
        // container is empty.
        getStepAnimatedView()?.restartGBAnimation()
    }

    /**
     * Pauses the step image animation and resets its progress, if the image is animated
     */
    fun stopImageAnimation() {
        getStepAnimatedView()?.apply {
            pauseGBAnimation()
            resetProgressGBAnimation()
        }
    }

    //<-------------------------- UTILS ---------------------------->
    /**
     * @return Returns the first child of the image container if it is an animated view, null otherwise
     */
    private fun getStepAnimatedView(): GBAnimatedView? {
        // Only the child at index 0 is checked. getChildAt returns null for an empty container,
        // which also yields null here.
        return mStepImageContainer.getChildAt(0)?.let { view ->
             return@let if (view is GBAnimatedView) view  else null
        }
    }

    /**
     * Assigns extra top and bottom margins to the step content view
     */
    fun updateViewInsets(gbMargin: GBMargin) {
        (mStepContentScrollView.layoutParams as MarginLayoutParams).apply {
            topMargin = gbMargin.marginTop
            bottomMargin = gbMargin.marginBottom
            // Assigning the params back makes the view request a new layout. Only changing the
            // fields would not apply the new margins.
            mStepContentScrollView.layoutParams = this
        }
    }
}
