package com.obvizo.v2.core.common.indicators.universal.helpers

import android.view.View
import android.view.ViewGroup
import com.obvizo.v2.core.common.cell_parameters.UniversalWidgetUIParameters
import com.obvizo.v2.core.data.models.config.GBCellConfigItem

/**
 * Lays out a universal cell from its item: the widget margins (top and bottom as the item asks,
 * sides always) and paddings when asked, then hands the cell to the helper it wraps.
 */
open class GBUniversalIndicatorHelper @JvmOverloads constructor(
        val applyMargins: Boolean = false,
        val applyPaddings: Boolean = false,
        val indicator: GBUniversalIndicatorHelper? = null
) {

    open fun refreshCell(cell: View, item: GBCellConfigItem, uiParameters: UniversalWidgetUIParameters) {
        if (applyMargins) {
            val params = cell.layoutParams as? ViewGroup.MarginLayoutParams
            params?.setMargins(uiParameters.mMarginLeft,
                    if (item.shouldApplyMarginTop) uiParameters.mMarginTop else 0,
                    uiParameters.mMarginRight,
                    if (item.shouldApplyMarginBottom) uiParameters.mMarginBottom else 0)
            params?.let { cell.layoutParams = it }
        }
        if (applyPaddings) {
            cell.setPadding(cell.paddingLeft,
                    if (item.shouldApplyPaddingTop) uiParameters.rootPadding.paddingTop else 0,
                    cell.paddingRight,
                    if (item.shouldApplyPaddingBottom) uiParameters.rootPadding.paddingBottom else 0)
        }
        indicator?.refreshCell(cell, item, uiParameters)
    }
}
