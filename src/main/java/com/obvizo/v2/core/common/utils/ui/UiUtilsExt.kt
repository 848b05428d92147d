package com.obvizo.v2.core.common.utils.ui

import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import androidx.constraintlayout.widget.ConstraintLayout
import com.obvizo.v2.core.common.fragments.SimpleNavbarListFragment
import com.obvizo.v2.core.data.models.settings.GBSettingsPadding

/*
 * View helpers in dp and pixels. Each helper that callers use both on a receiver and as a plain
 * function of the view comes in both forms.
 */

/** This dp value in pixels. */
fun Int.getPx(): Int = UiUtils.convertDpToPixel(this)

@JvmName("getPxOf")
fun getPx(dp: Int): Int = dp.getPx()

val Int.px: Int
    @JvmName("px") get() = getPx()

/**
 * This gutter (in dp) scaled by the type, in pixels unless inPx is false.
 * For example a gutter of 16 gives 8dp with HALF.
 */
fun Int.getDynamicGutter(type: GutterType = GutterType.NORMAL, inPx: Boolean = true): Int {
    val gutter = Math.round(this * type.mFactor)
    return if (inPx) gutter.getPx() else gutter
}

@JvmName("getDynamicGutterOf")
fun getDynamicGutter(gutter: Int, type: GutterType = GutterType.NORMAL, inPx: Boolean = true): Int =
    gutter.getDynamicGutter(type, inPx)

val ViewParent.asView: View
    get() = this as View

fun View.setPadding(padding: GBSettingsPadding) =
    setPadding(padding.paddingLeft, padding.paddingTop, padding.paddingRight, padding.paddingBottom)

/** The same padding on both sides, and on top and bottom. */
fun View.setPadding(horizontal: Int, vertical: Int) = setPadding(horizontal, vertical, horizontal, vertical)

fun View.setPaddingLeft(padding: Int) = setPadding(padding, paddingTop, paddingRight, paddingBottom)

fun View.setPaddingTop(padding: Int) = setPadding(paddingLeft, padding, paddingRight, paddingBottom)

fun View.setPaddingRight(padding: Int) = setPadding(paddingLeft, paddingTop, padding, paddingBottom)

fun View.setPaddingBottom(padding: Int) = setPadding(paddingLeft, paddingTop, paddingRight, padding)

/** Changes the margins of the view's MarginLayoutParams and lays it out again. */
private inline fun View.updateMargins(change: ViewGroup.MarginLayoutParams.() -> Unit) {
    val params = layoutParams as ViewGroup.MarginLayoutParams
    params.change()
    layoutParams = params
}

fun View.setMargins(left: Int, top: Int, right: Int, bottom: Int) = updateMargins { setMargins(left, top, right, bottom) }

fun View.setLeftMargin(margin: Int) = updateMargins { leftMargin = margin }

fun View.setTopMargin(margin: Int) = updateMargins { topMargin = margin }

fun View.setRightMargin(margin: Int) = updateMargins { rightMargin = margin }

fun View.setBottomMargin(margin: Int) = updateMargins { bottomMargin = margin }

fun View.setStartMargin(margin: Int) = updateMargins { marginStart = margin }

fun View.setEndMargin(margin: Int) = updateMargins { marginEnd = margin }

/** Top margin used by a ConstraintLayout when the view above is gone. */
fun View.setGoneMarginTop(margin: Int) = updateMargins { (this as ConstraintLayout.LayoutParams).goneTopMargin = margin }

/**
 * Pads the top of this view by the height that the fragment's navbar covers, as it changes.
 */
fun View.applyUnderNavbarHeightAsPaddingTop(fragment: SimpleNavbarListFragment) {
    fragment.getUnderNavbarHeightLiveData().observe(fragment.viewLifecycleOwner) { setPaddingTop(it) }
}
