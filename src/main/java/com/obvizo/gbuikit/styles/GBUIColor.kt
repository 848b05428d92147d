package com.obvizo.gbuikit.styles

/**
 * An ARGB colour.
 */
class GBUIColor(val color: Int)
