package com.obvizo.v2.core.common.views.background.data

/**
 * Which sides of a view get its border; all of them unless told otherwise.
 */
class GBBorderInfo(
    val left: Boolean = true,
    val top: Boolean = true,
    val right: Boolean = true,
    val bottom: Boolean = true,
)
