package com.obvizo.v2.core.common.views.shadow.v2

import android.graphics.Canvas
import android.graphics.RectF
import androidx.recyclerview.widget.RecyclerView
import com.obvizo.v2.core.common.views.shadow.v2.data.BackgroundListAbstract

/**
 * Paints, behind the cells, one background per group of consecutive BackgroundDecorator cells:
 * over the union of the cells inside their margins, with the first visible cell's helper. A group
 * that goes on past the top or bottom edge is drawn on past it, so its shape and shadow stay at
 * its real ends.
 */
class BackgroundItemDecoration : RecyclerView.ItemDecoration() {

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val cells = (0 until parent.childCount).map { parent.getChildAt(it) }
            .filter { parent.getChildAdapterPosition(it) != RecyclerView.NO_POSITION }
            .sortedBy { parent.getChildAdapterPosition(it) }

        var decorator: BackgroundDecorator? = null
        var firstInfo: BackgroundListAbstract<*>? = null
        var lastInfo: BackgroundListAbstract<*>? = null
        val bounds = RectF()

        fun drawGroup() {
            val helper = decorator?.globalBackgroundHelper ?: return
            val first = firstInfo ?: return
            val last = lastInfo ?: return
            val outside = parent.height.toFloat()
            if (!first.isFirst) bounds.top = minOf(bounds.top, -outside)
            if (!last.isLast) bounds.bottom = maxOf(bounds.bottom, 2 * outside)
            val info = first.createDrawingInfo(bounds, first.isFirst, last.isLast)
            helper.drawIn(canvas, parent.context, info.bounds, info.shapeInfo)
            decorator = null
        }

        for (cell in cells) {
            val cellDecorator = cell as? BackgroundDecorator
            val info = cellDecorator?.globalBackgroundListInfo
            if (cellDecorator == null || info == null || cellDecorator.globalBackgroundHelper == null) {
                drawGroup()
                continue
            }
            val left = cell.left + cell.translationX + cell.paddingLeft
            val top = cell.top + cell.translationY + cell.paddingTop
            val right = cell.right + cell.translationX - cell.paddingRight
            val bottom = cell.bottom + cell.translationY - cell.paddingBottom
            if (decorator == null || info.groupId != firstInfo?.groupId) {
                drawGroup()
                decorator = cellDecorator
                firstInfo = info
                bounds.set(left, top, right, bottom)
            } else {
                bounds.union(left, top, right, bottom)
            }
            lastInfo = info
        }
        drawGroup()
    }
}
