/*
 * Loads the About widget as one full-width item. No data source is prepared. buildGBWidgetItems
 * replaces the item list with that single entry and then notifies the listener.
 */
package com.obvizo.v2.core.widgets.about.loaders

import android.content.Context
import com.obvizo.v2.core.data.models.config.GBCellConfigItem
import com.obvizo.v2.core.widgets.GBWidgetItem
import com.obvizo.v2.core.widgets.WidgetLoader

class WidgetLoaderAbout(context: Context, widgetId: String, listener: WidgetLoader.WidgetLoaderListener) :
    WidgetLoader(context, widgetId, listener) {

    override fun selfInit() {
        // NOOP nothing to prepare to instantiate cells
    }

    /**
     * Overridden to true, so the header of this widget gets a top border.
     */
    override fun applyTopBorderToHeader(): Boolean {
        return true
    }

    /**
     * Clearing first keeps repeated builds from piling up items; the list always ends with exactly
     * one entry.
     */
    override fun buildGBWidgetItems() {
        mWidgetItems.clear()

        val widgetItemPrototype: GBCellConfigItem.AbsBuilder<GBWidgetItem> = GBWidgetItem.Builder(mWidgetId, 100).setSpanWidth(1f)
        // The one item is both first and last, with top and bottom margin and padding, so it takes
        // the spacing of a whole block.
        mWidgetItems.add(
            widgetItemPrototype
                .setId(mWidgetId)
                .setSpanWidth(1f)
                .setParentGroupSectionId(mParentSectionWidgetId)
                .setShouldApplyMarginTop(true)
                .setShouldApplyMarginBottom(true)
                .setShouldApplyPaddingTop(true)
                .setShouldApplyPaddingBottom(true)
                .setIsFirstItem(true)
                .setIsLastItem(true)
                .build()
        )

        // Called only after the list is rebuilt, so the listener sees the new single item.
        notifyDataRefreshed()
    }

    /**
     * Overridden to false, so this widget does not use the global background.
     */
    override fun isSupportingGlobalBackground(): Boolean {
        return false
    }
}
