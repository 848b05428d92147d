/*
 * Turns a fetched list of content items into a single horizontal banner of article cards for one
 * widget. createGBWidgetItemsFromDataList trims the list to mNbItems and wraps each GBArticle in a
 * GBWidgetArticle cell. It then packs all cells into one GBWidgetBannerItem in mWidgetItems and
 * calls notifyDataRefreshed. The remaining overrides report fixed header and background choices to
 * WidgetLoaderContent.
 */
package com.obvizo.v2.core.widgets.content.articles.loaders

import android.content.Context
import com.obvizo.v2.R
import com.obvizo.v2.core.common.routes.NavigationAndDetailsFactory
import com.obvizo.v2.core.data.models.content.GBArticle
import com.obvizo.v2.core.data.models.content.GBItem
import com.obvizo.v2.core.widgets.GBWidgetBannerItem
import com.obvizo.v2.core.widgets.GBWidgetItem
import com.obvizo.v2.core.widgets.WidgetLoader
import com.obvizo.v2.core.widgets.WidgetLoaderContent
import com.obvizo.v2.core.widgets.WidgetsSettings
import com.obvizo.v2.core.widgets.content.articles.data.GBWidgetArticle
import kotlin.math.min

class WidgetLoaderArticleImmersiveCardBanner(context: Context, widgetId: String, listener: WidgetLoader.WidgetLoaderListener) : WidgetLoaderContent(context, widgetId, listener) {
    override fun getHeaderType(): Int {
        return 98
    }

    override fun applyTopBorderToHeader(): Boolean {
        return false
    }

    override fun createGBWidgetItemsFromDataList(itemsList: MutableList<GBItem>) {
        // Copies at most mNbItems leading items into a new list, which the click lambdas later
        // capture. With 10 items and mNbItems 4, indices 0 to 3 are kept.
        val workingList = itemsList.subList(0, min(itemsList.size, mNbItems)).toMutableList()
        // Previous items are dropped on every call, so the banner is rebuilt from scratch and
        // never merged with an earlier result.
        mWidgetItems.clear()
        val isHeaderEnabled = WidgetsSettings.getGbsettingsWidgetsHeaderEnabled(mWidgetId)

        val cellItemsList = mutableListOf<GBWidgetItem>()

        for (i in workingList.indices) {
            // Non-article items are skipped but still keep their index in workingList. That index
            // feeds the first and last flags and the detail intent.
            if(workingList[i] !is GBArticle) continue
            val cellData = workingList[i] as GBArticle
            val cellItem = GBWidgetArticle.Builder(mWidgetId, 107)
                    .setArticle(cellData)
                    .setId(cellData.id)
                    .setParentGroupSectionId(mParentSectionWidgetId)
                    .setIsFirstItem(i == 0)
                    .setIsLastItem(i == workingList.size - 1)
                    .setClickListener {
                        // The detail screen receives the whole trimmed list plus this cell's
                        // position, not just the one article.
                        startActivityWithAnim(
                                NavigationAndDetailsFactory.createArticleDetailIntent(mParentSectionWidgetId, workingList, i, mContext),
                                R.anim.activity_forward_enter_lateral_animation, R.anim.activity_forward_exit_lateral_animation
                        )
                    }
                    .setShowBorderTop(i == 0)
                    .setShowBorderBottom(i == workingList.size - 1)
                    .build()
            cellItemsList.add(cellItem)
        }

        // With no articles, no banner is added and mWidgetItems stays empty, yet
        // notifyDataRefreshed below still runs.
        if (cellItemsList.isEmpty().not()) {
            // The top margin and the first-item flag are both the inverse of the header setting,
            // so a shown header turns both off. The banner is always flagged as last.
            mWidgetItems.add(
                    GBWidgetBannerItem.Builder(mWidgetId, 106)
                            .setWidgetItemsList(cellItemsList)
                            .setShouldCenterSingleItem(true)
                            .setId(mWidgetId + "_BANNER")
                            .setParentGroupSectionId(mParentSectionWidgetId)
                            .setShouldApplyMarginTop(isHeaderEnabled.not())
                            .setShouldApplyMarginBottom(true)
                            .setShouldApplyPaddingTop(true)
                            .setShouldApplyPaddingBottom(true)
                            .setIsFirstItem(isHeaderEnabled.not())
                            .setIsLastItem(true)
                            .build()
            )
        }

        notifyDataRefreshed()
    }

    override fun isSupportingGlobalBackground(): Boolean {
        return false
    }
}
