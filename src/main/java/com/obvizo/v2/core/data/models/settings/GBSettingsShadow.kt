/*
 * Holds shadow settings read from a JSON node and turns them into a GBUIShadow. The type and
 * position strings are mapped to GBUIShadow enums by private helpers, and the nested offset object
 * is parsed by GBSettingsOffset. Only the CUSTOM type carries offset, blur and opacity into the
 * result; preset levels pass just the enabled flag, type, position and color.
 */
package com.obvizo.v2.core.data.models.settings

import android.graphics.Color

import com.fasterxml.jackson.databind.JsonNode
import com.obvizo.gbuikit.styles.GBUIColor
import com.obvizo.gbuikit.styles.GBUIShadow
import com.obvizo.v2.data.Settings

import java.io.Serializable

class GBSettingsShadow : Serializable {

    /*
	 * Json Keys
	 */
    private val JSON_ENABLED = "enabled"
    private val JSON_TYPE = "type"
    private val JSON_POSITION = "position"
    private val JSON_COLOR = "color"
    private val JSON_OFFSET = "offset"
    private val JSON_BLUR = "blur"
    private val JSON_OPACITY = "opacity"

    // types
    private val SHADOW_LEVEL_1 = "level1"
    private val SHADOW_LEVEL_2 = "level2"
    private val SHADOW_LEVEL_3 = "level3"
    private val SHADOW_LEVEL_4 = "level4"
    private val SHADOW_CUSTOM = "custom"

    // position
    private val SHADOW_POSITION_EXTERNAL = "external"
    private val SHADOW_POSITION_INTERNAL = "internal"

    /**
     * Defaults used when a key is missing: a disabled external LEVEL1 black shadow with zero
     * offset, blur -1 and full opacity.
     */
    var type = GBUIShadow.ShadowLevels.LEVEL1
    var position = GBUIShadow.ShadowPosition.EXTERNAL
    var color = Color.parseColor("#000000")
    var offset = GBSettingsOffset()
    var blur = -1
    var opacity = 1.0f
    var isEnabled = false

    // ==========================================================================================
    // Constructors
    // ==========================================================================================


    constructor() {}

    constructor(shadowJsonObj: JsonNode?) {
        if (shadowJsonObj == null) {
            return
        }
        // A missing key keeps the shadow disabled.
        isEnabled = Settings.getBool(shadowJsonObj, JSON_ENABLED, isEnabled)

        val shadowTypeStr: String = Settings.getString(shadowJsonObj, JSON_TYPE, SHADOW_LEVEL_1)
        type = getTypeFromString(shadowTypeStr)

        val shadowPositionStr: String = Settings.getString(shadowJsonObj, JSON_POSITION, SHADOW_POSITION_EXTERNAL)
        position = getPositionFromString(shadowPositionStr)

        color = Settings.getColor(shadowJsonObj, JSON_COLOR, color)
        // The offset is always replaced by a new instance; if getObject gives null, the
        // GBSettingsOffset constructor leaves it at (0, 0).
        offset = GBSettingsOffset(Settings.getObject(shadowJsonObj, JSON_OFFSET))
        blur = Settings.getInt(shadowJsonObj, JSON_BLUR, blur)
        opacity = Settings.getFloat(shadowJsonObj, JSON_OPACITY, opacity)
    }

    constructor(shadow: GBSettingsShadow) {
        isEnabled = shadow.isEnabled
        type = shadow.type
        position = shadow.position
        color = shadow.color
        // The offset goes through its copy constructor, so the two shadows do not share one
        // mutable offset object.
        offset = GBSettingsOffset(shadow.offset)
        blur = shadow.blur
        opacity = shadow.opacity
    }

    // ==========================================================================================
    // Utils methods
    // ==========================================================================================

    private fun getTypeFromString(type: String): GBUIShadow.ShadowLevels {
        // Matching is exact and case-sensitive; any other string, for example "Level2", falls back
        // to LEVEL1.
        var shadowType = GBUIShadow.ShadowLevels.LEVEL1
        shadowType = if (type == SHADOW_LEVEL_1) {
            GBUIShadow.ShadowLevels.LEVEL1
        } else if (type == SHADOW_LEVEL_2) {
            GBUIShadow.ShadowLevels.LEVEL2
        } else if (type == SHADOW_LEVEL_3) {
            GBUIShadow.ShadowLevels.LEVEL3
        } else if (type == SHADOW_LEVEL_4) {
            GBUIShadow.ShadowLevels.LEVEL4
        } else if (type == SHADOW_CUSTOM) {
            GBUIShadow.ShadowLevels.CUSTOM
        } else {
            GBUIShadow.ShadowLevels.LEVEL1
        }
        return shadowType
    }

    /**
     * Only the exact string "internal" gives INTERNAL; every other value, including an unknown
     * one, gives EXTERNAL.
     */
    private fun getPositionFromString(type: String): GBUIShadow.ShadowPosition {
        return if (type == SHADOW_POSITION_INTERNAL) {
            GBUIShadow.ShadowPosition.INTERNAL
        } else {
            GBUIShadow.ShadowPosition.EXTERNAL
        }
    }

    /**
     * For a non-custom type, offset, blur and opacity are dropped even if the JSON set them, so
     * editing them has no effect unless type is CUSTOM.
     */
    fun toGBUIShadow(): GBUIShadow {
        return if (type === GBUIShadow.ShadowLevels.CUSTOM) {
            GBUIShadow(isEnabled, position, GBUIColor(color), offset.toGBUIOffset(), blur, opacity)
        } else {
            GBUIShadow(isEnabled, type, position, GBUIColor(color))
        }
    }
}
