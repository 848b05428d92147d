/*
 * Displays an image whose shape and shadow come either from an outline provider or from a
 * background helper. setShape crops the image to a generated outline. manageShape and manageShadow
 * instead switch clipping off and hand drawing to the helper. The helper gets the view's bounds in
 * onLayout and paints its layers in onDraw and onDrawForeground.
 */
package com.obvizo.gbuikit.components.thumbnail

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.obvizo.gbuikit.drawing.data.GBUIShapeInfo
import com.obvizo.gbuikit.drawing.helpers.GBUIBackgroundDrawHelper
import com.obvizo.gbuikit.styles.GBUIShadow
import com.obvizo.gbuikit.styles.GBUIShape
import com.obvizo.gbuikit.utils.GBUiUtils

/**
 * Simple class that represents a thumbnail image with universal properties (shadow, shape..etc).
 */
class GBUIThumbnail @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatImageView(context, attrs, defStyleAttr) {
    init {
        // Clipping is on by default, so an outline set through setShape crops the image without
        // any further call.
        clipToOutline = true
    }

    /**
     * Helper to handle universal background properties (shadow, shape).
     */
    private val backgroundHelper = GBUIBackgroundDrawHelper()

    /**
     * The setter does not request a layout, so a change only applies at the next measure pass.
     */
    private var isSquareSizeEnabled: Boolean = false

    fun setSquareSizeEnabled(squareSizeEnabled: Boolean) {
        isSquareSizeEnabled = squareSizeEnabled
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (isSquareSizeEnabled) {
            // The height spec is ignored: a width spec of 300 px gives a 300 x 300 view, whatever
            // mode the spec carries.
            val size = MeasureSpec.getSize(widthMeasureSpec)
            setMeasuredDimension(size, size)
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    /**
     * Apply the specified given shape to the image view.
     */
    fun setShape(shape: GBUIShape, onLeft: Boolean, onTop: Boolean, onRight: Boolean, onBottom: Boolean) =
        with(GBUiUtils) {
            // This only replaces the outline provider; the image is cropped only while
            // clipToOutline is still true, so a later call to manageShape or manageShadow stops
            // the cropping.
            outlineProvider = createShapeOutlineProvider(context, shape, onLeft, onTop, onRight, onBottom)
        }

    /**
     * Apply the specified [shape] to the image view.
     * @param shapeInfo parameter that specifies some information about the shape to be stylized.
     */
    fun manageShape(shape: GBUIShape, shapeInfo: GBUIShapeInfo) {
        // Clipping is turned off so drawing is no longer cropped to the outline, and the helper's
        // shape controls what is painted instead.
        clipToOutline = false
        with(backgroundHelper) {
            setShape(shape)
            setShapeInfo(shapeInfo)
        }
    }

    fun manageShadow(shadow: GBUIShadow, shape: GBUIShape) {
        // As in manageShape, clipping is dropped so the helper's shadow is not cropped by the
        // outline.
        clipToOutline = false
        backgroundHelper.setShadow(shadow, shape)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // This runs after super.onLayout so the helper reads this view's final bounds.
        backgroundHelper.onLayout(this)
    }

    override fun onDraw(canvas: Canvas) {
        // The helper decides when the ImageView's own image is drawn by calling drawParentClass,
        // so its background layers can be ordered around the image.
        backgroundHelper.onDraw(
            canvas,
            drawParentClass = { super.onDraw(canvas) },
        )
    }

    override fun onDrawForeground(canvas: Canvas) {
        super.onDrawForeground(canvas)
        // Helper layers are painted after the standard foreground, so they sit on top of it.
        backgroundHelper.onDrawForeground(canvas)
    }
}
