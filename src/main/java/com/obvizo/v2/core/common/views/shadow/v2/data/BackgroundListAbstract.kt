package com.obvizo.v2.core.common.views.shadow.v2.data

import android.graphics.RectF
import com.obvizo.v2.core.common.views.shadow.v2.AbsBackgroundDrawingInfo

/**
 * A cell's place in the group that shares one background: the group id, and whether the cell is
 * the group's first or last.
 */
abstract class BackgroundListAbstract<T : AbsBackgroundDrawingInfo>(
    val groupId: String,
    val isFirst: Boolean,
    val isLast: Boolean,
) {

    /**
     * The drawing over bounds, the union of the group's visible cells; startsHere and endsHere
     * tell whether the group's first and last cells are among them.
     */
    abstract fun createDrawingInfo(bounds: RectF, startsHere: Boolean, endsHere: Boolean): T
}
