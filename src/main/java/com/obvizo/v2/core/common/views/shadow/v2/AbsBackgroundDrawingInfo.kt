package com.obvizo.v2.core.common.views.shadow.v2

import android.graphics.RectF
import com.obvizo.gbuikit.drawing.data.GBUIShapeInfo

/**
 * Where a group's shared background is painted in one frame, and which of its corners take the
 * shape.
 */
open class AbsBackgroundDrawingInfo(val bounds: RectF, val shapeInfo: GBUIShapeInfo)
