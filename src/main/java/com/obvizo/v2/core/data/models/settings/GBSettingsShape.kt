/*
 * Holds a shape type and radius read from JSON and resolves them into a GBUIShape or a pixel or dp
 * radius. The type string is mapped by getShapeTypeFromString, which falls back to ROUNDED. The
 * constructors differ in what happens when the type key or the whole node is missing, so the
 * constructor a caller picks decides the default shape. applyMaxRadiusToRoundShape mutates the
 * instance in place.
 */
package com.obvizo.v2.core.data.models.settings

import android.content.Context

import com.fasterxml.jackson.databind.JsonNode
import com.obvizo.gbuikit.styles.GBUIShape
import com.obvizo.gbuikit.utils.GBUiUtils
import com.obvizo.v2.GBApplication
import com.obvizo.v2.core.common.utils.ui.UiUtils
import com.obvizo.v2.data.Settings

import java.io.Serializable

class GBSettingsShape : Serializable {
    private val JSON_TYPE = "type"
    private val JSON_RADIUS = "radius"

    // ==========================================================================================
    // Types
    // ==========================================================================================
    private val SHAPE_TYPE_SHARP = "sharp"
    private val SHAPE_TYPE_ROUNDED = "rounded"
    private val SHAPE_TYPE_ROUND = "round"
    private val SHAPE_TYPE_CUSTOM = "custom"
    var type = GBUIShape.ShapeType.ROUNDED
    var radius = 0

    constructor() {}

    /**
     * A null node keeps ROUNDED with radius 0; a missing type key hits the fallback branch and
     * also gives ROUNDED.
     */
    constructor(shapeJsonObj: JsonNode?) {
        if (shapeJsonObj == null) return
        val shapeTypeStr: String =
            Settings.getString(
                shapeJsonObj,
                JSON_TYPE,
                ""
            )
        type = getShapeTypeFromString(shapeTypeStr)
        radius =
            Settings.getInt(shapeJsonObj, JSON_RADIUS, radius)
    }

    /**
     * Unlike the other JSON constructors, a missing type key here defaults to "sharp", giving
     * SHARP; a null node gives defaultType with radius 0.
     */
    constructor(shapeJsonObj: JsonNode?, defaultType: GBUIShape.ShapeType) {
        if (shapeJsonObj != null) {
            val shapeTypeStr: String =
                Settings.getString(
                    shapeJsonObj,
                    JSON_TYPE,
                    SHAPE_TYPE_SHARP
                )
            type = getShapeTypeFromString(shapeTypeStr)
            radius =
                Settings.getInt(shapeJsonObj, JSON_RADIUS, radius)
        } else {
            // Apply default values
            type = defaultType
            radius = 0
        }
    }

    /**
     * With a node, the given default shape is not used, and a missing type gives ROUNDED; with
     * null, both type and radius are taken from the default.
     */
    constructor(settingsShape: JsonNode?, defaultGBettingsShape: GBSettingsShape) {
        if (settingsShape != null) {
            val shapeTypeStr: String =
                Settings.getString(
                    settingsShape,
                    JSON_TYPE,
                    ""
                )
            type = getShapeTypeFromString(shapeTypeStr)
            radius =
                Settings.getInt(settingsShape, JSON_RADIUS, radius)
        } else {
            // apply default out values
            type = defaultGBettingsShape.type
            radius = defaultGBettingsShape.radius
        }
    }

    constructor(gbSettingsShape: GBSettingsShape) {
        type = gbSettingsShape.type
        radius = gbSettingsShape.radius
    }

    // ==========================================================================================
    // Utils methods
    // ==========================================================================================
    fun getShapeTypeFromString(shape: String): GBUIShape.ShapeType {
        // Comparisons are exact and case-sensitive; an unknown string gives ROUNDED.
        var shapeType = GBUIShape.ShapeType.ROUNDED
        shapeType = if (shape == SHAPE_TYPE_SHARP) {
            GBUIShape.ShapeType.SHARP
        } else if (shape == SHAPE_TYPE_ROUNDED) {
            GBUIShape.ShapeType.ROUNDED
        } else if (shape == SHAPE_TYPE_ROUND) {
            GBUIShape.ShapeType.ROUND
        } else if (shape == SHAPE_TYPE_CUSTOM) {
            GBUIShape.ShapeType.CUSTOM
        } else {
            GBUIShape.ShapeType.ROUNDED
        }
        return shapeType
    }

    /**
     * The effective radius comes from GBUiUtils for the current type and radius, so preset types
     * can give a radius other than the stored one. It needs the application context from
     * GBApplication, and the dp conversion is truncated toward zero by toInt.
     */
    fun getRadiusBasedOnType(convertToDp: Boolean): Int {
        val context: Context = GBApplication.getAppContext()
        val radius = GBUiUtils.getRadiusForShape(context, toGBUIShape())
        return if (convertToDp) {
            UiUtils.convertPixelsToDp(radius).toInt()
        } else {
            radius.toInt()
        }
    }

    /**
     * Changes this instance and returns it, so every holder of the same object sees the change;
     * ROUND becomes CUSTOM with radius Int.MAX_VALUE, and other types are left as they are.
     */
    fun applyMaxRadiusToRoundShape(): GBSettingsShape {
        if (type === GBUIShape.ShapeType.ROUND) {
            type = GBUIShape.ShapeType.CUSTOM
            radius = Int.MAX_VALUE
        }
        return this
    }

    // ==========================================================================================
    // Convertor methods
    // ==========================================================================================
    fun toGBUIShape(): GBUIShape {
        // Passes the stored type and radius unchanged, without the adjustment made by
        // applyMaxRadiusToRoundShape.
        return GBUIShape(type, radius)
    }
}
