package com.obvizo.gbuikit.drawing.data

import android.graphics.Path
import android.graphics.RectF

/**
 * Which corners of a view take its shape; the others stay square.
 */
open class GBUIShapeInfo(
    val topLeft: Boolean = true,
    val topRight: Boolean = true,
    val bottomLeft: Boolean = true,
    val bottomRight: Boolean = true,
) {

    /**
     * The outline of rect with these corners rounded by radius, which is kept to half the
     * shortest side.
     */
    fun createPath(rect: RectF, radius: Float): Path {
        val r = minOf(radius, rect.width() / 2, rect.height() / 2)
        fun corner(rounded: Boolean) = if (rounded) r else 0f
        val radii = floatArrayOf(
            corner(topLeft), corner(topLeft), corner(topRight), corner(topRight),
            corner(bottomRight), corner(bottomRight), corner(bottomLeft), corner(bottomLeft)
        )
        return Path().apply { addRoundRect(rect, radii, Path.Direction.CW) }
    }
}
