/*
 * Shows a map place as a visual cell with a slideshow, an optional address bar and an optional
 * top-right toolbar. WMapVisualCellUIParameters reads the widget settings once, when it is
 * constructed. initUI uses them to toggle those parts and attach a pager effect listener. Before
 * the slideshow is configured, its pager colour is copied into the slideshow parameters.
 * applyThumbFormat sizes the slideshow from the screen width and the chosen thumbnail ratio.
 */
package com.obvizo.v2.core.widgets.content.maps.views

import android.content.Context
import android.util.AttributeSet
import android.view.View

import com.obvizo.v2.core.common.utils.ui.UiUtils
import com.obvizo.v2.core.common.views.CommonListSlideshowCell
import com.obvizo.v2.core.common.views.grenadine.visual.views.WVisualGrenadineCell
import com.obvizo.v2.core.widgets.WidgetsSettings
import com.obvizo.v2.data.Settings
import com.obvizo.v2.data.SettingsConstants

/**
 * Visual cell that displays a slideshow with an optional information bar below
 */
class WMapVisualCell: WVisualGrenadineCell<WMapVisualCell.WMapVisualCellUIParameters> {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    class WMapVisualCellUIParameters: WVisualGrenadineCell.WVisualGrenadineCellUIParameters {

        var mInfosEnabled: Boolean = true
            private set
        var mShowAddress: Boolean = true
            private set
        var mShowToolbar: Boolean = true
            private set
        var pagerOnColor: Int = -1
            private set

        // Settings are read at construction only, so a parameters object reflects the widget
        // settings at the time it was created.
        constructor(id: String, parentWidgetSectionId: String) : super(id, parentWidgetSectionId) {
            mInfosEnabled = WidgetsSettings.getGbsettingsWidgetsInfosEnabled(id)
            mShowAddress = WidgetsSettings.getGbsettingsWidgetsShowAddress(id)
            mShowToolbar = WidgetsSettings.getGbsettingsWidgetsShowToolbar(id) && Settings.isModulePresent(SettingsConstants.ModuleType.BOOKMARK)
            pagerOnColor = WidgetsSettings.getGbsettingsWidgetsPagerOnColor(id)
            // Stored in the inherited field that applyThumbFormat reads to choose the slideshow
            // height.
            mThumbFormat = WidgetsSettings.getGbsettingsWidgetsThumbFormat(id)
        }
    }

    override fun initUI(uiParameters: WMapVisualCellUIParameters) {
        super.initUI(uiParameters)

        // Set the visibility of the information bar
        mBottomInfoContainer.visibility = if (uiParameters.mShowAddress) View.VISIBLE else View.GONE
        mSlideShowCell.mTopRightActionContent.visibility = if (uiParameters.mShowToolbar) View.VISIBLE else View.GONE
        // A new listener instance is attached each time initUI runs.
        mSlideShowCell.mSlideshow.setPagerEffectListener(WMapVisualCellPagerEffectListener())

    }

    override fun getSlideshowUIParams(uiParams: WMapVisualCellUIParameters): CommonListSlideshowCell.CommonSlideshowCellUIParameters {
        val slideshowUIParams = super.getSlideshowUIParams(uiParams)
        // The base slideshow parameters are reused and only the pager colour is replaced with this
        // widget's setting.
        slideshowUIParams.pagerOnColor = uiParams.pagerOnColor;
        return slideshowUIParams;
    }

    /**
     * Here only the width is computed from the screen, and the height is derived
     * from it using the thumb format ratio.
     */
    override fun applyThumbFormat(uiParameters: WMapVisualCellUIParameters) {
        val layoutParams = mSlideShowCell.mSlideshowContent.layoutParams

        // Force the slideshow width
        val screenWidth = UiUtils.getScreenWidth(context) - (if (uiParameters.mThumbnailPaddingEnabled) (uiParameters.contentPadding * 2) else 0) - uiParameters.rootPadding.paddingLeft - uiParameters.rootPadding.paddingRight - uiParameters.mMarginLeft - uiParameters.mMarginRight
        // Example: a 1080 px screen, thumbnail padding on with contentPadding 16 (32 px), root
        // padding 0 and margins 24 each gives 1080 - 32 - 48 = 1000.
        layoutParams.width = screenWidth

        // Force the slideshow height
        when (uiParameters.mThumbFormat) {
            // Continuing the example, RATIO_43 gives 1000 / 1.33 = 751.9, truncated to 751;
            // GOLDEN_RATIO gives 618; any other format gives a square 1000.
            SettingsConstants.ThumbFormat.RATIO_43 -> layoutParams.height = (screenWidth / 1.33).toInt()
            SettingsConstants.ThumbFormat.GOLDEN_RATIO -> layoutParams.height = (screenWidth / 1.618).toInt()
            else -> layoutParams.height = screenWidth
        }

        // Reassigning the params, rather than only mutating them, makes the view request a new
        // layout so the forced size takes effect.
        mSlideShowCell.mSlideshowContent.layoutParams = layoutParams
    }
}
