/*
 * Turns the loaded items into a single banner row of immersive map cards. At most mNbItems items
 * are kept, and only GBMaps entries become GBWidgetMap children, although skipped entries still
 * use up indexes. The children are wrapped in one GBWidgetBannerItem, and listeners are notified
 * even when nothing was built.
 */
package com.obvizo.v2.core.widgets.content.maps.loaders

import android.content.Context

import com.obvizo.v2.R
import com.obvizo.v2.core.common.routes.NavigationAndDetailsFactory
import com.obvizo.v2.core.data.models.content.GBItem
import com.obvizo.v2.core.data.models.content.GBMaps
import com.obvizo.v2.core.widgets.GBWidgetBannerItem
import com.obvizo.v2.core.widgets.GBWidgetItem
import com.obvizo.v2.core.widgets.WidgetLoader
import com.obvizo.v2.core.widgets.WidgetsSettings
import com.obvizo.v2.core.widgets.content.maps.data.GBWidgetMap
import kotlin.math.min

class WidgetLoaderMapImmersiveCardBanner(
        context: Context,
        widgetId: String,
        listener: WidgetLoader.WidgetLoaderListener
) : WidgetLoaderMapBase(context, widgetId, listener) {


    override fun createGBWidgetItemsFromDataList(itemsList: MutableList<GBItem>?) {
        // Copies the sublist so later changes to itemsList cannot affect it. With 10 items and
        // mNbItems of 4, this keeps items 0 to 3.
        val itemsSubList = ArrayList(itemsList!!.subList(0, min(itemsList.size, mNbItems)))
        mWidgetItems.clear()

        val headerEnabled = WidgetsSettings.getGbsettingsWidgetsHeaderEnabled(mWidgetId)

        val immersiveItems = ArrayList<GBWidgetItem>()
        itemsSubList.forEachIndexed { index, gbItem ->
            if (gbItem is GBMaps) {
                val place = gbItem
                // Index is the position in the sublist, so if item 0 is not a GBMaps, no child is
                // marked as first.
                immersiveItems.add(GBWidgetMap.Builder(mWidgetId, 111)
                        .setPlace(place)
                        .setSpanWidth(1f)
                        .setId(place.id)
                        .setIsFirstItem(index == 0)
                        .setIsLastItem(index == itemsSubList.size - 1)
                        .setParentGroupSectionId(WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId))
                        .setClickListener {
                            // Passes the whole sublist and this index, so the detail screen opens
                            // on the tapped place.
                            startActivityWithAnim(NavigationAndDetailsFactory.createMapDetailIntent(mParentSectionWidgetId, itemsSubList, index, mContext), R.anim.activity_forward_enter_lateral_animation, R.anim.activity_forward_exit_lateral_animation)
                        }
                        .build())
            }
        }

        // With no GBMaps entries mWidgetItems stays empty.
        if (immersiveItems.isNotEmpty()) {
            mWidgetItems.add(
                    GBWidgetBannerItem.Builder(mWidgetId, 106)
                            .setShouldCenterSingleItem(true)
                            .setWidgetItemsList(immersiveItems)
                            .setId("${mWidgetId}_BANNER")
                            .setParentGroupSectionId(mParentSectionWidgetId)
                            .setShouldApplyMarginTop(!headerEnabled)
                            .setShouldApplyMarginBottom(true)
                            .setShouldApplyPaddingTop(true)
                            .setShouldApplyPaddingBottom(true)
                            .setIsFirstItem(!headerEnabled)
                            .setIsLastItem(true).build())
        }

        notifyDataRefreshed()
    }

    override fun getHeaderType(): Int {
        return 98
    }

    override fun applyTopBorderToHeader(): Boolean {
        return false
    }


    /**
     * Unlike the visual cards loader, this banner does not take the global background.
     */
    override fun isSupportingGlobalBackground(): Boolean {
        return false
    }
}
