/*
 * Builds a podcast list cell that shows a thumbnail on the left or right, a title, two info lines,
 * a play/pause icon with a timer, and an action toolbar. The constructor inflates the layout into
 * cellContent, findViews binds the views, and initUI styles them from a
 * WPodcastTypeClassicPlayUIParameters whose values come from the widget settings for one id.
 * initUI builds state-list drawables for the player icon, and updateSoundControlIcon then only
 * flips the icon's selected and enabled flags to pick play, pause or loading visuals. The views
 * must be bound before initUI, and initUI must run before player updates for the icon drawables to
 * exist.
 */
package com.obvizo.v2.core.widgets.content.podcast.views

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.Barrier

import com.obvizo.v2.R
import com.obvizo.v2.core.common.cell_parameters.UniversalWidgetUIParameters
import com.obvizo.v2.core.common.music.PlayerStatus
import com.obvizo.v2.core.common.utils.ui.UiUtils
import com.obvizo.v2.core.common.utils.ui.asView
import com.obvizo.v2.core.common.utils.ui.setEndMargin
import com.obvizo.v2.core.common.utils.ui.setGoneMarginTop
import com.obvizo.v2.core.common.utils.ui.setStartMargin
import com.obvizo.v2.core.common.utils.ui.setTopMargin
import com.obvizo.v2.core.common.viewgroups.GBConstraintLayout
import com.obvizo.v2.core.common.views.GBImageView
import com.obvizo.v2.core.common.views.GBTextView
import com.obvizo.v2.core.common.views.ItemTitleView
import com.obvizo.v2.core.common.views.background.data.GBBackgroundShapeInfo
import com.obvizo.v2.core.common.views.cells.universal.UniversalCell
import com.obvizo.v2.core.common.views.grenadine.toolbars.CommonGrenadineListToolbar
import com.obvizo.v2.core.data.content.DataManager
import com.obvizo.v2.core.data.models.settings.GBSettingsFont
import com.obvizo.v2.core.data.models.settings.GBSettingsShadow
import com.obvizo.v2.core.data.models.settings.GBSettingsShape
import com.obvizo.v2.core.widgets.WidgetsSettings
import com.obvizo.v2.data.Settings
import com.obvizo.v2.data.SettingsConstants

class WPodcastListGrenadinePlayCell : UniversalCell<WPodcastListGrenadinePlayCell.WPodcastTypeClassicPlayUIParameters> {

    /**
     * Layout resource inflated into cellContent; every id looked up in findViews must exist in it.
     */
    private val ID = R.layout.widget_podcast_type_classic_play_cell

    lateinit var mCellLeftThumbnail: GBImageView
    lateinit var mCellRightThumbnail: GBImageView
    lateinit var mCellTitle: ItemTitleView
    lateinit var mCellInfos1: GBTextView
    lateinit var mCellInfos2: GBTextView
    lateinit var mCellToolbar: CommonGrenadineListToolbar
    lateinit var mCellSoundTimer: GBTextView
    lateinit var mCellPlayerIcon: GBImageView

    lateinit var mBarrierPlayerIcon: Barrier
    lateinit var mCellSeparator: View

    /**
     * Re-evaluated on each access: LEFT picks the left view and any other position picks the right
     * one, so shape, shadow and visibility calls reach only that view and the other thumbnail is
     * left untouched.
     */
    val visibleThumbView: GBImageView
        get() = if (uiParameters.mThumbPosition == SettingsConstants.ThumbPosition.LEFT) mCellLeftThumbnail else mCellRightThumbnail

    override fun getHighestViewForClipping(): View = parent.asView

    override fun getDeepestViewForClipping(): GBConstraintLayout? = cellContent

    override fun getSeparatorAnchor(): GBConstraintLayout? = cellContent


    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        val layoutInflater = LayoutInflater.from(context)
        layoutInflater.inflate(ID, cellContent, true)
    }

    /**
     * Fills the lateinit fields; reading any of them before this runs throws
     * UninitializedPropertyAccessException.
     */
    override fun findViews() {
        mCellLeftThumbnail = findViewById(R.id.cell_left_thumbnail)
        mCellRightThumbnail = findViewById(R.id.cell_right_thumbnail)
        mCellTitle = findViewById(R.id.cell_title)
        mCellInfos1 = findViewById(R.id.cell_infos1)
        mCellInfos2 = findViewById(R.id.cell_infos2)

        mBarrierPlayerIcon = findViewById(R.id.barrier_player_icon)
        mCellPlayerIcon = findViewById(R.id.cell_player_icon)
        mCellSoundTimer = findViewById(R.id.cell_sound_timer)

        mCellToolbar = findViewById(R.id.cell_toolbar)
        mCellSeparator = findViewById(R.id.cell_separator)
    }

    public override fun initUI(uiParameters: WPodcastTypeClassicPlayUIParameters) {
        super.initUI(uiParameters)

        val edge = uiParameters.contentSpacing
        // With an integer spacing of 15, edgeHalf is 7, because the division truncates.
        val edgeHalf = edge / 2

        visibleThumbView.visibility = if (uiParameters.mShowThumb) View.VISIBLE else View.GONE
        mCellTitle.setStartMargin(edge)
        mCellTitle.setEndMargin(edge)
        mCellTitle.initWidgetUI(uiParameters.mId)
        mCellTitle.titleView.setGBSettingsFont(uiParameters.mTitleFont)

        mCellInfos1.setStartMargin(edge)
        mCellInfos1.setEndMargin(edge)
        mCellInfos1.setTopMargin(edgeHalf)
        mCellInfos1.setIsRtl(uiParameters.mIsRtl)
        mCellInfos1.setGBSettingsFont(uiParameters.mSubtitleFont)
        mCellInfos1.visibility = if (uiParameters.mShowInfosBottom) View.VISIBLE else View.GONE

        mCellInfos2.setStartMargin(edge)
        mCellInfos2.setEndMargin(edge)
        mCellInfos2.setTopMargin(edge)
        // The full edge margin applies normally, and the half margin replaces it when the view
        // that this view's top is constrained to is GONE.
        mCellInfos2.setGoneMarginTop(edgeHalf)
        mCellInfos2.setIsRtl(uiParameters.mIsRtl)
        mCellInfos2.setGBSettingsFont(uiParameters.mTextFont)
        mCellInfos2.visibility = if (uiParameters.mShowInfosBottom2) View.VISIBLE else View.GONE

        mBarrierPlayerIcon.setMargin(edge)
        val playIcon = DataManager.getVectorDrawableFromResource(R.drawable.transversal_player_play_button)
        val pauseIcon = DataManager.getVectorDrawableFromResource(R.drawable.transversal_player_pause_button)
        val backgroundPlayIcon = UiUtils.createOvalBackground(uiParameters.mPlayiconBackgroundcolor)
        val backgroundPauseIcon = UiUtils.createOvalBackground(uiParameters.mPauseiconBackgroundcolor)
        val tintedPlayIcon = UiUtils.createColoredDrawable(playIcon, uiParameters.mPlayiconColor)
        val tintedPauseIcon = UiUtils.createColoredDrawable(pauseIcon, uiParameters.mPauseiconColor)

        // A StateListDrawable shows the first entry whose states all match, so order matters:
        // PLAYING (selected and enabled) shows pause, PAUSED or STOPPED (enabled only) shows play,
        // and LOADING (selected, not enabled) still matches the first entry and shows pause.
        val imageDrawable = StateListDrawable()
        imageDrawable.addState(intArrayOf(android.R.attr.state_selected), tintedPauseIcon)
        imageDrawable.addState(intArrayOf(android.R.attr.state_enabled), tintedPlayIcon)
        mCellPlayerIcon.setImageDrawable(imageDrawable)

        // Uses the same state order as the icon, so each oval background always matches the glyph
        // drawn over it.
        val imageBackground = StateListDrawable()
        imageBackground.addState(intArrayOf(android.R.attr.state_selected), backgroundPauseIcon)
        imageBackground.addState(intArrayOf(android.R.attr.state_enabled), backgroundPlayIcon)
        mCellPlayerIcon.background = imageBackground
        mCellSoundTimer.setGBSettingsFont(uiParameters.mTimerfont)
        mCellSoundTimer.setDisableLineHeightManagement(true)

        // Toolbar parameters are scoped to the parent widget section and take the RTL flag and
        // action colors from this cell's parameters.
        val toolbarUiParams = CommonGrenadineListToolbar.CommonGrenadineListToolbarUIParams(uiParameters.parentWidgetSectionId)
        toolbarUiParams.isRTL = uiParameters.mIsRtl
        toolbarUiParams.actionIconColor = uiParameters.mActionColor
        toolbarUiParams.actionIconSelectedColor = uiParameters.mActionSelectedcolor
        mCellToolbar.initUI(toolbarUiParams)


        // When mShowToolbar is false the toolbar is GONE, but it is still initialised above.
        mCellToolbar.visibility = if (uiParameters.mShowToolbar) View.VISIBLE else View.GONE

    }

    override fun manageThumbnailShape(shape: GBSettingsShape, shapeInfo: GBBackgroundShapeInfo) {
        visibleThumbView.manageShape(shape.toGBUIShape(), shapeInfo.toGBUIShapeInfo())
    }

    override fun manageThumbnailShadow(shadow: GBSettingsShadow, shape: GBSettingsShape) {
        visibleThumbView.manageShadow(shadow.toGBUIShadow(), shape.toGBUIShape())
    }

    /**
     * Drives only the selected and enabled flags that the drawables built in initUI react to; a
     * null status or any status not listed leaves the icon as it was.
     */
    fun updateSoundControlIcon(playerState: PlayerStatus?) {
        when (playerState) {
            PlayerStatus.PLAYING -> {
                mCellPlayerIcon.isSelected = true
                mCellPlayerIcon.isEnabled = true
            }

            PlayerStatus.PAUSED, PlayerStatus.STOPPED -> {
                mCellPlayerIcon.isSelected = false
                mCellPlayerIcon.isEnabled = true
            }

            PlayerStatus.LOADING -> {
                mCellPlayerIcon.isSelected = true
                mCellPlayerIcon.isEnabled = false
            }

            else -> { /*no op*/ }
        }
    }

    /**
     * Only dims the timer and icon to alpha 0.2 or restores alpha 1; it does not change isEnabled,
     * so the icon's drawable state is unaffected.
     */
    fun setSoundControlEnabled(isEnabled: Boolean) {
        val alphaValue = if (isEnabled) 1.0f else 0.2f
        mCellSoundTimer.alpha = alphaValue
        mCellPlayerIcon.alpha = alphaValue
    }

    /**
     * Each property is read once from WidgetsSettings for the given id when the object is built,
     * and the private setters keep the values read-only outside the class.
     */
    class WPodcastTypeClassicPlayUIParameters(id: String, parentWidgetSectionId: String) : UniversalWidgetUIParameters(id, parentWidgetSectionId) {

        var mTimerfont: GBSettingsFont = WidgetsSettings.getGbsettingsWidgetsTimerfont(id)
            private set
        var mShowInfosBottom = WidgetsSettings.getGbsettingsWidgetsInfosbottomEnabled(id)
            private set
        var mShowInfosBottom2 = WidgetsSettings.getGbsettingsWidgetsInfosbottom2Enabled(id)
            private set
        var mShowToolbar = WidgetsSettings.getGbsettingsWidgetsShowToolbar(id)
            private set
        var mInfosBottomTemplate: String = WidgetsSettings.getGbsettingsWidgetsInfosbottomTemplate(id)
            private set
        var mInfosBottom2Template: String = WidgetsSettings.getGbsettingsWidgetsInfosbottom2Template(id)
            private set
        var mPlayiconBackgroundcolor = WidgetsSettings.getGbsettingsWidgetsPlayiconBackgroundcolor(id)
            private set
        /**
         * Runs during property initialization, after the superclass constructor, so it relies on
         * mContentBackground, mBackground and mId already being usable at this point.
         */
        var mPlayiconColor = fallbackIconColor(WidgetsSettings.getGbsettingsWidgetsPlayiconColor(id))
            private set
        var mPauseiconBackgroundcolor = WidgetsSettings.getGbsettingsWidgetsPauseiconBackgroundcolor(id)
            private set
        var mPauseiconColor = fallbackIconColor(WidgetsSettings.getGbsettingsWidgetsPauseiconColor(id))
            private set
        var mActionSelectedcolor = WidgetsSettings.getGbsettingsWidgetsActioniconSelectedcolor(id)
            private set
        var mActionColor = WidgetsSettings.getGbsettingsWidgetsActioniconColor(id)
            private set

        /**
         * If the icon color is transparent, uses the cell background color when the content
         * background is set, otherwise the widget background color when the background is set,
         * otherwise the app background color.
         */
        private fun fallbackIconColor(iconColor: Int): Int {
            var fallbackColor =  iconColor
            if (fallbackColor == Color.TRANSPARENT) {
                // Example: with a transparent icon color, a transparent content background and an
                // opaque widget background, the second branch returns the widget background color.
                // The chosen color is returned as is, without checking it for transparency.
                fallbackColor = when {
                    mContentBackground.color != Color.TRANSPARENT -> WidgetsSettings.getGbsettingsWidgetsCellbackgroundcolor(mId)
                    mBackground.color != Color.TRANSPARENT -> WidgetsSettings.getGbsettingsWidgetsWidgetbackgroundcolor(mId)
                    else -> Settings.getGbsettingsBackgroundcolor()
                }
            }
            return fallbackColor
        }
    }
}
