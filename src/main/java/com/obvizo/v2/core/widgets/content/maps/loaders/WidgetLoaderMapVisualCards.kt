/*
 * Builds a horizontal banner of place cards whose width is 70% of the screen minus the card
 * margins. Each GBMaps item is built, then filled into one reused VisualCardMetaCell and measured
 * off-screen. After the loop, every card gets the tallest measured height, so all cards in the row
 * are equally tall. Items past mNbItems are dropped, and non-GBMaps entries are skipped.
 */
package com.obvizo.v2.core.widgets.content.maps.loaders

import android.content.Context
import android.view.View

import com.obvizo.v2.R
import com.obvizo.v2.core.common.cell_parameters.helpers.UniversalWidgetUIParametersHelper
import com.obvizo.v2.core.common.indicators.universal.helpers.GBHorizontalUniversalIndicatorHelper
import com.obvizo.v2.core.common.indicators.universal.helpers.GBWidgetIndicatorHelper
import com.obvizo.v2.core.common.routes.NavigationAndDetailsFactory
import com.obvizo.v2.core.common.utils.ui.UiUtils
import com.obvizo.v2.core.common.views.cells.universal.configs.elements.configurations.CellDecorationHorizontalConf
import com.obvizo.v2.core.data.models.content.GBItem
import com.obvizo.v2.core.data.models.content.GBMaps
import com.obvizo.v2.core.data.models.settings.GBSettingsPadding
import com.obvizo.v2.core.maps.list.fillers.MapVisualCardsFiller
import com.obvizo.v2.core.meta.visual.VisualCardMetaCell
import com.obvizo.v2.core.meta.visual.VisualCardMetaCell.VisualCardMetaCellUIParameters
import com.obvizo.v2.core.widgets.GBWidgetBannerItem
import com.obvizo.v2.core.widgets.GBWidgetItem
import com.obvizo.v2.core.widgets.WidgetLoader
import com.obvizo.v2.core.widgets.WidgetLoaderContent
import com.obvizo.v2.core.widgets.WidgetsSettings
import com.obvizo.v2.core.widgets.content.maps.data.GBWidgetMap
import kotlin.math.min

class WidgetLoaderMapVisualCards (
        context: Context,
        widgetId: String,
        listener: WidgetLoader.WidgetLoaderListener
) : WidgetLoaderContent(context, widgetId, listener) {


    override fun createGBWidgetItemsFromDataList(itemsList: MutableList<GBItem>) {
        val itemsSubList = ArrayList(itemsList.subList(0, min(itemsList.size, mNbItems)))
        mWidgetItems.clear()

        val headerEnabled = WidgetsSettings.getGbsettingsWidgetsHeaderEnabled(mWidgetId)

        // This single cell is never attached to the layout. It only serves as a measuring template
        // for every card.
        val dummyCellMeastured = VisualCardMetaCell(mContext)
        val cardFiller : MapVisualCardsFiller = MapVisualCardsFiller(dummyCellMeastured)
        val cardUIParameters : VisualCardMetaCellUIParameters = VisualCardMetaCellUIParameters(mWidgetId, UniversalWidgetUIParametersHelper(mWidgetId, mParentSectionWidgetId), object : VisualCardMetaCell.VisualCardMetaCellUIConfig {}, true, true, false, true)
        // Replaces the root padding with a fresh GBSettingsPadding before any card is filled or
        // measured.
        cardUIParameters.rootPadding = GBSettingsPadding()

        // For example, a 1080-pixel screen with 16-pixel left and right margins gives 1080 × 0.7 −
        // 32 = 724 pixels, truncated to an Int.
        val cardsWidth = (UiUtils.getScreenWidth(mContext) * 0.7 - cardUIParameters.mMarginLeft - cardUIParameters.mMarginRight).toInt()
        val cardWidgetItems = ArrayList<GBWidgetItem>()
        var maxItemsHeights = 0
        itemsSubList.forEachIndexed { index, gbItem ->
            if (gbItem is GBMaps) {
                val item : GBMaps = gbItem
                // Index and first and last flags refer to positions in the sublist, including
                // skipped non-GBMaps entries.
                val gbWidget = GBWidgetMap.Builder(mWidgetId, 125)
                        .setPlace(item)
                        .setGBData(item)
                        .setId(item.id)
                        .setParentGroupSectionId(mParentSectionWidgetId)
                        .setSpecificWidth(cardsWidth)
                        .setIsFirstItem(index == 0)
                        .setIsLastItem(index == itemsSubList.size - 1)
                        .setClickListener {
                            startActivityWithAnim(
                                    NavigationAndDetailsFactory.createMapDetailIntent(mParentSectionWidgetId, itemsSubList, index, mContext),
                                    R.anim.activity_forward_enter_lateral_animation,
                                    R.anim.activity_forward_exit_lateral_animation)
                        }
                        .setShowBorderTop(index==0)
                        .setShowBorderBottom(index==itemsSubList.size-1)
                        .setUniversalUIParameters(cardUIParameters)
                        .setDecorationConfig(CellDecorationHorizontalConf())
                        .setUniversalIndicatorHelper(GBHorizontalUniversalIndicatorHelper(GBWidgetIndicatorHelper()))
                        .build() as GBWidgetItem;
                cardWidgetItems.add(gbWidget)
                /** Measure Height for card items height */
                val cardView = cardFiller.fillCellWithInfo(gbWidget, cardUIParameters, index == 0)
                cardView?.let {
                    // An exact width with an unspecified height yields the card's natural content
                    // height at the final width.
                    it.measure(View.MeasureSpec.makeMeasureSpec(cardsWidth, View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
                    // With heights of 300, 340 and 320, the maximum becomes 340, which every card
                    // then receives. If no card view is returned, all cards get height 0.
                    if (it.measuredHeight > maxItemsHeights) maxItemsHeights = it.measuredHeight
                }
            }
        }
        /** After init, apply the max measured height for items height */
        cardWidgetItems.forEach { it.setSpecificHeight(maxItemsHeights) }

        // No banner is added when there are no cards, but listeners are still notified.
        if (cardWidgetItems.isNotEmpty()) {
            mWidgetItems.add(
                    GBWidgetBannerItem.Builder(mWidgetId, 117)
                            .setWidgetItemsList(cardWidgetItems)
                            .setShouldCenterSingleItem(true)
                            .setId("${mWidgetId}_BANNER")
                            .setParentGroupSectionId(WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId))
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
     * Unlike the immersive banner loader, this loader accepts the global background.
     */
    override fun isSupportingGlobalBackground(): Boolean {
        return true
    }
}
