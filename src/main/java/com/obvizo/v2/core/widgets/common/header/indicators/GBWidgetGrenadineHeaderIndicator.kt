/*
 * Binds a header widget item to a WGrenadineHeaderCell in a recycler list. getUIParameters builds
 * the header parameters, and getViewCell creates the cell. initCell applies those parameters once
 * and builds the global background helper: the shadow first, then the fill, border and shape when
 * the item manages the global background. refreshCell sets the title, click listeners, margins,
 * grid or list background info, shapes, border and colour for each position. Both initCell and
 * refreshCell cast the parameters to WGrenadineHeaderUIParams, so they expect the object returned
 * by getUIParameters.
 */
package com.obvizo.v2.core.widgets.common.header.indicators

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup

import com.obvizo.gbuikit.drawing.helpers.GBUIBackgroundDrawHelper
import com.obvizo.gbuikit.styles.GBUIShape
import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter
import com.obvizo.recyclerindicator.GBRecyclerViewHolder
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters
import com.obvizo.v2.core.common.utils.ui.getPx
import com.obvizo.v2.core.common.views.background.data.GBBackgroundShapeInfo
import com.obvizo.v2.core.common.views.background.data.GBBorderInfo
import com.obvizo.v2.core.common.views.shadow.v2.data.BackgroundGridInfo
import com.obvizo.v2.core.common.views.shadow.v2.data.BackgroundListInfo
import com.obvizo.v2.core.data.models.settings.GBSettingsShape
import com.obvizo.v2.core.widgets.GBWidgetItem
import com.obvizo.v2.core.widgets.WidgetBaseIndicator
import com.obvizo.v2.core.widgets.common.header.data.GBWidgetHeader
import com.obvizo.v2.core.widgets.common.header.views.WGrenadineHeaderCell

class GBWidgetGrenadineHeaderIndicator(widgetItem: GBWidgetItem) : WidgetBaseIndicator(widgetItem) {

    override fun getUIParameters(sectionId: String): WGrenadineHeaderCell.WGrenadineHeaderUIParams {
        // The item's groupId becomes the params' widgetId, which keys every header and widget
        // setting lookup in WidgetsSettings.
        return WGrenadineHeaderCell.WGrenadineHeaderUIParams(widgetItem.parentGroupSectionId, widgetItem.groupId)
    }

    /**
     * This is an unchecked cast and throws ClassCastException when the item is not a
     * GBWidgetHeader.
     */
    override fun getObjectData(): GBWidgetHeader = widgetItem as GBWidgetHeader

    override fun getViewCell(context: Context, parent: ViewGroup): WGrenadineHeaderCell {
        return WGrenadineHeaderCell(context)
    }

    override fun initCell(gbRecyclerViewHolder: GBRecyclerViewHolder<View>, uiParameters: CommonListCellBaseUIParameters) {
        // Both casts fail if the holder does not wrap the cell from getViewCell or if the
        // parameters did not come from getUIParameters.
        val cell = gbRecyclerViewHolder.itemView as WGrenadineHeaderCell
        val headerParams = uiParameters as WGrenadineHeaderCell.WGrenadineHeaderUIParams


        // init UI here
        cell.initUI(headerParams)

        /**********************************************************************/
        /****************************** BACKGROUND ****************************/
        /**********************************************************************/

        val globalBackgroundHelper = GBUIBackgroundDrawHelper()


        // Shadow
        if (headerParams.shadowOnWidget) {
            // The shadow is set outside the global-background branch, so it applies whether or not
            // the item manages the global background, and it is outlined with the widget shape.
            globalBackgroundHelper.setShadow(uiParameters.mShadow.toGBUIShadow(), uiParameters.mBackgroundShape.toGBUIShape())
        }


        // When widget managing global background
        if (objectData.isManagingGlobalBackground) {
            // The `== true` comparison treats a null gradient the same as a disabled one, and both
            // fall back to mWidgetBackgroundColor.
            if (headerParams.mWidgetBackgroundGradient?.isEnabled == true) {
                globalBackgroundHelper.backgroundDrawableObject = headerParams.mWidgetBackgroundGradient.generateDrawable()
            } else {
                globalBackgroundHelper.setBgColor(headerParams.mWidgetBackgroundColor)
            }
            globalBackgroundHelper.borderColor = headerParams.widgetBorder.color
            // The border size is converted to pixels here, while the color is copied unchanged.
            globalBackgroundHelper.borderSize = headerParams.widgetBorder.size.getPx()


            // If there is a widget shape
            if (headerParams.shapeOnWidget) {
                // Without a widget shape, the helper keeps whatever shape it has by default.
                globalBackgroundHelper.shape = uiParameters.mBackgroundShape.toGBUIShape()
            }
        }


        // The helper is handed over in every case, even when neither the shadow nor the background
        // branch set anything on it.
        cell.setGlobalBackgroundHelper(globalBackgroundHelper)

    }

    override fun refreshCell(viewHolder: GBRecyclerViewHolder<*>, adapter: GBBaseRecyclerAdapter<*>,
                             uiParameters: CommonListCellBaseUIParameters, position: Int, columnPosition: Int) {
        val cell = viewHolder.view as WGrenadineHeaderCell

        val title = objectData.title
        cell.setTitle(title)
        // The title and the more button share the item's click listener, so a tap on either one
        // triggers the same action.
        cell.moreButton.setOnClickListener(widgetItem.clickListener)
        cell.title.setOnClickListener(widgetItem.clickListener)
        // The bottom margin is always 0, whatever the parameters hold.
        cell.setWidgetMargins(uiParameters.mMarginLeft, uiParameters.mMarginTop, uiParameters.mMarginRight, 0)

        val headerParams = uiParameters as WGrenadineHeaderCell.WGrenadineHeaderUIParams


        /**********************************************************************/
        /****************************** BACKGROUND ****************************/
        /**********************************************************************/

        // 114 is displayed as a grid, 115 as a list
        val backgroundListInfo: BackgroundListInfo? = when (widgetItem.widgetDisplayType) {
            114 -> {
                // Only the grid case passes multiColumns and hasHeader, and both cases pass
                // isLastItem.
                BackgroundGridInfo(widgetItem.groupId, true, widgetItem.isLastItem, multiColumns = true, hasHeader = true)
            }
            115 -> {
                BackgroundListInfo(widgetItem.groupId, true, widgetItem.isLastItem)
            }
            else -> null
        }

        // Any display type other than 114 or 115 leaves this null.
        cell.globalBackgroundListInfo = backgroundListInfo

        // The inner background view is cleared to transparent, so the visible colour comes from
        // the cell's own setBgColor further down.
        cell.cellBackgroundView.setBgColor(Color.TRANSPARENT)

        // Shape
        val shapeInfo = when {
            // shapeOnWidget is checked first, so it wins when both flags are true. Its bottom
            // corner flags follow isLastItem, so the bottom corners are set only when the header
            // is the last item.
            headerParams.shapeOnWidget -> GBBackgroundShapeInfo(bottomLeft = widgetItem.isLastItem, bottomRight = widgetItem.isLastItem)
            headerParams.shapeOnHeader -> GBBackgroundShapeInfo()
            else -> GBBackgroundShapeInfo.asNoShape
        }

        cell.manageWidgetShape(uiParameters.mBackgroundShape, shapeInfo)


        // Cell shape
        val cellShape = if (headerParams.shapeOnHeader || headerParams.shapeOnWidget) {
            // One widget shape serves both the header and the widget shape modes, and every other
            // case gets a sharp shape.
            headerParams.mBackgroundShape
        } else {
            GBSettingsShape(null, GBUIShape.ShapeType.SHARP)
        }
        cell.manageCellShape(cellShape, shapeInfo)


        cell.setSettingsBackground(null)


        // When widget does not manage global background => each cell handle background, border and shape
        if (objectData.isManagingGlobalBackground.not()) {
            // The left and right borders are drawn only when the cell has horizontal margins, and
            // the bottom border only on the last item.
            cell.manageWidgetBorder(headerParams.widgetBorder, GBBorderInfo(
                    left = headerParams.hasHorizontalMargins(), right = headerParams.hasHorizontalMargins(), bottom = widgetItem.isLastItem))

            // For example, a transparent cell colour with a white widget colour gives white, while
            // any opaque cell colour is used as it is.
            cell.setBgColor(if (headerParams.mCellBackgroundColor != Color.TRANSPARENT) headerParams.mCellBackgroundColor else headerParams.mWidgetBackgroundColor)
        } else {
            // The cell colour is used as it is, even when transparent, because the widget fill
            // then comes from the global helper built in initCell.
            cell.setBgColor(headerParams.mCellBackgroundColor)

        }
    }

}
