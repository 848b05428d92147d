package com.obvizo.gbuikit.utils

import android.content.Context
import android.graphics.Outline
import android.graphics.RectF
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import com.obvizo.gbuikit.drawing.data.GBUIShapeInfo
import com.obvizo.gbuikit.styles.GBUIShape

object GBUiUtils {

    /**
     * Corner radius in pixels. A ROUND shape gives the largest radius, which drawing clamps to
     * half the view's side.
     */
    fun getRadiusForShape(context: Context, shape: GBUIShape): Float {
        return when (shape.type) {
            GBUIShape.ShapeType.SHARP -> 0f
            GBUIShape.ShapeType.ROUND -> Int.MAX_VALUE.toFloat()
            GBUIShape.ShapeType.ROUNDED, GBUIShape.ShapeType.CUSTOM -> shape.radius * context.resources.displayMetrics.density
        }
    }

    /**
     * Outline of a view cut to the shape on the flagged sides: a corner is rounded when both of
     * its sides are, so with the left and right flags on, the top flag rounds the two top corners.
     */
    fun createShapeOutlineProvider(
        context: Context, shape: GBUIShape,
        left: Boolean = true, top: Boolean = true, right: Boolean = true, bottom: Boolean = true
    ): ViewOutlineProvider =
        createShapeOutlineProvider(context, shape, GBUIShapeInfo(left && top, top && right, bottom && left, right && bottom))

    /**
     * Outline of a view cut to the shape on the corners that the shape info names.
     */
    fun createShapeOutlineProvider(context: Context, shape: GBUIShape, corners: GBUIShapeInfo): ViewOutlineProvider {
        val radius = getRadiusForShape(context, shape)
        return object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                val rect = RectF(0f, 0f, view.width.toFloat(), view.height.toFloat())
                val all = corners.topLeft && corners.topRight && corners.bottomLeft && corners.bottomRight
                val none = !(corners.topLeft || corners.topRight || corners.bottomLeft || corners.bottomRight)
                if (all || none) {
                    // A round rect outline can clip on every version; a path one only lately.
                    val r = if (all) minOf(radius, rect.width() / 2, rect.height() / 2) else 0f
                    outline.setRoundRect(0, 0, view.width, view.height, r)
                } else if (Build.VERSION.SDK_INT >= 30) {
                    outline.setPath(corners.createPath(rect, radius))
                } else {
                    @Suppress("DEPRECATION")
                    outline.setConvexPath(corners.createPath(rect, radius))
                }
            }
        }
    }

    /**
     * Turns the clipping of children and of padding on or off on every parent of the view, up to
     * the root, so that what the view draws past its bounds (a shadow, a border) shows or not.
     */
    fun setAllParentsClips(view: View, enabled: Boolean) {
        var parent = view.parent
        while (parent is ViewGroup) {
            parent.clipChildren = enabled
            parent.clipToPadding = enabled
            parent = parent.parent
        }
    }
}
