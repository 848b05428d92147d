/*
 * Base for Grenadine widgets. When a cell is created, it attaches a background helper that draws
 * the configured shadow and shape. On each refresh it applies margins, padding, the shadow list
 * info, the shape and the border, based on whether the item is first or last in its group.
 * Subclasses can switch parts off through the three shouldManage hooks, which refreshCell and
 * getWidgetPadding both read, and can override getWidgetMargin. refreshCell casts the parameters
 * to GrenadineWidgetUIParams, so subclasses must produce that type.
 */
package com.obvizo.v2.core.widgets

import android.view.View

import com.obvizo.gbuikit.drawing.helpers.GBUIBackgroundDrawHelper
import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter
import com.obvizo.recyclerindicator.GBRecyclerViewHolder
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters
import com.obvizo.v2.core.common.views.background.data.GBBackgroundShapeInfo
import com.obvizo.v2.core.common.views.background.data.GBBorderInfo
import com.obvizo.v2.core.common.views.shadow.v2.data.BackgroundListInfo
import com.obvizo.v2.core.data.models.GBMargin
import com.obvizo.v2.core.data.models.GBPadding
import com.obvizo.v2.core.widgets.common.views.WidgetGrenadineCommonCell

abstract class GBWidgetGrenadineIndicator(gbItem: GBWidgetItem) : WidgetBaseIndicator(gbItem) {

    override fun initCell(
        gbRecyclerViewHolder: GBRecyclerViewHolder<View>,
        uiParameters: CommonListCellBaseUIParameters
    ) {
        val cell = gbRecyclerViewHolder.view as WidgetGrenadineCommonCell<*>
        // A new helper is built on each initCell call, from the parameters' shadow and shape.
        val backgroundHelper =  GBUIBackgroundDrawHelper()
        backgroundHelper.setShadow(
            uiParameters.mShadow.toGBUIShadow(),
            uiParameters.mBackgroundShape.toGBUIShape()
        )
        cell.setGlobalBackgroundHelper(backgroundHelper)
    }

    override fun refreshCell(
        viewHolder: GBRecyclerViewHolder<*>,
        adapter: GBBaseRecyclerAdapter<*>,
        uiParameters: CommonListCellBaseUIParameters,
        position: Int,
        columnPosition: Int
    ) {
        super.refreshCell(viewHolder, adapter, uiParameters, position, columnPosition)
        val cell = viewHolder.view as WidgetGrenadineCommonCell<*>
        // Throws ClassCastException unless getUIParameters returned a GrenadineWidgetUIParams.
        val params = uiParameters as GrenadineWidgetUIParams

        // Manage margins for widget
        if (shouldManageWidgetMargin()) {
            // Comes from the overridable getWidgetMargin, so subclasses change the values here
            // without touching refreshCell.
            val margin = getWidgetMargin(params)
            cell.setWidgetMargins(margin.marginLeft, margin.marginTop, margin.marginRight, margin.marginBottom)
        }

        // Manage paddings for widget
        if (shouldManageWidgetPadding()) {
            val padding = getWidgetPadding(params)
            cell.setWidgetPaddings(padding.paddingLeft, padding.paddingTop, padding.paddingRight, padding.paddingBottom)
        }

        // Shadow
        cell.setGlobalBackgroundListInfo(
            if (params.shadowOnWidget) BackgroundListInfo(widgetItem.groupId, widgetItem.isFirstItem, widgetItem.isLastItem)
            else null
        )

        // Background
        val backgroundInfo = if (params.shapeOnWidget) GBBackgroundShapeInfo(
            widgetItem.isFirstItem, widgetItem.isFirstItem, widgetItem.isLastItem, widgetItem.isLastItem
        ) else GBBackgroundShapeInfo(false, false, false, false)
        // With shapeOnWidget, the first two flags follow isFirstItem and the last two follow
        // isLastItem. A lone item that is both first and last sets all four; without shapeOnWidget
        // all four are false. The border info below pairs hasHorizontalMargins with the same first
        // and last flags.
        cell.manageWidgetShape(uiParameters.mBackgroundShape, backgroundInfo)

        // Border
        cell.manageWidgetBorder(params.widgetBorder, GBBorderInfo(
            uiParameters.hasHorizontalMargins(), widgetItem.isFirstItem, uiParameters.hasHorizontalMargins(), widgetItem.isLastItem
        ))
    }

    /**
     * Build the widget padding; the bottom falls back to the cell spacing when it is managed
     */
    fun getWidgetPadding(uiParams: GrenadineWidgetUIParams): GBPadding {
        // For example, with shouldApplyPaddingBottom false and cellSpacing 12, the bottom is 12
        // while spacing is managed, and 0 once a subclass turns spacing off. The top is 0 whenever
        // shouldApplyPaddingTop is false.
        val verticalSpacing = if (shouldManageCellSpacing()) uiParams.cellSpacing else 0
        return GBPadding(
            uiParams.widgetPadding.paddingLeft,
            if (widgetItem.shouldApplyPaddingTop) uiParams.widgetPadding.paddingTop else 0,
            uiParams.widgetPadding.paddingRight,
            if (widgetItem.shouldApplyPaddingBottom) uiParams.widgetPadding.paddingBottom else verticalSpacing
        )
    }

    /**
     * Build the widget margin, applying top and bottom only when the widget item asks for them
     */
    open fun getWidgetMargin(uiParams: GrenadineWidgetUIParams): GBMargin = GBMargin(
        uiParams.mMarginLeft,
        if (widgetItem.shouldApplyMarginTop) uiParams.mMarginTop else 0,
        uiParams.mMarginRight,
        if (widgetItem.shouldApplyMarginBottom) uiParams.mMarginBottom else 0
    )

    /**
     * Defaults are on; GBWidgetBannerGrenadineIndicator turns all three off and manages the layout
     * itself.
     */
    open fun shouldManageCellSpacing(): Boolean = true
    open fun shouldManageWidgetMargin(): Boolean = true
    open fun shouldManageWidgetPadding(): Boolean = true
}
