package com.obvizo.v2.core.common.views.dragview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.core.view.doOnPreDraw
import kotlin.math.abs

/**
 * The layout a detail screen is dragged in, up or down, to close it. A drag moves the layout by
 * translationY; released past a third of its height, the layout leaves the screen (onDragEnd),
 * otherwise it comes back (onDragCancel).
 */
class VerticalDragLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {

    sealed class DragType(val translationY: Float) {
        /** The layout is dragged upwards (translationY below 0). */
        class BottomToTopDrag(translationY: Float) : DragType(translationY)

        /** The layout is dragged downwards. */
        class TopToBottomDrag(translationY: Float) : DragType(translationY)
    }

    interface OnDragListener {
        fun onDragCancel(type: DragType)
        fun onDrag(type: DragType)
        fun onDragEnd(type: DragType)
    }

    private val mTouchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var mIsDragEnabled = true
    private var mOnDragListener: OnDragListener? = null
    private var mDownY = 0f

    fun setIsDragEnabled(isDragEnabled: Boolean) {
        mIsDragEnabled = isDragEnabled
    }

    fun setOnDragListener(listener: OnDragListener?) {
        mOnDragListener = listener
    }

    /**
     * The layout comes in from the bottom of the screen.
     */
    fun startEnterAnimation() {
        doOnPreDraw {
            translationY = height.toFloat()
            animate().translationY(0f).setDuration(ANIMATION_DURATION).setListener(null).start()
        }
    }

    /**
     * The layout leaves the screen downwards.
     */
    fun forceCloseAnimation() {
        animate().translationY(height.toFloat()).setDuration(ANIMATION_DURATION).setListener(null).start()
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        if (!mIsDragEnabled) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> mDownY = event.rawY
            MotionEvent.ACTION_MOVE -> return abs(event.rawY - mDownY) > mTouchSlop
        }
        return false
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!mIsDragEnabled) return super.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> mDownY = event.rawY
            MotionEvent.ACTION_MOVE -> {
                translationY = event.rawY - mDownY
                mOnDragListener?.onDrag(dragType(translationY))
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                val type = dragType(translationY)
                if (abs(translationY) > height / 3f) {
                    val out = if (translationY < 0) -height.toFloat() else height.toFloat()
                    animate().translationY(out).setDuration(ANIMATION_DURATION).withEndAction { mOnDragListener?.onDragEnd(type) }.start()
                } else {
                    animate().translationY(0f).setDuration(ANIMATION_DURATION).start()
                    mOnDragListener?.onDragCancel(type)
                }
            }
        }
        return true
    }

    private fun dragType(translationY: Float): DragType =
        if (translationY < 0) DragType.BottomToTopDrag(translationY) else DragType.TopToBottomDrag(translationY)

    private companion object {
        const val ANIMATION_DURATION = 300L
    }
}
