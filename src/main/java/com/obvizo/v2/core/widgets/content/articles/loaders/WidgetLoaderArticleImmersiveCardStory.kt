/*
 * Builds a story-style banner of wide article cards whose size is derived from the screen, for one
 * widget. createGBWidgetItemsFromDataList trims the incoming list and returns early when it
 * matches the banner already held in mWidgetItems. Otherwise it derives one
 * ImmersiveCardMetaCellUIParameters, computes a shared cell width and height from it, and wraps
 * every GBArticle cell into a single GBWidgetBannerItem. The same parameters object is attached to
 * every cell. It also decides whether the banner begins under the navbar.
 */
package com.obvizo.v2.core.widgets.content.articles.loaders

import android.content.Context
import android.graphics.Color
import com.obvizo.v2.R
import com.obvizo.v2.core.common.cell_parameters.helpers.UniversalWidgetUIParametersHelper
import com.obvizo.v2.core.common.indicators.universal.helpers.GBHorizontalUniversalIndicatorHelper
import com.obvizo.v2.core.common.indicators.universal.helpers.GBUniversalIndicatorHelper
import com.obvizo.v2.core.common.navbar.utils.NavbarUtils
import com.obvizo.v2.core.common.routes.NavigationAndDetailsFactory
import com.obvizo.v2.core.common.utils.ui.UiUtils
import com.obvizo.v2.core.common.utils.ui.getPx
import com.obvizo.v2.core.data.models.content.GBArticle
import com.obvizo.v2.core.data.models.content.GBItem
import com.obvizo.v2.core.meta.immersive_card.ImmersiveCardMetaCell
import com.obvizo.v2.core.widgets.GBWidgetBannerItem
import com.obvizo.v2.core.widgets.GBWidgetItem
import com.obvizo.v2.core.widgets.WidgetLoader
import com.obvizo.v2.core.widgets.WidgetLoaderContent
import com.obvizo.v2.core.widgets.WidgetUtils
import com.obvizo.v2.core.widgets.WidgetsSettings
import kotlin.math.min

class WidgetLoaderArticleImmersiveCardStory(context: Context, widgetId: String, listener: WidgetLoader.WidgetLoaderListener) : WidgetLoaderContent(context, widgetId, listener) {
    override fun getHeaderType(): Int {
        return 119
    }

    override fun applyTopBorderToHeader(): Boolean {
        return false
    }

    override fun createGBWidgetItemsFromDataList(itemsList: MutableList<GBItem>) {
        val workingList = itemsList.subList(0, min(itemsList.size, mNbItems)).toMutableList()

        // Returns before clearing when the trimmed items match the current banner contents.
        // Unchanged data therefore leaves mWidgetItems intact and skips notifyDataRefreshed.
        if(WidgetUtils.areGBItemsTheSameAsGBWidgetBannerItemList(workingList, mWidgetItems)){ return }

        mWidgetItems.clear()
        val isHeaderEnabled = WidgetsSettings.getGbsettingsWidgetsHeaderEnabled(mWidgetId)

        // Default font mapping of the immersive card
        val params = ImmersiveCardMetaCell.ImmersiveCardMetaCellUIParameters(mWidgetId, UniversalWidgetUIParametersHelper(mWidgetId, mParentSectionWidgetId), object : ImmersiveCardMetaCell.ImmersiveCardMetaMapping {})
        // Width is the screen width minus the left and right root padding and margins, minus the
        // border on both sides when the border is not transparent. For example, 1080 wide with
        // paddings 16 and 16 and margins 8 and 8 gives 1032. A border converting to 3 px brings it
        // to 1026.
        val cellWidth = UiUtils.getScreenWidth(mContext) - params.rootPadding.paddingLeft - params.rootPadding.paddingRight - params.mMarginLeft - params.mMarginRight - if(params.rootBorder.color != Color.TRANSPARENT) params.rootBorder.size.getPx() * 2 else 0
        // Cells take half the screen height, truncated; a 2001 px tall screen gives 1000.
        var cellHeightParameter = (UiUtils.getScreenHeight(mContext) * 0.5).toInt()
        // The navbar height is added only when the card starts behind the header and the loader
        // allows it. The same combined condition is passed to the banner through
        // setShouldBeginUnderNavbar.
        if(params.startsBehindHeader && mStartBehindHeaderAllowed){
            cellHeightParameter += NavbarUtils.getNavbarHeight(params.uiParamsHelper.id)
        }

        val cellItemsList = mutableListOf<GBWidgetItem>()

        // withIndex keeps each item's original position even when earlier non-articles were
        // skipped. That position feeds the first and last flags and the detail intent.
        for (i in workingList.withIndex()) {
            if(i.value !is GBArticle) continue

            // Each cell reads its parent section id from widget settings, while the click intent
            // uses mParentSectionWidgetId. Every cell shares one params object and the same
            // specific width and height.
            cellItemsList.add(GBWidgetItem.Builder(mWidgetId, 123)
                    .setGBData(i.value)
                    .setId((i.value as GBArticle).id)
                    .setParentGroupSectionId(WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId))
                    .setIsFirstItem(i.index == 0)
                    .setIsLastItem(i.index == workingList.size - 1)
                    .setClickListener {
                        startActivityWithAnim(
                                NavigationAndDetailsFactory.createArticleDetailIntent(mParentSectionWidgetId, workingList, i.index, mContext),
                                R.anim.activity_forward_enter_lateral_animation, R.anim.activity_forward_exit_lateral_animation
                        )
                    }
                    .setUniversalIndicatorHelper(GBUniversalIndicatorHelper(
                            indicator = GBHorizontalUniversalIndicatorHelper()
                    ))
                    .setUniversalUIParameters(params)
                    .setSpecificHeight(cellHeightParameter)
                    .setSpecificWidth(cellWidth)
                    .build())
        }

        // No banner is added when no articles remain, but notifyDataRefreshed still runs.
        if(cellItemsList.isEmpty().not()) {
            mWidgetItems.add(GBWidgetBannerItem.Builder(mWidgetId, 124)
                    .setWidgetItemsList(cellItemsList)
                    .setId(mWidgetId + "_BANNER")
                    .setParentGroupSectionId(WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId))
                    .setShouldApplyMarginTop(isHeaderEnabled.not())
                    .setShouldApplyMarginBottom(true)
                    .setShouldApplyMarginLeft(true)
                    .setShouldApplyMarginRight(true)
                    .setShouldApplyPaddingTop(true)
                    .setShouldApplyPaddingBottom(true)
                    .setIsFirstItem(isHeaderEnabled.not())
                    .setIsLastItem(true)
                    .setShouldBeginUnderNavbar(params.startsBehindHeader && mStartBehindHeaderAllowed)
                    .build())
        }

        notifyDataRefreshed()
    }

    override fun isSupportingGlobalBackground(): Boolean {
        return true
    }
}
