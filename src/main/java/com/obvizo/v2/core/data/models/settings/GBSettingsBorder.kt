/*
 * Holds border settings (color, size and a drawn flag for each of the four sides) read from a JSON
 * node and turns the side flags into a GBBorderInfo. Each JSON constructor starts from the field
 * defaults and passes them as fallbacks to the Settings getters, so only keys found in the node
 * change a value; the copy constructor duplicates every field.
 */
package com.obvizo.v2.core.data.models.settings

import com.fasterxml.jackson.databind.JsonNode
import com.obvizo.v2.core.common.views.background.data.GBBorderInfo
import com.obvizo.v2.data.Settings

import java.io.Serializable

class GBSettingsBorder : Serializable {


    private val JSON_COLOR = "color"
    private val JSON_SIZE = "size"
    private val JSON_LEFT = "left"
    private val JSON_TOP = "top"
    private val JSON_RIGHT = "right"
    private val JSON_BOTTOM = "bottom"


    var size = 1

    var left = true
        private set

    var top = true
        private set

    var right = true
        private set

    var bottom = true
        private set
    var color = 0


    constructor() {}

    /**
     * A null node keeps the defaults: every side drawn, size 1, color 0.
     */
    constructor(border: JsonNode?) {
        if (border == null) return
        color = Settings.getColor(border, JSON_COLOR, color)
        size = Settings.getInt(border, JSON_SIZE, size)
        left = Settings.getBool(border, JSON_LEFT, left)
        top = Settings.getBool(border, JSON_TOP, top)
        right = Settings.getBool(border, JSON_RIGHT, right)
        bottom = Settings.getBool(border, JSON_BOTTOM, bottom)

    }

    /**
     * With a node, the given default border is not read and the field defaults serve as fallbacks;
     * with null, only color and size come from the default, and the four sides stay true.
     */
    constructor(border: JsonNode?, defaultGBSettingsBorder: GBSettingsBorder) {
        if (border != null) {
            color = Settings.getColor(border, JSON_COLOR, color)
            size = Settings.getInt(border, JSON_SIZE, size)
            left = Settings.getBool(border, JSON_LEFT, left)
            top = Settings.getBool(border, JSON_TOP, top)
            right = Settings.getBool(border, JSON_RIGHT, right)
            bottom = Settings.getBool(border, JSON_BOTTOM, bottom)
        } else {
            // Apply default border values
            color = defaultGBSettingsBorder.color
            size = defaultGBSettingsBorder.size
        }
    }

    constructor(border: GBSettingsBorder) {
        color = border.color
        size = border.size
        left = border.left
        top = border.top
        right = border.right
        bottom = border.bottom
    }

    /**
     * Only the side flags go into the result; color and size are left for callers to read
     * directly.
     */
    fun generateBorderInfo(): GBBorderInfo {
        return GBBorderInfo(left, top, right, bottom)
    }

}
