/*
 * Shows banner items as a vertical list inside a WidgetBannerCell, on top of WidgetBaseIndicator
 * rather than the Grenadine base. initCell creates a vertical adapter and binds it to the cell's
 * list. refreshCell reloads that adapter only when the widget group id changes, then applies
 * margins on every refresh. The adapter field set in initCell must exist before refreshCell runs
 * on the same instance.
 */
package com.obvizo.v2.core.widgets

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.obvizo.recyclerindicator.GBBaseAdapterConfigs
import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter
import com.obvizo.recyclerindicator.GBRecyclerViewHolder
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters
import com.obvizo.v2.core.widgets.WidgetBannerCell.WidgetBannerCellUIParameters
import com.obvizo.v2.core.widgets.common.views.WidgetCommonCell

class GBWidgetBannerVerticalListIndicator(item: GBWidgetItem) : WidgetBaseIndicator(item) {

    /**
     * Assigned in initCell; refreshCell throws UninitializedPropertyAccessException if it runs
     * before initCell.
     */
    private lateinit var adapter: WidgetBannerRecyclerViewAdapter

    override fun getViewCell(context: Context, parent: ViewGroup): WidgetBannerCell = WidgetBannerCell(context)

    override fun getUIParameters(sectionId: String): CommonListCellBaseUIParameters =
        WidgetBannerCellUIParameters().generateWidgetParameters(sectionId, widgetItem.groupId)

    /**
     * Throws ClassCastException when the item is not a GBWidgetBannerItem.
     */
    override fun getObjectData(): GBWidgetBannerItem = super.getObjectData() as GBWidgetBannerItem

    override fun initCell(
        gbRecyclerViewHolder: GBRecyclerViewHolder<View>,
        uiParameters: CommonListCellBaseUIParameters
    ) {
        val cell = gbRecyclerViewHolder.itemView as WidgetBannerCell
        // The parameters must be WidgetCommonBaseUIParameters, or the cast throws.
        cell.initUI(uiParameters as WidgetCommonBaseUIParameters)

        adapter = WidgetBannerRecyclerViewAdapter(
            cell.context,
            GBBaseAdapterConfigs.Builder()
                .setLayoutManagerOrientation(LinearLayoutManager.VERTICAL)
                .build(),
            widgetItem.groupId
        )
        cell.mRecyclerView.setGBAdapter(adapter)
        // The inner list does not take part in nested scrolling, so scroll gestures are not passed
        // on to its scrolling parent.
        cell.mRecyclerView.isNestedScrollingEnabled = false
    }

    override fun refreshCell(
        viewHolder: GBRecyclerViewHolder<*>,
        adapter: GBBaseRecyclerAdapter<*>,
        uiParameters: CommonListCellBaseUIParameters,
        position: Int,
        columnPosition: Int
    ) {
        super.refreshCell(viewHolder, adapter, uiParameters, position, columnPosition)
        val params = uiParameters as WidgetCommonBaseUIParameters
        val cell = viewHolder.view as WidgetCommonCell

        // The ids are compared ignoring case, so refreshing the same widget keeps its current
        // data.
        if (!this@GBWidgetBannerVerticalListIndicator.adapter.currentWidgetId.equals(
                widgetItem.groupId,
                true
            )
        ) {
            this@GBWidgetBannerVerticalListIndicator.adapter.apply {
                currentWidgetId = widgetItem.groupId
                addListData(objectData.widgetItemsList, true)
            }
        }

        // Margins are applied on every refresh, whether or not the data was reloaded.
        manageMargins(cell, uiParameters, 0, 1, objectData.onlyVerticalMargin)
    }
}
