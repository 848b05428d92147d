/*
 * Builds one video card in a visual cards list on top of WVisualGrenadineCell2: the constructor
 * inflates the card content into the base content container, findViews binds the layout views and
 * creates the play icon and duration label in code, and initUI styles them from a
 * WVideoVisualCardsCellUIParameters. The play icon and duration label are not in the inflated
 * layout; initUI attaches them to mSlideshow.mRootContainer so they sit over the thumbnail.
 * findViews must have run before initUI, since every view field is lateinit and the two overlay
 * views only exist after it. The nested parameter class reads every setting from WidgetsSettings
 * by widget id when it is built.
 */
package com.obvizo.v2.core.widgets.content.videos.views

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.obvizo.v2.R
import com.obvizo.v2.core.common.utils.ui.UiUtils
import com.obvizo.v2.core.common.utils.ui.setBottomMargin
import com.obvizo.v2.core.common.utils.ui.setTopMargin
import com.obvizo.v2.core.common.viewgroups.GBLinearLayout
import com.obvizo.v2.core.common.views.AuthorDefaultAvatarView
import com.obvizo.v2.core.common.views.GBImageView
import com.obvizo.v2.core.common.views.GBTextView
import com.obvizo.v2.core.common.views.ItemTitleView
import com.obvizo.v2.core.common.views.grenadine.toolbars.CommonGrenadineListToolbar
import com.obvizo.v2.core.common.views.grenadine.visual.VisualCardsLinesLimits
import com.obvizo.v2.core.common.views.grenadine.visual.views.WVisualGrenadineCell2
import com.obvizo.v2.core.data.content.DataManager
import com.obvizo.v2.core.data.models.settings.GBSettingsBackground
import com.obvizo.v2.core.data.models.settings.GBSettingsFont
import com.obvizo.v2.core.widgets.WidgetsSettings

/**
 * The generic argument ties initUI to the video parameter class below, so the base class hands it
 * that type.
 */
class WVideoVisualCardsCell : WVisualGrenadineCell2<WVideoVisualCardsCell.WVideoVisualCardsCellUIParameters> {

    // region fields

    private val ID = R.layout.widget_video_visual_cards_cell_content

    /**
     * Each lateinit view is assigned in findViews; reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mInfosTopView: GBTextView
    lateinit var mTitleView: ItemTitleView
    lateinit var mInfosBottom1View: GBTextView
    lateinit var mAuthorAvatarView: AuthorDefaultAvatarView
    lateinit var mAuthorNameAndInfosBottom2View: GBTextView
    lateinit var mToolbarView: CommonGrenadineListToolbar
    /**
     * These two are created in code rather than found in the layout, and only appear once
     * initPlayIcon or initDuration adds them to the slideshow container.
     */
    lateinit var mPlayIcon: GBImageView
    lateinit var mDuration: GBTextView

    // endregion

    // region constructor

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // Attaching to mContentContainer at inflate time is what lets findViewById on this cell
        // reach the layout ids used in findViews.
        LayoutInflater.from(context)
            .inflate(ID, mContentContainer, true)

        // Only the height of the existing layout params is changed, so the width and other values
        // already set on them are kept.
        layoutParams.height = LayoutParams.MATCH_PARENT
    }

    /**
     * Chains with defStyleAttr 0, so every constructor inflates the same content layout.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context) : this(context, null)

    // endregion

    // region override methods

    override fun findViews() {
        mInfosTopView = findViewById(R.id.visual_cell_infosTop)
        mTitleView = findViewById(R.id.visual_cell_title)
        mInfosBottom1View = findViewById(R.id.visual_cell_infosBottom1)
        mAuthorAvatarView = findViewById(R.id.visual_cell_author_avatar)
        mAuthorNameAndInfosBottom2View = findViewById(R.id.visual_cell_author_name_and_infosBottom2)
        mToolbarView = findViewById(R.id.visual_cell_toolbar)
        // A fresh icon and label are made on each findViews call; any earlier instances still
        // attached to the slideshow container are not removed here.
        mPlayIcon = GBImageView(context)
        mDuration = GBTextView(context)
    }

    override fun initUI(pUIParameters: WVideoVisualCardsCellUIParameters) {
        super.initUI(pUIParameters)

        // Play icon
        val playIconBackground = UiUtils.createOvalBackground(
            UiUtils.addOpacity(
            pUIParameters.mPlayIconBackground.getColor(),
                pUIParameters.mPlayIconBackground.getOpacity()))
        // Both drawables are built before the visibility check, so they are created even when the
        // icon is hidden.
        val playIcon = UiUtils.createColoredDrawable(
            DataManager.getVectorDrawableFromResource(R.drawable.transversal_player_play_button),
            pUIParameters.mPlayIconColor
        )
        // When hidden, the icon is only set to GONE and initPlayIcon is skipped, so it is not
        // attached in that branch.
        if (pUIParameters.mShowPlayIcon) {
            mPlayIcon.visibility = View.VISIBLE
            mPlayIcon.setImageDrawable(playIcon)
            mPlayIcon.background = playIconBackground
            initPlayIcon()
        } else {
            mPlayIcon.visibility = View.GONE
        }

        // Duration
        initDuration(pUIParameters)

        //infos top
        mInfosTopView.let {
            // Half the content spacing goes on each side of a gap, using integer division: spacing
            // 16 gives 8 px below infos top and 8 px above infos bottom 1 and the bottom
            // container, while spacing 15 gives 7.
            it.setBottomMargin(pUIParameters.getContentSpacing() / 2)
            it.setIsRtl(pUIParameters.getMIsRtl())
            it.setGBSettingsFont(pUIParameters.mInfosFont)
            it.setMaxLines(VisualCardsLinesLimits.infoTopLines())
        }

        //title view
        mTitleView.let {
            // The title view is initialised with the widget id before its inner text view is
            // styled.
            it.initWidgetUI(pUIParameters.getMId())
            it.getTitleView().setGBSettingsFont(pUIParameters.getMTitleFont())
            it.getTitleView().setMaxLines(VisualCardsLinesLimits.titleLines())
            // Text past the titleLines limit is cut with an ellipsis at the end.
            it.getTitleView().ellipsize = TextUtils.TruncateAt.END
        }


        //infos bottom 1
        mInfosBottom1View.let {
            it.setTopMargin(pUIParameters.getContentSpacing() / 2)
            it.setIsRtl(pUIParameters.getMIsRtl())
            it.setGBSettingsFont(pUIParameters.getMSubtitleFont())
            it.setMaxLines(VisualCardsLinesLimits.infoBottom1Lines())
        }
        
        //author name info :
        val authorAndToolbarContainer = findViewById<GBLinearLayout>(R.id.visual_cell_bottom_container)
        authorAndToolbarContainer.setTopMargin(pUIParameters.getContentSpacing() / 2)
        authorAndToolbarContainer.setIsRtl(pUIParameters.getMIsRtl())
        // The avatar is hidden if either flag is false; this method never sets it back to VISIBLE.
        if (!pUIParameters.mAuthorAvatarEnabled || !pUIParameters.mShowAuthor) {
            mAuthorAvatarView.visibility = View.GONE
        }
        mAuthorNameAndInfosBottom2View.setIsRtl(pUIParameters.getMIsRtl())

        //toolbar
        mToolbarView.let {
            // The toolbar is configured with the parent section id, not the cell id, plus the RTL
            // flag and both icon colours.
            val commonListToolbarParams = CommonGrenadineListToolbar.CommonGrenadineListToolbarUIParams(pUIParameters.getParentWidgetSectionId())
            commonListToolbarParams.isRTL = pUIParameters.getMIsRtl()
            commonListToolbarParams.actionIconColor = pUIParameters.mActionIconColor
            commonListToolbarParams.actionIconSelectedColor = pUIParameters.mActionIconSelectedColor
            it.initUI(commonListToolbarParams)
            it.visibility = if (pUIParameters.mShowToolbar) View.VISIBLE else View.GONE
        }
    }

    /**
     * Returns true for every video card, so the base class treats the thumbnail as 16:9.
     */
    override fun hasThumbRatio169() = true

    // endregion

    // region private methods

    private fun initDuration(pUIParameters: WVideoVisualCardsCellUIParameters) {
        // The vertical padding comes from this dimension, and the horizontal padding comes from
        // the next one despite its variable name.
        val durationPadding = resources.getDimensionPixelSize(
            R.dimen.video_widget_visual_cards_duration_padding_bottom_top)
        val durationMargin = resources.getDimensionPixelSize(
            R.dimen.video_widget_visual_cards_duration_padding_end_start)

        mDuration.apply {
            // Inside the params block, layoutParams still refers to the label's previous params,
            // because the new ones are assigned only after the block ends; left, top and right
            // margins carry over from them, or are 0 on the first call.
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT).apply {
                marginEnd = resources.getDimensionPixelSize(R.dimen.video_widget_visual_cards_duration_margin_start)
                setMargins(
                    (layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0,
                    (layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0,
                    (layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin ?: 0,
                    resources.getDimensionPixelSize(R.dimen.video_widget_visual_cards_duration_margin_bottom)
                )
                // FrameLayout.LayoutParams has no setPadding, so this call pads the text view
                // itself, while gravity below is the layout gravity that pins the label to the
                // bottom end corner.
                setPadding(durationMargin, durationPadding, durationMargin, durationPadding)
                gravity = Gravity.BOTTOM or Gravity.END
            }
            // Gives the label a 60% opaque black box whose corner radius follows the cell's
            // background shape.
            background = UiUtils.createRectangleBackground(
                UiUtils.addOpacity(Color.BLACK, 0.6f),
                pUIParameters.getMBackgroundShape().getRadiusBasedOnType(false)
            )
            // The dimension is read in pixels and passed through convertPixelsToDp before reaching
            // the TextView textSize setter, which takes scaled-pixel units.
            textSize = UiUtils.convertPixelsToDp(
                resources.getDimensionPixelSize(R.dimen.video_widget_visual_cards_duration_text_size).toFloat()
            ).toFloat()
            setTextColor(Color.WHITE)
        }
        // addView throws if the view already has a parent, so a repeated initUI call detaches it
        // from the container first.
        if (mDuration.parent != null) {
            mSlideshow.mRootContainer.removeView(mDuration)
        }

        mSlideshow.mRootContainer.addView(mDuration)
    }

    private fun initPlayIcon() {
        // The icon is a square of playIconSize with equal padding on all sides, so the glyph is
        // inset inside its oval background.
        val playIconPadding = resources.getDimensionPixelSize(R.dimen.video_widget_visual_cards_play_icon_padding)
        val playIconSize = resources.getDimensionPixelSize(R.dimen.video_widget_visual_cards_play_icon_size)

        mPlayIcon.apply {
            layoutParams = FrameLayout.LayoutParams(
                playIconSize,
                playIconSize)
            setPadding(playIconPadding, playIconPadding, playIconPadding, playIconPadding)
            (layoutParams as FrameLayout.LayoutParams).gravity = Gravity.CENTER
        }
        if (mPlayIcon.parent != null) {
            mSlideshow.mRootContainer.removeView(mPlayIcon)
        }

        mSlideshow.mRootContainer.addView(mPlayIcon)
    }

    // endregion

    // region ui parameters

    class WVideoVisualCardsCellUIParameters : WVisualGrenadineCell2.WVisualGrenadineCell2UIParameters {
        /**
         * The secondary constructor body runs after the property initializers below, so each
         * default declared there is overwritten by the value read from WidgetsSettings for this
         * id.
         */
        constructor(id: String, parentWidgetSectionId: String) : super(id, parentWidgetSectionId) {
            mInfosFont = WidgetsSettings.getGbsettingsWidgetsInfosfont(id)
            mAuthorFont = WidgetsSettings.getGbsettingsWidgetsAuthorfont(id)
            mActionIconColor = WidgetsSettings.getGbsettingsWidgetsActioniconColor(id)
            mActionIconSelectedColor = WidgetsSettings.getGbsettingsWidgetsActioniconSelectedcolor(id)
            mAuthorAvatarEnabled = WidgetsSettings.getGbsettingsWidgetsAuthoravatarenabled(id)
            mInfosTopEnabled = WidgetsSettings.getGbsettingsWidgetsInfostopEnabled(id)
            mInfosTopTemplate = WidgetsSettings.getGbsettingsWidgetsInfostopTemplate(id)
            mInfosBottomEnabled = WidgetsSettings.getGbsettingsWidgetsInfosbottomEnabled(id)
            mInfosBottomTemplate = WidgetsSettings.getGbsettingsWidgetsInfosbottomTemplate(id)
            mInfosBottom2Enabled = WidgetsSettings.getGbsettingsWidgetsInfosbottom2Enabled(id)
            mInfosBottom2Template = WidgetsSettings.getGbsettingsWidgetsInfosbottom2Template(id)
            mShowAuthor  = WidgetsSettings.getGbsettingsWidgetsShowAuthor(id)
            mShowToolbar = WidgetsSettings.getGbsettingsWidgetsShowToolbar(id)
            mPagerOnColor = WidgetsSettings.getGbsettingsWidgetsPagerOnColor(id)
            // A stored colour of 0 is replaced with white, so a missing setting still gives a
            // visible icon.
            mPlayIconColor = fallbackPlayIconColor(WidgetsSettings.getGbsettingsWidgetsPlayiconColor(id))

            // Any value missing from the settings node falls back to black at 0.5 opacity with a
            // blur effect.
            mPlayIconBackground = GBSettingsBackground.Builder(WidgetsSettings.getGbsettingsWidgetsPlayiconBackgroundNode(id))
                .setDefaultColor(Color.BLACK)
                .setDefaultOpacity(0.5f)
                .setDefaultTransparencyEffect(GBSettingsBackground.TransparencyEffectType.BLUR)
                .build()
            mShowDuration  = WidgetsSettings.getGbsettingsWidgetsShowduration(id)
            mShowPlayIcon  = WidgetsSettings.getGbsettingsWidgetsShowplayicon(id)
            mThumbFormat = WidgetsSettings.getGbsettingsWidgetsThumbFormat(id)
        }

        private fun fallbackPlayIconColor(iconColor: Int): Int = when (iconColor) {
            0 -> Color.WHITE
            else -> iconColor
        }

        /**
         * Each setter is private, so the values are fixed once the constructor has run and callers
         * can only read them.
         */
        var mInfosFont = GBSettingsFont()
            private set
        var mAuthorFont = GBSettingsFont()
            private set
        var mActionIconColor = 0
            private set
        var mActionIconSelectedColor = 0
            private set
        var mAuthorAvatarEnabled = false
            private set
        var mInfosTopEnabled = false
            private set
        var mInfosTopTemplate = ""
            private set
        var mInfosBottomEnabled = false
            private set
        var mInfosBottomTemplate = ""
            private set
        var mInfosBottom2Enabled = false
            private set
        var mInfosBottom2Template = ""
            private set
        var mShowAuthor = false
            private set
        var mShowToolbar = false
            private set
        var mShowPlayIcon = true
            private set
        var mPlayIconColor = Color.WHITE
            private set

        var mPlayIconBackground = GBSettingsBackground()
            private set
        var mShowDuration = true
            private set
        /**
         * This colour is stored but, unlike the others, is private and is not read anywhere in
         * this class.
         */
        private var mPagerOnColor: Int = Color.WHITE

    }
    // endregion
}
