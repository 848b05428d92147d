/*
 * Builds the frame of an immersive card cell. The init block inflates the shared layout and looks
 * up the image and the content container. Each initUI call then has the subclass look up its own
 * views, on the first call only, and sizes and colours the card from the parameters. The
 * parameters class first builds the common base parameters, then replaces the fonts with the
 * widget's immersiveCard fonts.
 */
package com.obvizo.v2.core.common.views.grenadine.immersive.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.obvizo.v2.R
import com.obvizo.v2.core.common.utils.ui.UiUtils
import com.obvizo.v2.core.common.viewgroups.GBFrameLayout
import com.obvizo.v2.core.common.views.GBImageView
import com.obvizo.v2.core.data.models.settings.GBSettingsFont
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters
import com.obvizo.v2.core.widgets.WidgetsSettings

/**
 * Immersive card of a banner: the image fills a portrait card, 85% of the screen wide, and the
 * subclass's content lies over its bottom, in mContentContainer.
 */
abstract class WImmersiveCardBannerCell<T : WImmersiveCardBannerCell.WImmersiveCardBannerCellUIParams>(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
    : GBFrameLayout(context, attrs, defStyleAttr) {

    private val ID = R.layout.widget_immersive_card_banner_cell

    var mImage: GBImageView
    var mContentContainer: RelativeLayout
    /**
     * Makes sure findViews runs only once, on the first initUI, and not again each time the cell
     * is bound anew.
     */
    private var mViewsFound = false

    init {
        LayoutInflater.from(context).inflate(ID, this, true)
        mImage = findViewById(R.id.immersive_cell_image)
        mContentContainer = findViewById(R.id.immersive_cell_content)
    }

    protected abstract fun findViews()

    open fun initUI(uiParameters: T) {
        if (!mViewsFound) {
            findViews()
            mViewsFound = true
        }
        // The height is four thirds of the width. For example, a 1080 px wide screen gives a width
        // of 918 and a height of 918 * 4 / 3 = 1224.
        val width = (UiUtils.getScreenWidth(context) * 0.85).toInt()
        // A cell with no layout params yet gets new RecyclerView params. A cell that already has
        // some keeps them and they are resized in place, so both cases end with the same width and
        // height.
        layoutParams = (layoutParams ?: RecyclerView.LayoutParams(width, width * 4 / 3)).also {
            it.width = width
            it.height = width * 4 / 3
        }
        setIsRtl(uiParameters.mIsRtl)
        setBackgroundColor(uiParameters.mCellBackgroundColor)
    }

    /**
     * Fields hold their defaults until generateWidgetParameters reads widgets.<id>.immersiveCard.
     */
    open class WImmersiveCardBannerCellUIParams : WidgetCommonBaseUIParameters() {
        var mShowToolbar: Boolean = false
            protected set
        var mInfosFont: GBSettingsFont = GBSettingsFont()
            private set

        override fun generateWidgetParameters(sectionId: String?, widgetId: String?): WImmersiveCardBannerCellUIParams {
            // The base fields are filled first. The four font reads that follow replace whatever
            // infos, title, subtitle and text fonts were there before. The same object is
            // returned, so the call can be chained.
            super.generateWidgetParameters(sectionId, widgetId)
            mInfosFont = WidgetsSettings.getGbsettingsWidgetsImmersivecardInfosfont(widgetId)
            mTitleFont = WidgetsSettings.getGbsettingsWidgetsImmersivecardTitlefont(widgetId)
            mSubtitleFont = WidgetsSettings.getGbsettingsWidgetsImmersivecardSubtitlefont(widgetId)
            mTextFont = WidgetsSettings.getGbsettingsWidgetsImmersivecardTextfont(widgetId)
            return this
        }
    }
}
