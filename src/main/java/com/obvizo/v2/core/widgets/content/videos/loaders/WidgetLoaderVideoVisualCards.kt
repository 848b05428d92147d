/*
 * Turns a widget's fetched items into at most one horizontal banner item that wraps a visual card
 * for each video, then notifies listeners. Non-video items are dropped from the cards but stay in
 * the working list. That list is also handed to the video detail screen, together with the tapped
 * item's index. Whether the widget header is enabled decides the banner's top margin and its
 * first-item flag.
 */
package com.obvizo.v2.core.widgets.content.videos.loaders

import android.content.Context
import com.obvizo.v2.R
import com.obvizo.v2.core.common.routes.NavigationAndDetailsFactory
import com.obvizo.v2.core.data.models.content.GBItem
import com.obvizo.v2.core.data.models.content.GBVideo
import com.obvizo.v2.core.widgets.GBWidgetBannerItem
import com.obvizo.v2.core.widgets.GBWidgetItem
import com.obvizo.v2.core.widgets.WidgetLoader
import com.obvizo.v2.core.widgets.WidgetLoaderContent
import com.obvizo.v2.core.widgets.WidgetsSettings
import com.obvizo.v2.core.widgets.content.videos.data.GBWidgetVideo
import kotlin.math.min

/**
 * Builds one horizontal banner of video visual cards (110), one card per video among the first
 * mNbItems items. A tap on a card opens the video's detail.
 */
class WidgetLoaderVideoVisualCards(context: Context, widgetId: String, listener: WidgetLoader.WidgetLoaderListener) : WidgetLoaderContent(context, widgetId, listener) {

    override fun createGBWidgetItemsFromDataList(itemsList: MutableList<GBItem>) {
        // At most mNbItems items are kept. For example, with 12 items and mNbItems 5, indices 0 to
        // 4 are kept. The copy detaches the list from itemsList, so later changes to the source do
        // not reach the click handlers.
        val workingList = ArrayList(itemsList.subList(0, min(itemsList.size, mNbItems)))
        // Clearing first means a repeated refresh replaces the previous banner instead of adding a
        // second one.
        mWidgetItems.clear()
        val headerEnabled = WidgetsSettings.getGbsettingsWidgetsHeaderEnabled(mWidgetId)

        val cardItems = ArrayList<GBWidgetItem>()
        // index counts positions in workingList, non-videos included. If the first or last item is
        // not a video, no card gets the matching first or last flag or border.
        workingList.forEachIndexed { index, item ->
            if (item is GBVideo) {
                cardItems.add(GBWidgetVideo.Builder(mWidgetId, 110)
                        .setVideo(item)
                        .setId(item.id)
                        .setParentGroupSectionId(mParentSectionWidgetId)
                        .setIsFirstItem(index == 0)
                        .setIsLastItem(index == workingList.size - 1)
                        .setClickListener {
                            // The detail screen gets the whole working list and this item's index
                            // within it.
                            startActivityWithAnim(
                                    NavigationAndDetailsFactory.createVideoDetailIntent(mParentSectionWidgetId, workingList, index, mContext),
                                    R.anim.activity_forward_enter_lateral_animation, R.anim.activity_forward_exit_lateral_animation)
                        }
                        .setShowBorderTop(index == 0)
                        .setShowBorderBottom(index == workingList.size - 1)
                        .build())
            }
        }

        // No videos means no banner, but notifyDataRefreshed still reports the empty result.
        if (cardItems.isNotEmpty()) {
            // The single banner item has an id derived from the widget id: widget "w1" gives
            // "w1_BANNER". When the header is enabled, the banner gets no top margin and is not
            // marked as the first item.
            mWidgetItems.add(GBWidgetBannerItem.Builder(mWidgetId, 117)
                    .setWidgetItemsList(cardItems)
                    .setShouldCenterSingleItem(true)
                    .setId("${mWidgetId}_BANNER")
                    .setParentGroupSectionId(WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId))
                    .setShouldApplyMarginTop(!headerEnabled)
                    .setShouldApplyMarginBottom(true)
                    .setShouldApplyPaddingTop(true)
                    .setShouldApplyPaddingBottom(true)
                    .setIsFirstItem(!headerEnabled)
                    .setIsLastItem(true)
                    .build())
        }
        // This is reached even when no video was found, so listeners also learn of an empty
        // result.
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
