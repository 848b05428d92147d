package com.obvizo.gbuikit.styles

/**
 * A shadow offset, in dp.
 */
class GBUIOffset(val x: Int, val y: Int)
