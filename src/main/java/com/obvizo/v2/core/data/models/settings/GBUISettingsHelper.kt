package com.obvizo.v2.core.data.models.settings

import com.obvizo.gbuikit.styles.GBUIShape

/**
 * Turns settings models into the gbuikit styles that draw them.
 */
object GBUISettingsHelper {

    fun buildGBUIShape(shape: GBSettingsShape): GBUIShape = shape.toGBUIShape()
}
