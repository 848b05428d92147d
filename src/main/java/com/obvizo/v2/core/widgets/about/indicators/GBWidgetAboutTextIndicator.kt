/*
 * Binds an About widget item to a WAboutTextCell in the recycler. getViewCell creates the bare
 * cell, and getUIParameters builds its settings from the item's group id. initCell then runs the
 * base setup and passes those settings to the cell's initUI.
 */
package com.obvizo.v2.core.widgets.about.indicators

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.obvizo.recyclerindicator.GBRecyclerViewHolder
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters
import com.obvizo.v2.core.widgets.GBWidgetGrenadineIndicator
import com.obvizo.v2.core.widgets.GBWidgetItem
import com.obvizo.v2.core.widgets.about.views.WAboutTextCell

class GBWidgetAboutTextIndicator(gbItem: GBWidgetItem) : GBWidgetGrenadineIndicator(gbItem) {

    override fun getViewCell(context: Context, parent: ViewGroup): WAboutTextCell {
        return WAboutTextCell(context)
    }

    override fun initCell(gbRecyclerViewHolder: GBRecyclerViewHolder<View>, uiParameters: CommonListCellBaseUIParameters) {
        super.initCell(gbRecyclerViewHolder, uiParameters)
        // Both casts rely on the view coming from getViewCell and the parameters from
        // getUIParameters; any other pairing throws ClassCastException.
        val cell = gbRecyclerViewHolder.view as WAboutTextCell
        cell.initUI((uiParameters as WAboutTextCell.WAboutTextCellUIParameters))
    }

    override fun getUIParameters(sectionId: String): CommonListCellBaseUIParameters {
        // The item's groupId is used as the widget id, so the cell reads the settings stored under
        // that id.
        return WAboutTextCell.WAboutTextCellUIParameters().generateWidgetParameters(sectionId, widgetItem.groupId)
    }
}
