package com.obvizo.v2.core.common.indicators.universal.helpers

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.obvizo.v2.core.common.cell_parameters.UniversalWidgetUIParameters
import com.obvizo.v2.core.common.views.cells.universal.configs.elements.configurations.CellDecorationHorizontalConf
import com.obvizo.v2.core.data.models.config.GBCellConfigItem

/**
 * For the cells of a horizontal list: gives the cell the width and height that its item fixes
 * (when set) and, when the item has a horizontal decoration, the spacing after every cell but the
 * last.
 */
class GBHorizontalUniversalIndicatorHelper @JvmOverloads constructor(indicator: GBUniversalIndicatorHelper? = null)
    : GBUniversalIndicatorHelper(indicator = indicator) {

    override fun refreshCell(cell: View, item: GBCellConfigItem, uiParameters: UniversalWidgetUIParameters) {
        val params = cell.layoutParams ?: RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        if (item.specificWidth > 0) params.width = item.specificWidth
        if (item.specificHeight > 0) params.height = item.specificHeight
        val decoration = item.decorationConfig
        if (decoration is CellDecorationHorizontalConf && params is ViewGroup.MarginLayoutParams) {
            params.marginEnd = if (item.isLastItem) 0 else decoration.getSpacing(uiParameters)
        }
        cell.layoutParams = params
        super.refreshCell(cell, item, uiParameters)
    }
}
