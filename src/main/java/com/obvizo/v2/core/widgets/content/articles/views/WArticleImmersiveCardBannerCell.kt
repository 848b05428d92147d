/*
 * The card extends WImmersiveCardBannerCell: it inflates its content into the base's content
 * container, binds three views in findViews and styles them in initUI after the base styling. The
 * parameters add the top and bottom infos flags and templates, which the indicator reads to show
 * or hide each line and to fill it from the item.
 */
package com.obvizo.v2.core.widgets.content.articles.views

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import com.obvizo.v2.R
import com.obvizo.v2.core.common.views.GBTextView
import com.obvizo.v2.core.common.views.ItemTitleView
import com.obvizo.v2.core.common.views.grenadine.immersive.views.WImmersiveCardBannerCell
import com.obvizo.v2.core.widgets.WidgetsSettings

/**
 * Immersive card of an article: top infos, title and bottom infos over the image.
 */
class WArticleImmersiveCardBannerCell @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : WImmersiveCardBannerCell<WArticleImmersiveCardBannerCell.WArticleImmersiveCardBannerCellUIParameters>(context, attrs, defStyleAttr) {

    /**
     * An instance value, read by the init block below.
     */
    private val ID = R.layout.widget_article_immersive_card_banner_cell_content

    /**
     * Set in findViews; reading one before it runs throws UninitializedPropertyAccessException.
     */
    lateinit var mInfosTopView: GBTextView
    lateinit var mTitleView: ItemTitleView
    lateinit var mInfosBottomView: GBTextView

    init {
        // Runs after the base constructor, so mContentContainer already exists.
        LayoutInflater.from(context).inflate(ID, mContentContainer, true)
    }

    override fun findViews() {
        mInfosTopView = findViewById(R.id.immersive_cell_infosTop)
        mTitleView = findViewById(R.id.immersive_cell_title)
        mInfosBottomView = findViewById(R.id.immersive_cell_infosBottom1)
    }

    override fun initUI(uiParameters: WArticleImmersiveCardBannerCellUIParameters) {
        // The base goes first; the views below must already be bound by findViews here.
        super.initUI(uiParameters)

        // Each infos line gets the direction from the parameters explicitly.
        mInfosTopView.setIsRtl(uiParameters.mIsRtl)
        // Top infos use the infos font; the bottom line uses the subtitle font.
        mInfosTopView.setGBSettingsFont(uiParameters.mInfosFont)
        mTitleView.initWidgetUI(uiParameters.mWidgetId)
        mTitleView.titleView.setGBSettingsFont(uiParameters.mTitleFont)
        // Only the ellipsis is set; the line count is left to the layout.
        mTitleView.titleView.ellipsize = TextUtils.TruncateAt.END
        mInfosBottomView.setIsRtl(uiParameters.mIsRtl)
        mInfosBottomView.setGBSettingsFont(uiParameters.mSubtitleFont)
    }

    class WArticleImmersiveCardBannerCellUIParameters : WImmersiveCardBannerCell.WImmersiveCardBannerCellUIParams() {
        /**
         * Only generateWidgetParameters writes these; before it runs, both lines are disabled with
         * empty templates.
         */
        var mInfosTopEnabled: Boolean = false
            private set
        var mInfosTopTemplate: String = ""
            private set
        var mInfosBottomEnabled: Boolean = false
            private set
        var mInfosBottomTemplate: String = ""
            private set

        override fun generateWidgetParameters(sectionId: String?, widgetId: String?): WArticleImmersiveCardBannerCellUIParameters {
            // The base fields come first, then the four infos settings for the same widget id.
            super.generateWidgetParameters(sectionId, widgetId)
            mInfosTopEnabled = WidgetsSettings.getGbsettingsWidgetsInfostopEnabled(widgetId)
            // Template whose tags the indicator replaces with the item's values.
            mInfosTopTemplate = WidgetsSettings.getGbsettingsWidgetsInfostopTemplate(widgetId)
            mInfosBottomEnabled = WidgetsSettings.getGbsettingsWidgetsInfosbottomEnabled(widgetId)
            mInfosBottomTemplate = WidgetsSettings.getGbsettingsWidgetsInfosbottomTemplate(widgetId)
            return this
        }
    }
}
