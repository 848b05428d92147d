package com.obvizo.v2.core.common.views.shadow.v2.data

/**
 * A cell of a group shown as a grid, possibly under a header row: its rows share the background
 * the way list rows do.
 */
class BackgroundGridInfo(
    groupId: String,
    isFirst: Boolean,
    isLast: Boolean,
    val multiColumns: Boolean = false,
    val hasHeader: Boolean = false,
) : BackgroundListInfo(groupId, isFirst, isLast)
