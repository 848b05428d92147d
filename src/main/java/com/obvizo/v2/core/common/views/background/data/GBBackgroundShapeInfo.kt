package com.obvizo.v2.core.common.views.background.data

import com.obvizo.gbuikit.drawing.data.GBUIShapeInfo

/**
 * Which corners of a cell background take the settings shape: the first two are the top corners,
 * the last two the bottom ones.
 */
class GBBackgroundShapeInfo(
    topLeft: Boolean = true,
    topRight: Boolean = true,
    bottomLeft: Boolean = true,
    bottomRight: Boolean = true,
) : GBUIShapeInfo(topLeft, topRight, bottomLeft, bottomRight) {

    fun toGBUIShapeInfo(): GBUIShapeInfo = this

    companion object {
        /** No corner takes the shape. */
        @JvmField
        val asNoShape = GBBackgroundShapeInfo(false, false, false, false)
    }
}
