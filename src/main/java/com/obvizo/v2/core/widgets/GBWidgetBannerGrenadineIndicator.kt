/*
 * Shows banner items as one horizontally scrolling list inside a WidgetBannerGrenadineCell, on top
 * of the shared Grenadine indicator. initCell runs first for each cell: it creates the horizontal
 * adapter and sets up RTL order, the swipe effect, pager feedback, the list height, the pager
 * indicator and auto scroll. refreshCell then works out padding and margins itself, because the
 * three shouldManage hooks are turned off here. It reloads the adapter only when the stored widget
 * id differs from the item's group id. The adapter field is set in initCell and read in
 * refreshCell, so initCell must run first on the same instance.
 */
package com.obvizo.v2.core.widgets

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.obvizo.recyclerindicator.GBBaseAdapterConfigs
import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter
import com.obvizo.recyclerindicator.GBRecyclerView
import com.obvizo.recyclerindicator.GBRecyclerViewHolder
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters
import com.obvizo.v2.core.common.feedback.ImmersiveFeedbackManager
import com.obvizo.v2.core.common.feedback.data.FeedbackConstants
import com.obvizo.v2.core.common.views.PagerEffectListener
import com.obvizo.v2.core.common.utils.ui.getPx
import com.obvizo.v2.core.widgets.WidgetBannerGrenadineCell.WidgetBannerGrenadineCellUIParameters

open class GBWidgetBannerGrenadineIndicator(
    widgetItem: GBWidgetItem
) : GBWidgetGrenadineIndicator(widgetItem) {

    /**
     * Bounds used by initRecyclerViewChildHeight: a negative minimum skips the lower clamp, and a
     * maximum of zero or less skips the upper clamp.
     */
    private var widgetMinHeight = 0
    private var widgetMaxHeight = Int.MAX_VALUE

    /**
     * Assigned in initCell; refreshCell reads it, and a read before initCell throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var adapter: WidgetBannerRecyclerViewAdapter

    override fun getViewCell(context: Context, parent: ViewGroup): View = WidgetBannerGrenadineCell(context)

    override fun isViewAllowedReuse(): Boolean = false

    /**
     * These three turn off the base class's spacing, margin and padding handling, so refreshCell
     * below applies them. Turning off spacing also makes getWidgetPadding fall back to a bottom of
     * 0 instead of cellSpacing.
     */
    override fun shouldManageCellSpacing(): Boolean = false
    override fun shouldManageWidgetMargin(): Boolean = false
    override fun shouldManageWidgetPadding(): Boolean = false

    override fun initCell(
        gbRecyclerViewHolder: GBRecyclerViewHolder<View>,
        uiParameters: CommonListCellBaseUIParameters
    ) {
        super.initCell(gbRecyclerViewHolder, uiParameters)

        // Throws ClassCastException unless the parameters come from getUIParameters of this class.
        val parameters = uiParameters as WidgetBannerGrenadineCellUIParameters

        val cell = gbRecyclerViewHolder.itemView as WidgetBannerGrenadineCell
        cell.initUI(parameters)

        val adapterConfigs =
            GBBaseAdapterConfigs.Builder()
                .setLayoutManagerOrientation(LinearLayoutManager.HORIZONTAL)
                .build()
        adapter = WidgetBannerRecyclerViewAdapter(cell.context, adapterConfigs, widgetItem.groupId)
        val mRecyclerView = cell.mRecyclerView
        mRecyclerView.setGBAdapter(adapter)
        // In RTL, reverseLayout places item 0 at the right end and scrolls from there.
        if (uiParameters.mIsRtl && cell.mRecyclerView.layoutManager is LinearLayoutManager) {
            (cell.mRecyclerView.layoutManager as LinearLayoutManager?)?.reverseLayout = true
        }

        cell.mRecyclerView.swipeHorizontalEffect = objectData.swipeHorizontalEffect
        // The feedback listener is attached only when it is enabled and the swipe effect is
        // PAGER_EFFECT. Only the half-scroll callback does anything.
        if (objectData.enablePagerImmersiveFeedback
            && objectData.swipeHorizontalEffect == GBRecyclerView.SwipeHorizontalEffect.PAGER_EFFECT) {
            cell.setPagerEffectListener(object : PagerEffectListener {
                override fun onPageChanged(view: View, currentPosition: Int) {}

                override fun onPageHalfScrolled(view: View) {
                    ImmersiveFeedbackManager.performFeedback(FeedbackConstants.FeedbackName.SLIDEPAGER, view)
                }
            })
        }

        initRecyclerViewChildHeight(cell.mRecyclerView)

        if (objectData.isDisplayPagerIndicator) {
            cell.enablePagerIndicator(parameters)
        } else {
            cell.disablePagerIndicator()
        }

        // The pager indicator's bottom margin is either the widget's bottom margin or 0.
        if (objectData.isApplyIndicatorBottomMargin) {
            cell.setPagerBottomMargin(uiParameters.mMarginBottom)
        } else {
            cell.setPagerBottomMargin(0)
        }

        // Auto scroll only makes sense with more than one item
        if (objectData.autoScrollAuthorized && parameters.autoScrollEnabled && objectData.widgetItemsList?.size ?: 0 > 1) {
            // Reached only with both flags set and at least two items. A null list counts as size
            // 0, so it goes to disableAutoScroll.
            cell.activateAutoScroll(parameters)
        } else {
            cell.disableAutoScroll()
        }
    }

    override fun refreshCell(
        viewHolder: GBRecyclerViewHolder<*>,
        adapter: GBBaseRecyclerAdapter<*>,
        uiParameters: CommonListCellBaseUIParameters,
        position: Int,
        columnPosition: Int
    ) {
        super.refreshCell(viewHolder, adapter, uiParameters, position, columnPosition)
        val params = uiParameters as WidgetBannerGrenadineCellUIParameters
        val cell = viewHolder.itemView as WidgetBannerGrenadineCell
        // A border color of 0 means no horizontal inset. Otherwise both sides get the border size
        // converted by getPx.
        val border = if (params.widgetBorder.color == 0) 0 else getPx(params.widgetBorder.size)
        cell.cellContent.setPadding(border, 0, border, 0)
        val widgetPadding = getWidgetPadding(uiParameters)
        val widgetMargin = getWidgetMargin(uiParameters)
        // Without shadowOnWidget, the horizontal margins are folded into the list's padding and
        // the cell margins become 0. For example, paddingLeft 8 and marginLeft 16 give a list
        // padding of 24 and a cell margin of 0; with the shadow they give a padding of 8 and a
        // margin of 16. Top and bottom are the same in both cases.
        cell.mRecyclerView.setPadding(if (params.shadowOnWidget) widgetPadding.paddingLeft else widgetPadding.paddingLeft + widgetMargin.marginLeft,
            widgetPadding.paddingTop,
            if (params.shadowOnWidget) widgetPadding.paddingRight else widgetPadding.paddingRight + widgetMargin.marginRight,
            widgetPadding.paddingBottom
        )
        cell.setWidgetMargins(
            if (params.shadowOnWidget) widgetMargin.marginLeft else 0,
            widgetMargin.marginTop,
            if (params.shadowOnWidget) widgetMargin.marginRight else 0,
            widgetMargin.marginBottom
        )

        // The ids are compared ignoring case. Refreshing the same widget again does not reload the
        // data or reset the scroll position.
        if (!this@GBWidgetBannerGrenadineIndicator.adapter.currentWidgetId.equals(
                widgetItem.groupId,
                true
            )
        ) {
            this@GBWidgetBannerGrenadineIndicator.adapter.apply {
                currentWidgetId = widgetItem.groupId
                addListData(objectData.widgetItemsList, true)
            }
            // Jumps to the initial selection only when the data is reloaded.
            cell.mRecyclerView.layoutManager?.scrollToPosition(objectData.initialItemPositionSelection)

            if ((cell.mRecyclerView.swipeHorizontalEffect == GBRecyclerView.SwipeHorizontalEffect.PAGER_EFFECT
                        || cell.mRecyclerView.swipeHorizontalEffect == GBRecyclerView.SwipeHorizontalEffect.CAROUSEL_PAGER_EFFECT)
                && cell.mRecyclerView.layoutManager is LinearLayoutManager
                && (cell.mRecyclerView.layoutManager as LinearLayoutManager)?.orientation == LinearLayoutManager.HORIZONTAL
            ) {
                // Small delayed fling so the pager snaps to its target position
                cell.mRecyclerView.postDelayed({
                    // A fling of 1 on x, posted 100 ms after the jump, only for pager-type effects
                    // on a horizontal LinearLayoutManager.
                    cell.mRecyclerView?.fling(1, 0)
                }, 100)
            }
        }

        // Set on every refresh, unlike the adapter data.
        cell.shouldCenterSingleItem = objectData.shouldCenterSingleItem
    }

    /**
     * sectionId is ignored; the parameters are keyed by the item's parentGroupSectionId and
     * groupId.
     */
    override fun getUIParameters(sectionId: String): WidgetBannerGrenadineCellUIParameters =
        WidgetBannerGrenadineCellUIParameters().generateWidgetParameters(widgetItem.parentGroupSectionId, widgetItem.groupId)

    /**
     * Throws ClassCastException if the widget item is not a GBWidgetBannerItem.
     */
    override fun getObjectData(): GBWidgetBannerItem = widgetItem as GBWidgetBannerItem

    /**
     * Sets the height only when widgetHeight is positive. For example, widgetHeight 50 with min
     * 100 gives 100, and widgetHeight 300 with the default bounds gives 300. With zero or a
     * negative value the layout params are left untouched.
     */
    private fun initRecyclerViewChildHeight(recycler: View) {
        val maximumHeight: Int = objectData.widgetHeight
        if (maximumHeight > 0) {
            val params: ViewGroup.LayoutParams = recycler.layoutParams
            var computedHeight: Int = maximumHeight
            if (widgetMinHeight >= 0) {
                computedHeight = Math.max(widgetMinHeight, computedHeight)
            }
            computedHeight = if (widgetMaxHeight > 0) {
                Math.min(widgetMaxHeight, computedHeight)
            } else {
                computedHeight
            }
            params.height = computedHeight
            recycler.layoutParams = params
        }
    }
}
