package com.obvizo.v2.core.common.views.grenadine.toolbars

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.obvizo.v2.core.common.utils.ui.UiUtils
import com.obvizo.v2.core.common.views.toolbars.CommonToolbarItem

/**
 * A button of the grenadine list toolbar: the settings icon of its name (its selected name when
 * on) in the action colour (the selected colour when on), with a badge for a count. The icon
 * names stand as its descriptions.
 */
class CommonGrenadineListToolbarItem(context: Context, attrs: AttributeSet?) : CommonToolbarItem(context, attrs) {

    private val mIcon = ImageView(context)
    private val mBadge = TextView(context)
    private var mIconName = ""
    private var mSelectedIconName = ""

    init {
        addView(mIcon, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        mBadge.textSize = 10f
        mBadge.setTextColor(Color.WHITE)
        mBadge.visibility = View.GONE
        addView(mBadge, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.END))
    }

    fun initUI(icon: String, selectedIcon: String, type: CommonToolbarItem.ItemType, color: Int, selectedColor: Int) {
        mType = type
        mIconName = icon
        mSelectedIconName = selectedIcon
        mIcon.imageTintList = ColorStateList(arrayOf(intArrayOf(android.R.attr.state_selected), intArrayOf()), intArrayOf(selectedColor, color))
        mBadge.setBackgroundColor(selectedColor)
        // Draws the icon of the current state.
        setSelected(isSelected)
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        contentDescription = if (selected) mSelectedIconName else mIconName
        mIcon.setImageBitmap(UiUtils.generateSettingsIconBitmap(contentDescription.toString()))
    }

    fun setToolbarListener(listener: (CommonToolbarItem) -> Unit) {
        setOnClickListener { listener(this) }
    }

    fun setBadgeNumber(number: Int) {
        mBadge.text = number.toString()
        mBadge.visibility = if (number > 0) View.VISIBLE else View.GONE
    }
}
