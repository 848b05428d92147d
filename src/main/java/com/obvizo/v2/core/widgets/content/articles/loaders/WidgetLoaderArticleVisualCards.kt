/*
 * Builds a horizontal banner of visual article cards that share a width and are all given the
 * height of the tallest card. createGBWidgetItemsFromDataList trims the list and sets up shared
 * VisualCardMetaCellUIParameters. For each GBArticle it builds a GBWidgetItem, fills a scratch
 * VisualCardMetaCell through ArticleVisualCardsFiller, and measures the result. After the loop,
 * the maximum measured height is written into every item. The items are then wrapped in one
 * legacy-flagged GBWidgetBannerItem before notifyDataRefreshed is called.
 */
package com.obvizo.v2.core.widgets.content.articles.loaders

import android.content.Context
import android.view.View
import com.obvizo.v2.R
import com.obvizo.v2.core.articles.list.fillers.ArticleVisualCardsFiller
import com.obvizo.v2.core.common.cell_parameters.helpers.UniversalLegacyWidgetUIParametersHelper
import com.obvizo.v2.core.common.indicators.universal.helpers.GBHorizontalUniversalIndicatorHelper
import com.obvizo.v2.core.common.indicators.universal.helpers.GBWidgetIndicatorHelper
import com.obvizo.v2.core.common.routes.NavigationAndDetailsFactory
import com.obvizo.v2.core.common.utils.ui.UiUtils
import com.obvizo.v2.core.common.views.cells.universal.configs.elements.configurations.CellDecorationHorizontalConf
import com.obvizo.v2.core.data.models.content.GBArticle
import com.obvizo.v2.core.data.models.content.GBItem
import com.obvizo.v2.core.data.models.settings.GBSettingsFont
import com.obvizo.v2.core.data.models.settings.GBSettingsPadding
import com.obvizo.v2.core.meta.visual.VisualCardMetaCell
import com.obvizo.v2.core.widgets.GBWidgetBannerItem
import com.obvizo.v2.core.widgets.GBWidgetItem
import com.obvizo.v2.core.widgets.WidgetLoader
import com.obvizo.v2.core.widgets.WidgetLoaderContent
import com.obvizo.v2.core.widgets.WidgetsSettings
import kotlin.math.min

class WidgetLoaderArticleVisualCards(context: Context, widgetId: String, listener: WidgetLoader.WidgetLoaderListener) : WidgetLoaderContent(context, widgetId, listener) {
    override fun createGBWidgetItemsFromDataList(itemsList: MutableList<GBItem>) {
        val workingList = itemsList.subList(0, min(itemsList.size, mNbItems)).toMutableList()
        mWidgetItems.clear()
        val isHeaderEnabled = WidgetsSettings.getGbsettingsWidgetsHeaderEnabled(mWidgetId)

        // One scratch cell and one filler are created per call and reused for each card's
        // measurement pass.
        var cellTempView = VisualCardMetaCell(mContext)
        var filler = ArticleVisualCardsFiller(cellTempView)

        // The anonymous mapping routes the top info line to the infos font, the title to the title
        // font, and the bottom info line to the subtitle font. withNewFlagOnTimestamp is enabled
        // for these cards.
        val params = VisualCardMetaCell.VisualCardMetaCellUIParameters(mWidgetId, UniversalLegacyWidgetUIParametersHelper(mWidgetId, mParentSectionWidgetId),  object : VisualCardMetaCell.VisualCardMetaMapping {
            override fun getInfoTopFont(uiParameters: VisualCardMetaCell.VisualCardMetaCellUIParameters): GBSettingsFont? {
                return uiParameters.mInfosFont
            }

            override fun getTitleFont(uiParameters: VisualCardMetaCell.VisualCardMetaCellUIParameters): GBSettingsFont? {
                return uiParameters.mTitleFont
            }

            override fun getInfoBottomFont(uiParameters: VisualCardMetaCell.VisualCardMetaCellUIParameters): GBSettingsFont? {
                return uiParameters.mSubtitleFont
            }

        }, withNewFlagOnTimestamp = true).also{
            // The thumbnail format comes from the widget's settings. The root padding is replaced
            // with a default-constructed GBSettingsPadding, overriding whatever padding the
            // parameters were built with.
            it.mThumbFormat = WidgetsSettings.getGbsettingsWidgetsThumbFormat(mWidgetId)
            it.rootPadding = GBSettingsPadding()
        }
        // Width is 70 percent of the screen minus the left and right margins, truncated to Int. A
        // 1000 px screen with 16 px margins gives 700 - 32 = 668.
        val cellWidth = ((UiUtils.getScreenWidth(mContext) * 0.7) - params.mMarginLeft - params.mMarginRight).toInt()

        val cellItemsList = mutableListOf<GBWidgetItem>()

        // Stays 0 if the filler returns no view for any card, and then every card receives a
        // specific height of 0.
        var cellMaxHeight = 0

        for (i in workingList.indices) {
            // Skipped non-articles keep their index in workingList, which the first and last flags
            // and the detail intent use.
            if(workingList[i] !is GBArticle) continue

            val cellItem = GBWidgetItem.Builder(mWidgetId, 105)
                    .setId((workingList[i] as GBArticle).id)
                    .setGBData(workingList[i])
                    .setParentGroupSectionId(WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId))
                    .setSpecificWidth(cellWidth)
                    .setIsFirstItem(i == 0)
                    .setIsLastItem(i == workingList.size - 1)
                    .setClickListener {
                        startActivityWithAnim(
                                NavigationAndDetailsFactory.createArticleDetailIntent(mParentSectionWidgetId, workingList, i, mContext),
                                R.anim.activity_forward_enter_lateral_animation, R.anim.activity_forward_exit_lateral_animation
                        )
                    }
                    .setShowBorderTop(i == 0)
                    .setShowBorderBottom(i == workingList.size - 1)
                    .setUniversalUIParameters(params)
                    .setDecorationConfig(CellDecorationHorizontalConf())
                    .setUniversalIndicatorHelper(GBHorizontalUniversalIndicatorHelper(GBWidgetIndicatorHelper()))
                    .build()

            // Measure a filled cell so every card can share the tallest height
            val dummyCell = filler.fillCellWithInfo(cellItem, params, i == 0)

            dummyCell?.let {
                // Width is forced exactly to cellWidth while height is left unconstrained.
                // measuredHeight is therefore the height the filled card needs at that width.
                it.measure(View.MeasureSpec.makeMeasureSpec(cellWidth, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))

                // Keeps the running maximum; measured heights 410, 520 and 480 leave 520.
                if(cellMaxHeight < it.measuredHeight){
                    cellMaxHeight = it.measuredHeight
                }
            }

            cellItemsList.add(cellItem)
        }

        // Heights are set only after every card is measured, because the tallest card is unknown
        // until the loop ends. The call changes items that were already built.
        cellItemsList.forEach{
            it.setSpecificHeight(cellMaxHeight)
        }

        // The banner is legacy-flagged and centres a lone card. Its top margin and first-item flag
        // follow the inverse of the header setting.
        if(cellItemsList.isEmpty().not()) {
            mWidgetItems.add(GBWidgetBannerItem.Builder(mWidgetId, 117)
                    .setWidgetItemsList(cellItemsList)
                    .setIsUniversalLegacy(true)
                    .setShouldCenterSingleItem(true)
                    .setId(mWidgetId + "_BANNER")
                    .setParentGroupSectionId(WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId))
                    .setShouldApplyMarginTop(isHeaderEnabled.not())
                    .setShouldApplyMarginBottom(true)
                    .setShouldApplyPaddingTop(true)
                    .setShouldApplyPaddingBottom(true)
                    .setIsFirstItem(isHeaderEnabled.not())
                    .setIsLastItem(true)
                    .build())
        }

        notifyDataRefreshed()
    }

    override fun isSupportingGlobalBackground(): Boolean {
        return true
    }
    override fun applyTopBorderToHeader(): Boolean {
        return false
    }

    override fun getHeaderType(): Int {
        return 98
    }
}
