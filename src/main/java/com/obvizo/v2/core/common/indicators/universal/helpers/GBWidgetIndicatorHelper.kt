/*
 * Paints a universal cell in the widget's cell colour, then runs the base refresh, which with its
 * default arguments applies no margins, paddings or wrapped helper.
 */
package com.obvizo.v2.core.common.indicators.universal.helpers

import android.view.View
import com.obvizo.v2.core.common.cell_parameters.UniversalWidgetUIParameters
import com.obvizo.v2.core.data.models.config.GBCellConfigItem

/**
 * The widget part of a cell: its cell colour.
 */
open class GBWidgetIndicatorHelper : GBUniversalIndicatorHelper() {

    override fun refreshCell(cell: View, item: GBCellConfigItem, uiParameters: UniversalWidgetUIParameters) {
        // A plain colour replaces any background that is not itself a colour, such as a shape
        // drawable.
        cell.setBackgroundColor(uiParameters.mCellBackgroundColor)
        super.refreshCell(cell, item, uiParameters)
    }
}
