/*
 * Turns the fetched content list into cell models for a vertical visual map list. The list is cut
 * to the configured item count, and each GBMaps entry becomes a GBWidgetMap. Each model carries
 * edge spacing flags and a click handler that opens the map detail screen, and listeners are told
 * once the rebuild is done. The remaining overrides fix the header type and turn on the global
 * background and the header's top border.
 */
package com.obvizo.v2.core.widgets.content.maps.loaders

import android.content.Context
import android.view.View

import com.obvizo.v2.R
import com.obvizo.v2.core.common.routes.NavigationAndDetailsFactory
import com.obvizo.v2.core.common.views.cells.universal.configs.elements.configurations.CellDecorationVerticalConf
import com.obvizo.v2.core.data.models.content.GBItem
import com.obvizo.v2.core.data.models.content.GBMaps
import com.obvizo.v2.core.widgets.WidgetLoader
import com.obvizo.v2.core.widgets.WidgetsSettings
import com.obvizo.v2.core.widgets.content.maps.data.GBWidgetMap
import com.obvizo.v2.core.widgets.content.maps.views.WMapVisualCell

/**
 * Loads the places for the WMapVisualList
 */
class WidgetLoaderMapVisualList(context: Context, widgetId: String, listener: WidgetLoader.WidgetLoaderListener): WidgetLoaderMapBase(context, widgetId, listener) {

    override fun createGBWidgetItemsFromDataList(itemsList: MutableList<GBItem>?) {
        // Throws if the list is null; otherwise keeps the first mNbItems entries in a copied list,
        // e.g. 10 items with mNbItems 4 keeps indices 0 to 3, and fewer items than mNbItems keeps
        // them all.
        val items = ArrayList(itemsList!!.subList(0, Math.min(itemsList.size, mNbItems)))
        mWidgetItems.clear()
        val isWidgetHeaderEnabled = WidgetsSettings.getGbsettingsWidgetsHeaderEnabled(mWidgetId)
        // One parameters object is built per rebuild and shared by every cell created below, so
        // settings are read once here rather than per item.
        val parameters = WMapVisualCell.WMapVisualCellUIParameters(mWidgetId, mParentSectionWidgetId)

        // Positions are counted over the truncated list, including any non-map entries, so the
        // first and last flags follow that list rather than the built models.
        for ((index, item) in items.withIndex()) {
            if (item is GBMaps) {
                mWidgetItems.add(GBWidgetMap.Builder(mWidgetId, 96)
                        .setPlace(item)
                        .setSpanWidth(1f)
                        .setId(item.id)
                        .setIsFirstItem(index == 0 && !isWidgetHeaderEnabled)
                        .setIsLastItem(index == items.size - 1)
                        .setShouldApplyMarginTop(index == 0 && !isWidgetHeaderEnabled)
                        .setShouldApplyMarginBottom(index == items.size - 1)
                        .setShouldApplyPaddingTop(index == 0)
                        .setShouldApplyPaddingBottom(index == items.size - 1)
                        .setShouldApplyPaddingLeft(true)
                        .setShouldApplyPaddingRight(true)
                        .setParentGroupSectionId(WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId))
                        .setClickListener(View.OnClickListener {
                            // Passes the whole truncated list plus the tapped index, so the detail
                            // screen opens at that entry and can reach its neighbours.
                            startActivityWithAnim(NavigationAndDetailsFactory.createMapDetailIntent(
                                    mParentSectionWidgetId, items, index, mContext),
                                    R.anim.activity_forward_enter_lateral_animation, R.anim.activity_forward_exit_lateral_animation)
                        })
                        .setUniversalUIParameters(parameters)
                        .setDecorationConfig(CellDecorationVerticalConf()).build())
            }
        }

        // Runs after mWidgetItems has been cleared and refilled, so listeners never see a
        // half-built list.
        notifyDataRefreshed()
    }

    override fun getHeaderType(): Int {
        return 98
    }

    override fun isSupportingGlobalBackground(): Boolean {
        return true
    }

    override fun applyTopBorderToHeader(): Boolean {
        return true
    }
}
