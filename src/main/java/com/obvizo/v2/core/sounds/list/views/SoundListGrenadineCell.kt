/*
 * A vertical list cell for one sound item: it inflates its layout into itself, looks up its
 * subviews once, and is then styled from a per-section parameters object. The parameters are
 * filled from Settings by generateParameters for a section id and then handed to initUI. initUI
 * sets gutter-based spacing, fonts, the thumb side, border, shadow placement and a play/pause
 * control built from state-list drawables. updateSoundControlIcon later switches that control only
 * through its selected and enabled flags, so it relies on initUI having installed those drawables
 * first.
 */
package com.obvizo.v2.core.sounds.list.views

import android.content.Context
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import com.obvizo.gbuikit.styles.GBUIColor
import com.obvizo.gbuikit.utils.GBUiUtils
import com.obvizo.v2.R
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters
import com.obvizo.v2.core.common.music.PlayerStatus
import com.obvizo.v2.core.common.utils.ui.GutterType
import com.obvizo.v2.core.common.utils.ui.SettingsRulesUtils
import com.obvizo.v2.core.common.utils.ui.UiUtils
import com.obvizo.v2.core.common.utils.ui.getDynamicGutter
import com.obvizo.v2.core.common.utils.ui.setBottomMargin
import com.obvizo.v2.core.common.utils.ui.setLeftMargin
import com.obvizo.v2.core.common.utils.ui.setRightMargin
import com.obvizo.v2.core.common.viewgroups.GBLinearLayout
import com.obvizo.v2.core.common.views.GBImageView
import com.obvizo.v2.core.common.views.GBTextView
import com.obvizo.v2.core.common.views.ItemTitleView
import com.obvizo.v2.core.common.views.background.GBBackgroundViewV2
import com.obvizo.v2.core.data.content.DataManager
import com.obvizo.v2.core.data.languages.Languages
import com.obvizo.v2.core.data.models.settings.GBSettingsFont
import com.obvizo.v2.core.sounds.list.views.toolbar.SoundListGrenadineToolbar
import com.obvizo.v2.data.Settings
import com.obvizo.v2.data.SettingsConstants

class SoundListGrenadineCell : LinearLayout {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    /**
     * The layout is inflated with this view as its attached parent, so its views become this
     * cell's children; findViews must run after inflation because findViewById searches only this
     * hierarchy.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(getContext()).inflate(ID, this, true)
        orientation = VERTICAL
        findViews()
    }

    /**
     * Kotlin runs property initializers before a secondary constructor's body, so this resource id
     * is already set when the constructor inflates it.
     */
    private val ID: Int = R.layout.sound_list_grenadine_cell

    /**
     * Each of these is assigned once in findViews during construction; reading one before then
     * throws.
     */
    lateinit var mCellBackground: GBBackgroundViewV2
    lateinit var mCellContent: GBLinearLayout
    lateinit var mCellContainer: LinearLayout
    lateinit var mThumbLeftBackground: GBBackgroundViewV2
    lateinit var mThumbLeftView: GBImageView
    lateinit var mThumbRightBackground: GBBackgroundViewV2
    lateinit var mThumbRightView: GBImageView
    lateinit var mTitleView: ItemTitleView
    lateinit var mInfosBottomView: GBTextView
    lateinit var mInfosBottom2View: GBTextView
    lateinit var mSoundControlView: ImageButton
    lateinit var mTimerView: GBTextView
    lateinit var mToolbarView: SoundListGrenadineToolbar
    lateinit var mCellSeparator: View

    /**
     * Expects every id below to exist in the inflated layout, since each result is stored in a
     * non-null field.
     */
    fun findViews() {
        mCellBackground = findViewById(R.id.sound_grenadine_cell_shadow)
        mCellContent = findViewById(R.id.sound_grenadine_cell_layout)
        mCellContainer = findViewById(R.id.sound_list_grenadine_cell)
        mThumbLeftBackground = findViewById(R.id.sound_grenadine_cell_left_thumb_background)
        mThumbLeftView = findViewById(R.id.sound_grenadine_cell_left_thumb)
        mThumbRightBackground = findViewById(R.id.sound_grenadine_cell_right_thumb_background)
        mThumbRightView = findViewById(R.id.sound_grenadine_cell_right_thumb)
        mTitleView = findViewById(R.id.sound_grenadine_cell_title)
        mInfosBottomView = findViewById(R.id.sound_grenadine_cell_infosBottom)
        mInfosBottom2View = findViewById(R.id.sound_grenadine_cell_infosBottom2)
        mSoundControlView = findViewById(R.id.sound_grenadine_cell_sound_control_v2)
        mTimerView = findViewById(R.id.sound_grenadine_cell_sound_timer)
        mToolbarView = findViewById(R.id.sound_grenadine_cell_toolbar)
        mCellSeparator = findViewById(R.id.sound_grenadine_cell_separator)

    }

    fun initUI(uiParams: SoundGrenadineCellUIParameters) {
        //Layout
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        // One gutter value drives the container's bottom margin, the content padding on all four
        // sides, the info bottom margin and the gap between thumb and text.
        val gutter = uiParams.mCommonGutter.getDynamicGutter()
        mCellContainer.setBottomMargin(gutter)

        // The toolbar is styled from the same parameters object as the cell.
        mToolbarView.initUI(uiParams)

        val padding = gutter
        mCellContent.setPadding(padding, padding, padding, padding)
        mCellContent.isRtl = uiParams.mIsRtl
        //Title
        mTitleView.initUI(uiParams.mSectionId)
        // The title uses a half gutter below it, tighter than the full gutter used elsewhere.
        mTitleView.setBottomMargin(uiParams.mCommonGutter.getDynamicGutter(GutterType.HALF))

        // In left-to-right layouts each thumb's margin faces the text: the left thumb gets a right
        // margin, the right thumb a left margin.
        mThumbLeftBackground.setRightMargin(gutter)
        mThumbRightBackground.setLeftMargin(gutter)

        if (uiParams.mIsRtl) {
            mInfosBottomView.gravity = Gravity.RIGHT
            mInfosBottom2View.gravity = Gravity.RIGHT

            // For RTL the margins are mirrored in place; with a gutter of 16 the left thumb goes
            // from rightMargin 16 to leftMargin 16 and rightMargin 0, and the right thumb the
            // reverse.
            val leftBackgroundLayoutParams = mThumbLeftBackground.layoutParams as MarginLayoutParams
            leftBackgroundLayoutParams.rightMargin = 0
            leftBackgroundLayoutParams.leftMargin = padding
            val rightBackgroundLayoutParams = mThumbRightBackground.layoutParams as MarginLayoutParams
            rightBackgroundLayoutParams.rightMargin = padding
            rightBackgroundLayoutParams.leftMargin = 0
        }

        mTitleView.titleView.setGBSettingsFont(uiParams.mTitleFont)
        mInfosBottomView.setGBSettingsFont(uiParams.mSubtitleFont)
        mInfosBottomView.setBottomMargin(padding)
        mInfosBottom2View.setGBSettingsFont(uiParams.mTextFont)
        mTimerView.setGBSettingsFont(uiParams.mTimerFont)
        // Only the thumb background on the configured side is made visible here; this method does
        // not change the other side's visibility.
        getVisibleThumbBackgroundView(uiParams).visibility = View.VISIBLE
        getVisibleThumbView(uiParams).setGBSettingsShape(Settings.getGbsettingsSectionsShape(uiParams.mSectionId))
        mCellBackground.setBgColor(uiParams.mCellBackgroundColor)

        // With horizontal margins the cell is drawn as a bordered, shaped box; without them the
        // cell stays flat and only the divider color is set.
        if (uiParams.hasHorizontalMargins()) {
            applyBorderColor(uiParams)
            applyComponentShape(uiParams)
            // Without cell border and background color the shadow goes on the thumb,
            // otherwise it goes on the cell
            if (uiParams.mBorderColor == 0 && uiParams.mCellBackgroundColor == 0) applyShadowOnThumb(uiParams) else applyShadowOnCell(uiParams)
        } else {
            applyShadowOnThumb(uiParams)
            // The separator is colored only in the flat style; showSeparator decides whether it is
            // shown.
            mCellSeparator.setBackgroundColor(uiParams.mDividerColor)
        }

        // Play and pause each get their own oval background so the two states can differ in both
        // icon and fill color.
        val pButtonBackground = UiUtils.createOvalBackground(uiParams.mPlayIconBackgroundColor.toInt())
        val pauseButtonBackground = UiUtils.createOvalBackground(uiParams.mPauseIconBackgroundColor.toInt())
        val playIcon = UiUtils.createColoredDrawable(DataManager.getVectorDrawableFromResource(R.drawable.transversal_player_play_button), uiParams.mPlayIconColor.toInt())
        val pauseIcon = UiUtils.createColoredDrawable(DataManager.getVectorDrawableFromResource(R.drawable.transversal_player_pause_button), uiParams.mPauseIconColor.toInt())
        // A StateListDrawable uses the first entry whose states match, so selected must come
        // before enabled: a PLAYING control (selected and enabled) shows the pause icon, and a
        // STOPPED one (enabled only) shows play.
        val stateListDrawable = StateListDrawable()
        stateListDrawable.addState(intArrayOf(android.R.attr.state_selected), pauseIcon)
        stateListDrawable.addState(intArrayOf(android.R.attr.state_enabled), playIcon)
        val stateListBackgroundDrawable = StateListDrawable()
        stateListBackgroundDrawable.addState(intArrayOf(android.R.attr.state_selected), pauseButtonBackground)
        stateListBackgroundDrawable.addState(intArrayOf(android.R.attr.state_enabled), pButtonBackground)
        mSoundControlView.setImageDrawable(stateListDrawable)
        mSoundControlView.background = stateListBackgroundDrawable
    }

    /**
     * Any position other than LEFT, including a null one, resolves to the right-side thumb.
     */
    fun getVisibleThumbView(uiParams: SoundGrenadineCellUIParameters): GBImageView {
        return if (uiParams.mThumbPosition === SettingsConstants.ThumbPosition.LEFT)
            mThumbLeftView
        else
            mThumbRightView
    }

    fun getVisibleThumbBackgroundView(uiParams: SoundGrenadineCellUIParameters): GBBackgroundViewV2 {
        return if (uiParams.mThumbPosition === SettingsConstants.ThumbPosition.LEFT)
            mThumbLeftBackground
        else
            mThumbRightBackground
    }

    /**
     * Sets the border color, border size and background shape together on the cell background.
     */
    private fun applyBorderColor(uiParams: SoundGrenadineCellUIParameters) {
        mCellBackground.setBorderColor(uiParams.mBorderColor)
        mCellBackground.setBorderSize(uiParams.mBorderSize)
        mCellBackground.setSettingsShape(uiParams.mBackgroundShape)
    }

    private fun applyComponentShape(uiParams: SoundGrenadineCellUIParameters) {
        mCellBackground.setSettingsShape(uiParams.mBackgroundShape)
    }

    /**
     * Only top padding is applied, so spacing builds up above each cell and not below it.
     */
    fun applyCellSpacing(cellSpacing: Int) {
        setPadding(0, cellSpacing, 0, 0)
    }

    fun showSeparator(showSeparator: Boolean) {
        mCellSeparator.visibility = if (showSeparator) View.VISIBLE else View.GONE
    }

    /**
     * Selected picks the pause artwork and enabled controls clicks. None of these branches sets
     * unselected and disabled together, so a state-list entry always matches. LOADING shows pause
     * while disabled and keeps the previous content description.
     */
    fun updateSoundControlIcon(playerStatus: PlayerStatus) {
        when (playerStatus) {
            PlayerStatus.PLAYING -> {
                mSoundControlView.isSelected = true
                mSoundControlView.isEnabled = true
                mSoundControlView.contentDescription = Languages.getAccessibilitySoundPauseButton()
            }

            PlayerStatus.PAUSED -> {
                mSoundControlView.isSelected = false
                mSoundControlView.isEnabled = true
                mSoundControlView.contentDescription = Languages.getAccessibilitySoundPlayButton()
            }

            PlayerStatus.LOADING -> {
                mSoundControlView.isSelected = true
                mSoundControlView.isEnabled = false
            }

            PlayerStatus.STOPPED -> {
                mSoundControlView.isSelected = false
                mSoundControlView.isEnabled = true
                mSoundControlView.contentDescription = Languages.getAccessibilitySoundPlayButton()
            }
        }
    }

    /**
     * The cell shadow follows the same background shape as the border, so the two outlines line
     * up.
     */
    private fun applyShadowOnCell(uiParams: SoundGrenadineCellUIParameters) {
        mCellBackground.setSettingsShadow(uiParams.mShadow, uiParams.mBackgroundShape)
    }

    private fun applyShadowOnThumb(uiParams: SoundGrenadineCellUIParameters) {
        // The shadow and shape go on the thumb background on the configured side, using the cell's
        // background shape and shadow settings.
        val visibleImageView = getVisibleThumbBackgroundView(uiParams)
        // Clip is needed to insure the actual thumb picture is contained in the shape
        visibleImageView.setShouldClipOnChild(true)
        visibleImageView.setSettingsShape(uiParams.mBackgroundShape)
        visibleImageView.setSettingsShadow(uiParams.mShadow, uiParams.mBackgroundShape)
    }

    /**
     * Only dims the control and timer to 20% opacity; click handling and the enabled flag are left
     * unchanged.
     */
    fun setSoundControlEnabled(enabled: Boolean) {
        val alpha = if (enabled) 1.0f else 0.2f
        mSoundControlView.alpha = alpha
        mTimerView.alpha = alpha
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Fix for parents blocking shadows to be visible,
        // Otherwise they're being clipped at parent level
        GBUiUtils.setAllParentsClips(mCellContent, false)
    }

    /**********UI PARAMETERS */
    open class SoundGrenadineCellUIParameters : CommonListCellBaseUIParameters() {
        /**
         * These default to true and to empty fonts and colors until generateParameters overwrites
         * them; private setters keep writes inside this class.
         */
        var mShowInfosBottom: Boolean = true
            private set
        var mShowInfosBottom2: Boolean = true
            private set
        var mShowToolbar: Boolean = true
            private set
        var mTimerFont = GBSettingsFont()
            private set
        var mPlayIconColor = GBUIColor()
            private set
        var mPlayIconBackgroundColor = GBUIColor()
            private set
        var mPauseIconColor = GBUIColor()
            private set
        var mPauseIconBackgroundColor = GBUIColor()
            private set
        var mActionIconSelectedColor = GBUIColor()
            private set
        var mActionIconColor = GBUIColor()
            private set

        /**
         * The base class fills its fields first, then this method overrides several of them
         * (divider color, text font, default bitmap, border) with section-specific settings. It
         * returns the same instance so construction and generation can be chained.
         */
        override fun generateParameters(sectionId: String): SoundGrenadineCellUIParameters {
            super.generateParameters(sectionId)

            mDividerColor = Settings.getGbsettingsSectionsSeparatorColor(sectionId)
            mShowInfosBottom = Settings.getGbsettingsSectionsInfosBottomenabled(sectionId)
            mShowInfosBottom2 = Settings.getGbsettingsSectionsInfosBottom2enabled(sectionId)
            mShowToolbar = Settings.getGbsettingsSectionsShowToolbar(sectionId)
            mTextFont = Settings.getGbsettingsSectionsTextfont(sectionId)
            mTimerFont = Settings.getGbsettingsSectionsTimerFont(sectionId)
            // Example: if the play icon color read for the section is transparent, the icon takes
            // the section background color instead, so it stays visible against its own
            // background.
            mPlayIconColor = GBUIColor(Settings.getGbsettingsSectionsPlayIconColor(sectionId))
            // Play & Pause icon colors fall back on section bg color if transparent
            if (mPlayIconColor.isTransparent()) {
                mPlayIconColor = GBUIColor(Settings.getGbsettingsSectionsBackgroundcolor(sectionId))
            }

            // The play and pause background colors have no fallback and are used exactly as read,
            // even if transparent.
            mPlayIconBackgroundColor = GBUIColor(Settings.getGbsettingsSectionsPlayIconBackgroundColor(sectionId))
            mPauseIconColor = GBUIColor(Settings.getGbsettingsSectionsPauseIconColor(sectionId))
            // Play & Pause icon colors fall back on section bg color if transparent
            if (mPauseIconColor.isTransparent()) {
                mPauseIconColor = GBUIColor(Settings.getGbsettingsSectionsBackgroundcolor(sectionId))
            }

            mPauseIconBackgroundColor = GBUIColor(Settings.getGbsettingsSectionsPauseIconBackgroundColor(sectionId))
            mActionIconSelectedColor = GBUIColor(Settings.getGbsettingsSectionsActionIconSelectedColor(sectionId))
            mActionIconColor = GBUIColor(Settings.getGbsettingsSectionsActionIconColor(sectionId))
            // The placeholder thumb bitmap is generated from the section's thumb background
            // setting.
            mDefaultBitmap =
                SettingsRulesUtils.generateDefaultThumb(Settings.getGbsettingsSectionsThumbBackground(sectionId))
            mBorderColor = Settings.getGbsettingsSectionsBorderColor(sectionId)
            mBorderSize = Settings.getGbsettingsSectionsBorderSize(sectionId, true)

            return this
        }
    }

}
