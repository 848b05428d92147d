/*
 * Builds a condensed header cell for the event list that shows one date over a styled background.
 * The constructor inflates the layout and looks up the background and date views. The nested
 * parameters class reads the base cell parameters and then the section's date border, background,
 * font and bullet display from Settings. initUI applies those values to the two views. So
 * generateParameters must run before initUI, and findViews before either.
 */
package com.obvizo.v2.core.events.list.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.obvizo.v2.R
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters
import com.obvizo.v2.core.common.utils.ui.GutterType
import com.obvizo.v2.core.common.utils.ui.UiUtils
import com.obvizo.v2.core.common.utils.ui.getDynamicGutter
import com.obvizo.v2.core.common.utils.ui.setPadding
import com.obvizo.v2.core.common.viewgroups.GBFrameLayout
import com.obvizo.v2.core.common.views.GBTextView
import com.obvizo.v2.core.common.views.background.GBBackgroundViewV2
import com.obvizo.v2.core.data.models.settings.GBSettingsBackground
import com.obvizo.v2.core.data.models.settings.GBSettingsBorder
import com.obvizo.v2.core.data.models.settings.GBSettingsFont
import com.obvizo.v2.data.Settings
import com.obvizo.v2.data.SettingsConstants

class EventListCondensedHeaderCell : GBFrameLayout {

    private val ID = R.layout.event_list_condensed_header_cell
    lateinit var mCellBackgroundView : GBBackgroundViewV2
    lateinit var mCellDate : GBTextView

    /**
     * generateParameters calls super first so the base fields (RTL flag, gutter, shape, shadow)
     * are filled, then overwrites the date fields, and returns this so it can be chained. The
     * setters are private, so only generateParameters changes these fields.
     */
    open class EventListCondensedHeaderCellUIParameters : CommonListCellBaseUIParameters() {
        var mDateBackground: GBSettingsBackground = GBSettingsBackground()
            private set
        var mDateBorder: GBSettingsBorder = GBSettingsBorder()
            private set
        var mDateFont: GBSettingsFont = GBSettingsFont()
            private set
        var mBulletDisplay: SettingsConstants.BulletDisplayType = SettingsConstants.BulletDisplayType.START_DATE
            private set

        override fun generateParameters(sectionId: String): EventListCondensedHeaderCellUIParameters {
            super.generateParameters(sectionId)
            mDateBorder = Settings.getGbsettingsSectionsDateborder(sectionId)
            mDateBackground = Settings.getGbsettingsSectionsDatebackground(sectionId)
            mDateFont = Settings.getGbsettingsSectionsDatefont(sectionId)
            mBulletDisplay = Settings.getGbsettingsSectionsBulletDisplay(sectionId)

            return this
        }
    }

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr) {
        // Attaching the inflated layout to this frame must happen before findViews, or the two
        // lateinit views could not be found and initUI would fail.
        LayoutInflater.from(context).inflate(ID, this, true)

        findViews()
    }

    fun findViews() {
        mCellBackgroundView = findViewById(R.id.cell_background)
        mCellDate = findViewById(R.id.cell_date)
    }

    fun initUI(uiParams: EventListCondensedHeaderCellUIParameters) {
        // Replaces any layout params the parent set with full width and content height.
        layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        // With clipping off, children and the padding area are not cut to the cell bounds, so
        // drawing such as the shadow set below can reach outside the cell.
        clipChildren = false
        clipToPadding = false

        isRtl = uiParams.mIsRtl

        //apply padding
        mCellDate.setPadding(uiParams.mCommonGutter.getDynamicGutter(),
            uiParams.mCommonGutter.getDynamicGutter(GutterType.HALF))
        // The date text takes the full dynamic gutter and the HALF gutter as its padding values.
        mCellDate.gbSettingsFont = uiParams.mDateFont

        // Gravity is only forced for RTL; an LTR cell keeps whatever gravity the layout gives the
        // date view.
        if (uiParams.mIsRtl) {
            mCellDate.gravity = Gravity.RIGHT
        }

        mCellBackgroundView.setSettingsShape(uiParams.mBackgroundShape)
        // The background colour is merged with its separate opacity setting before it is applied.
        mCellBackgroundView.bgColor = UiUtils.addOpacity(uiParams.mDateBackground.color, uiParams.mDateBackground.opacity)
        mCellBackgroundView.borderColor = uiParams.mDateBorder.color
        // The border size is stored in dp and converted to pixels here.
        mCellBackgroundView.borderSize = UiUtils.convertDpToPixel(uiParams.mDateBorder.size)
        // A shadow is set only when the cell has horizontal margins and at least one of the two
        // colours is nonzero. When both the date background and border colour are 0, no shadow is
        // set.
        if (uiParams.hasHorizontalMargins()) {
            if (uiParams.mDateBackground.color != 0 || uiParams.mDateBorder.color != 0) {
                mCellBackgroundView.setSettingsShadow(uiParams.mShadow, uiParams.mBackgroundShape)
            }
        }
    }
}
