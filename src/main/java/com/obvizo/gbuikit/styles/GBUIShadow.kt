package com.obvizo.gbuikit.styles

/**
 * A view's shadow: one of the preset levels, or a custom one with its own offset, blur and
 * opacity.
 */
class GBUIShadow private constructor(
    val enabled: Boolean,
    val level: ShadowLevels,
    val position: ShadowPosition,
    val color: GBUIColor,
    val offset: GBUIOffset?,
    val blur: Int,
    val opacity: Float
) {

    constructor(enabled: Boolean, position: ShadowPosition, color: GBUIColor, offset: GBUIOffset, blur: Int, opacity: Float) :
            this(enabled, ShadowLevels.CUSTOM, position, color, offset, blur, opacity)

    constructor(enabled: Boolean, level: ShadowLevels, position: ShadowPosition, color: GBUIColor) :
            this(enabled, level, position, color, null, -1, 1f)

    enum class ShadowLevels { LEVEL1, LEVEL2, LEVEL3, LEVEL4, CUSTOM }

    enum class ShadowPosition { EXTERNAL, INTERNAL }
}
