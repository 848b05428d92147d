package com.obvizo.v2.core.common.views.shadow.v2.data

import android.graphics.RectF
import com.obvizo.gbuikit.drawing.data.GBUIShapeInfo
import com.obvizo.v2.core.common.views.shadow.v2.AbsBackgroundDrawingInfo

/**
 * A cell of a group shown as a list: the shared background is shaped at the top where the group
 * starts and at the bottom where it ends.
 */
open class BackgroundListInfo(groupId: String, isFirst: Boolean, isLast: Boolean) :
    BackgroundListAbstract<AbsBackgroundDrawingInfo>(groupId, isFirst, isLast) {

    override fun createDrawingInfo(bounds: RectF, startsHere: Boolean, endsHere: Boolean) =
        AbsBackgroundDrawingInfo(bounds, GBUIShapeInfo(startsHere, startsHere, endsHere, endsHere))
}
