package com.obvizo.gbuikit.styles

/**
 * The shape of a view's background: sharp corners, corners rounded by the radius (in dp), or
 * fully round ends.
 */
class GBUIShape(var type: ShapeType, var radius: Int) {

    enum class ShapeType { SHARP, ROUNDED, ROUND, CUSTOM }
}
