/*
 * Lays out an immersive card banner cell for a map place, with an action icon, a distance badge, a
 * top info line, a title, a bottom info line and an address row. The constructor inflates the
 * map-specific content into the container provided by the base card. findViews binds the subviews,
 * and initUI then styles them from a parameters object. That object is filled per widget by
 * generateWidgetParameters, which runs the base version first and then reads the map-specific
 * settings.
 */
package com.obvizo.v2.core.widgets.content.maps.views

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout

import com.obvizo.v2.R
import com.obvizo.v2.core.common.utils.ui.GutterType
import com.obvizo.v2.core.common.utils.ui.UiUtils
import com.obvizo.v2.core.common.utils.ui.getDynamicGutter
import com.obvizo.v2.core.common.utils.ui.setTopMargin
import com.obvizo.v2.core.common.viewgroups.GBRelativeLayout
import com.obvizo.v2.core.common.views.GBImageView
import com.obvizo.v2.core.common.views.GBTextView
import com.obvizo.v2.core.common.views.ItemTitleView
import com.obvizo.v2.core.common.views.grenadine.immersive.ImmersiveCardBannerLinesLimits
import com.obvizo.v2.core.common.views.grenadine.immersive.views.WImmersiveCardBannerCell
import com.obvizo.v2.core.widgets.WidgetsSettings
import com.obvizo.v2.data.Settings
import com.obvizo.v2.data.SettingsConstants

/**
 * Layout for the WMapImmersiveCardBanner cell.
 */
class WMapImmersiveCardBannerCell : WImmersiveCardBannerCell<WMapImmersiveCardBannerCell.WMapImmersiveCardBannerCellUIParameters> {

    /**
     * Layout inflated into the base class's content container rather than used as the whole cell.
     */
    private val ID = R.layout.widget_map_immersive_card_banner_cell_content

    /**
     * Assigned in findViews; touching any of these before then throws an uninitialized-property
     * exception.
     */
    lateinit var mImageActionIcon: GBImageView
    lateinit var mDistance: GBTextView

    lateinit var mInfosTopView: GBTextView
    lateinit var mTitleView: ItemTitleView
    lateinit var mInfosBottom1View: GBTextView
    lateinit var mBottomInfoContainer: GBRelativeLayout
    lateinit var mBottomInfoIcon: GBImageView
    lateinit var mBottomInfoText: GBTextView

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // Relies on the base constructor having already given mContentContainer layout params, and
        // stretches it to the cell's full height before the content is attached.
        mContentContainer.layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT
        // Attaches to mContentContainer directly (attachToRoot true), so the inflated views become
        // its children and can be found by id.
        LayoutInflater.from(context).inflate(ID, mContentContainer, true)
    }

    override fun findViews() {
        mImageActionIcon = findViewById(R.id.immersive_cell_action_icon)
        mDistance = findViewById(R.id.immersive_cell_distance)
        mInfosTopView = findViewById(R.id.immersive_cell_infosTop)
        mTitleView = findViewById(R.id.immersive_cell_title)
        mInfosBottom1View = findViewById(R.id.immersive_cell_infosBottom1)
        mBottomInfoContainer = findViewById(R.id.immersive_cell_bottomInfo_container)
        mBottomInfoIcon = findViewById(R.id.immersive_cell_bottomInfo_icon)
        mBottomInfoText = findViewById(R.id.immersive_cell_bottomInfo_address)
    }

    override fun initUI(uiParameters: WMapImmersiveCardBannerCellUIParameters) {
        // Base styling runs first so the map-specific settings below override anything it set on
        // shared views.
        super.initUI(uiParameters)

        // Both the action icon and the distance badge get the same translucent black rectangle at
        // 60% opacity, with corners from the widget's background shape.
        mImageActionIcon.background = UiUtils.createRectangleBackground(UiUtils.addOpacity(Color.BLACK, 0.60f),
                uiParameters.mBackgroundShape.getRadiusBasedOnType(false))
        mDistance.background = UiUtils.createRectangleBackground(UiUtils.addOpacity(Color.BLACK, 0.60f),
                uiParameters.mBackgroundShape.getRadiusBasedOnType(false))

        // Spacing pattern: the top info line and the address row get a full gutter above them,
        // while the title and the bottom info line sit closer, with a half gutter.
        mInfosTopView.setTopMargin(uiParameters.mCommonGutter.getDynamicGutter())
        mInfosTopView.setIsRtl(uiParameters.mIsRtl)
        mInfosTopView.setGBSettingsFont(uiParameters.mInfosFont)
        mInfosTopView.maxLines = ImmersiveCardBannerLinesLimits.infoTopLines()

        mTitleView.setTopMargin(uiParameters.mCommonGutter.getDynamicGutter(GutterType.HALF))
        mTitleView.initWidgetUI(uiParameters.mWidgetId)
        mTitleView.titleView.setGBSettingsFont(uiParameters.mTitleFont)
        mTitleView.titleView.maxLines = ImmersiveCardBannerLinesLimits.titleLines()
        // With the line limit from ImmersiveCardBannerLinesLimits, long titles are cut with an
        // ellipsis at the end.
        mTitleView.titleView.ellipsize = TextUtils.TruncateAt.END

        mInfosBottom1View.setTopMargin(uiParameters.mCommonGutter.getDynamicGutter(GutterType.HALF))
        mInfosBottom1View.setIsRtl(uiParameters.mIsRtl)
        mInfosBottom1View.setGBSettingsFont(uiParameters.mSubtitleFont)
        mInfosBottom1View.maxLines = ImmersiveCardBannerLinesLimits.infoBottom1Lines()

        mBottomInfoContainer.setTopMargin(uiParameters.mCommonGutter.getDynamicGutter())
        mBottomInfoContainer.setIsRtl(uiParameters.mIsRtl)
        mBottomInfoText.setIsRtl(uiParameters.mIsRtl)
        // Only the address text and container are styled here; the icon inside the row keeps its
        // layout defaults.
        mBottomInfoText.setGBSettingsFont(uiParameters.mTextFont)
    }

    /**
     * Fields keep their defaults (infos off, empty templates, address shown) until
     * generateWidgetParameters is called; only the class itself can change them.
     */
    class WMapImmersiveCardBannerCellUIParameters : WImmersiveCardBannerCell.WImmersiveCardBannerCellUIParams() {
        var mInfosTopEnabled: Boolean = false
            private set
        var mInfosTopTemplate: String = ""
            private set
        var mInfosBottom1Enabled: Boolean = false
            private set
        var mInfosBottom1Template: String = ""
            private set
        var mShowAddress: Boolean = true
            private set

        override fun generateWidgetParameters(sectionId: String?, widgetId: String?): WImmersiveCardBannerCellUIParams {
            // The base call fills the shared fields first, so mShowToolbar set below replaces
            // whatever value it produced.
            super.generateWidgetParameters(sectionId, widgetId)

            mInfosTopEnabled = WidgetsSettings.getGbsettingsWidgetsInfostopEnabled(widgetId)
            mInfosTopTemplate = WidgetsSettings.getGbsettingsWidgetsInfostopTemplate(widgetId)

            mInfosBottom1Enabled = WidgetsSettings.getGbsettingsWidgetsInfosbottomEnabled(widgetId)
            mInfosBottom1Template = WidgetsSettings.getGbsettingsWidgetsInfosbottomTemplate(widgetId)

            // The toolbar shows only when both the widget setting is on and the bookmark module is
            // present.
            mShowToolbar = WidgetsSettings.getGbsettingsWidgetsShowToolbar(widgetId) && Settings.isModulePresent(SettingsConstants.ModuleType.BOOKMARK)
            mShowAddress =  WidgetsSettings.getGbsettingsWidgetsShowAddress(widgetId)

            // Returns the same instance so the call can be chained or used as the base parameters
            // type.
            return this
        }
    }
}
