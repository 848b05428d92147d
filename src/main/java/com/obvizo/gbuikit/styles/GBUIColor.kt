package com.obvizo.gbuikit.styles

import android.graphics.Color

/**
 * An ARGB colour; transparent when none is given.
 */
class GBUIColor(val color: Int = Color.TRANSPARENT) {

    fun isTransparent(): Boolean = Color.alpha(color) == 0

    fun toInt(): Int = color
}
