package com.obvizo.v2.core.common.views.dragview

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The layout a detail screen is dragged in, up or down, to close it. The detail pages only read
 * its drag types: a drag moves the screen by translationY.
 */
class VerticalDragLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {

    sealed class DragType(val translationY: Float)
}
