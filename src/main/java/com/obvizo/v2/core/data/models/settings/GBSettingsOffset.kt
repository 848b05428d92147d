/*
 * Holds an x/y offset that is read from the "x" and "y" JSON keys (0 when absent), copied from
 * another instance, or turned into a GBUIOffset.
 */
package com.obvizo.v2.core.data.models.settings

import com.fasterxml.jackson.databind.JsonNode
import com.obvizo.gbuikit.styles.GBUIOffset
import com.obvizo.v2.data.Settings

import java.io.Serializable

class GBSettingsOffset : Serializable {

    /*
	 * Json Keys
	 */
    private val JSON_X = "x"
    private val JSON_Y = "y"

    var x = 0
    var y = 0

    constructor() {}


    /**
     * A null node leaves the offset at (0, 0).
     */
    constructor(offset: JsonNode?) {
        if (offset == null) return
        x = Settings.getInt(offset, JSON_X, x)
        y = Settings.getInt(offset, JSON_Y, y)
    }

    constructor(gbSettingsOffset: GBSettingsOffset) {
        x = gbSettingsOffset.x
        y = gbSettingsOffset.y
    }

    fun toGBUIOffset(): GBUIOffset {
        return GBUIOffset(x, y)
    }
}
