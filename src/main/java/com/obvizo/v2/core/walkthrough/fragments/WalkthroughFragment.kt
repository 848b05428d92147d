/*
 * Shows a full-screen, non-cancelable dialog that pages through walkthrough steps taken from
 * Settings, styling each step and the controls around it. onViewCreated binds the views and builds
 * the step list in the configured order. It then picks a pager adapter by template and registers
 * one page callback: page selection restyles colours and rebinds the next button, and scrolling
 * cross-fades the labels and step content. Each window-insets emission resets the container
 * padding and, just before the next draw, recomputes top and bottom insets from measured view
 * heights and pushes them to the adapter and attached step views.
 */
package com.obvizo.v2.core.walkthrough.fragments

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.OneShotPreDrawListener
import androidx.core.view.children
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.obvizo.v2.GBApplication
import com.obvizo.v2.R
import com.obvizo.v2.core.common.feedback.FeedbackUtils
import com.obvizo.v2.core.common.feedback.ImmersiveFeedbackManager
import com.obvizo.v2.core.common.feedback.data.FeedbackConstants
import com.obvizo.v2.core.common.utils.Utils
import com.obvizo.v2.core.common.utils.ui.GutterType
import com.obvizo.v2.core.common.utils.ui.UiUtils
import com.obvizo.v2.core.common.utils.ui.getDynamicGutter
import com.obvizo.v2.core.common.utils.ui.setBottomMargin
import com.obvizo.v2.core.common.utils.ui.setPaddingBottom
import com.obvizo.v2.core.common.utils.ui.setPaddingLeft
import com.obvizo.v2.core.common.utils.ui.setPaddingRight
import com.obvizo.v2.core.common.utils.ui.setPaddingTop
import com.obvizo.v2.core.common.utils.ui.setTopMargin
import com.obvizo.v2.core.common.views.GBImageView
import com.obvizo.v2.core.common.views.GBTextView
import com.obvizo.v2.core.common.views.ViewPager2IndicatorDots
import com.obvizo.v2.core.common.views.buttons.GBButtonGlobalStyleHelper
import com.obvizo.v2.core.common.views.buttons.GBButtonIcon
import com.obvizo.v2.core.data.images.GBImageLoader
import com.obvizo.v2.core.data.languages.Languages
import com.obvizo.v2.core.data.models.GBMargin
import com.obvizo.v2.core.data.models.GBWindowInsets
import com.obvizo.v2.core.data.models.settings.GBSettingsButton
import com.obvizo.v2.core.data.models.settings.GBSettingsWalkthroughStep
import com.obvizo.v2.core.data.stats.StatsManager
import com.obvizo.v2.core.walkthrough.adapters.WalkthroughBaseAdapter
import com.obvizo.v2.core.walkthrough.adapters.WalkthroughImmersivePagerAdapter
import com.obvizo.v2.core.walkthrough.adapters.WalkthroughPolaroidPagerAdapter
import com.obvizo.v2.core.walkthrough.views.WalkthroughBaseView
import com.obvizo.v2.data.Settings
import com.obvizo.v2.data.SettingsConstants

class WalkthroughFragment : DialogFragment() {

    /**
     * Set from the hosting activity in onCreateDialog, only when the activity implements it. It is
     * called right after dismiss() on skip or on completing the last step.
     */
    interface WalkthroughDismissListener {
        fun onWalkthroughDismissed()
    }

    private lateinit var mRootContainer: ConstraintLayout
    private lateinit var mSkipButton: GBButtonIcon
    private lateinit var mTitleView: GBTextView
    /**
     * Stays 0 unless a valid logo URL is configured, in which case it becomes 20% of the screen
     * height.
     */
    private var mMaxLogoHeight: Int = 0
    private lateinit var mLogoView: GBImageView
    private lateinit var mNextButton: GBButtonIcon
    private lateinit var mGetStartedLabel : GBTextView
    private lateinit var mWalkthroughContainer: ConstraintLayout
    private lateinit var mPagerDotIndicator: ViewPager2IndicatorDots
    private lateinit var mPager: ViewPager2
    /**
     * Null until onViewCreated assigns the template adapter; updateInsets does nothing while it is
     * null.
     */
    private var mPagerAdapter: WalkthroughBaseAdapter<*>? = null
    private var mDismissListener: WalkthroughDismissListener? = null

    companion object {
        val TAG: String = WalkthroughFragment::class.java.simpleName
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.walkthrough_fragment, container, false) as ViewGroup
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // One gutter setting drives every margin and padding below, so spacing stays consistent
        // between the initial layout and the inset recomputation.
        val gutter = Settings.getGbsettingsGutter()
        //Root Layout
        mRootContainer = view.findViewById<ConstraintLayout>(R.id.walkthrough_root_container).apply {
            val walkthroughBackground = Settings.getGbsettingsWalkthroughBackground()
            background =
                UiUtils.generateRectangleGradientBackground(walkthroughBackground.gradient, walkthroughBackground.getColor(), 0)
        }

        mSkipButton = view.findViewById(R.id.walkthrough_skip_button)
        mTitleView = view.findViewById(R.id.walkthrough_title)
        mLogoView = view.findViewById(R.id.walkthrough_logo)
        mPager = view.findViewById(R.id.walkthrough_pager)
        mWalkthroughContainer = view.findViewById(R.id.walkthrough_content_container)
        mPagerDotIndicator = view.findViewById(R.id.walkthrough_viewpager_indicator_dots)
        mNextButton = view.findViewById(R.id.walkthrough_next_button)
        mGetStartedLabel = view.findViewById(R.id.walkthrough_get_started_button)

        //Parse and sort template steps
        val stepsList: ArrayList<GBSettingsWalkthroughStep> =
            Settings.getGbsettingsWalkthroughStepsorder()
                .map { Settings.getGbsettingsWalkthroughSteps(it) }.toCollection(ArrayList())

        //Skip button
        mSkipButton.apply {
            // When disabled, the button keeps its layout visibility, and getInsets only reserves
            // space for it when it is VISIBLE. Clicking it records SKIPPED, dismisses, and then
            // notifies the listener.
            if (Settings.getGbsettingsWalkthroughSkipbuttonenabled()) {
                visibility = View.VISIBLE
                GBButtonGlobalStyleHelper.startHelperButton(this)
                    .styleButtonWithLevel(3, Settings.getGbsettingsWalkthroughSkipbutton())
                text = Languages.getWalkthroughSkip()
                setOnClickListener {
                    StatsManager.getInstance().trackWalkthroughEvent(StatsManager.WalkthroughEvent.SKIPPED)
                    this@WalkthroughFragment.dismiss()
                    mDismissListener?.onWalkthroughDismissed()
                }
            }
        }

        //Logo image / Title
        val logoUrl: String = Settings.getGbsettingsWalkthroughLogoImageurl()
        // A valid logo URL wins over the title, so at most one of them is made visible here. The
        // logo is capped at 20% of screen height, e.g. 2000 px gives a 400 px maximum.
        if (Utils.isStringValid(logoUrl)) {
            mMaxLogoHeight = (UiUtils.getScreenHeight(context) * 0.2).toInt()
            mLogoView.apply {
                setTopMargin(gutter.getDynamicGutter())
                maxHeight = mMaxLogoHeight
                visibility = View.VISIBLE
                setImageBitmap(
                    GBImageLoader.init().loadBitmap(logoUrl,
                        GBImageLoader.BitmapOriginType.SETTINGS,
                        -1,
                        -1)
                )
            }
        } else if (Utils.isStringValid(Settings.getGbsettingsWalkthroughTitle())) {
            mTitleView.apply {
                setTopMargin(gutter.getDynamicGutter())
                visibility = View.VISIBLE
                setGBSettingsFont(Settings.getGbsettingsWalkthroughTitlefont())
                text = Settings.getGbsettingsWalkthroughTitle()
            }
        }

        //Next button
        val mNextButtonStyle: GBSettingsButton = Settings.getGbsettingsWalkthroughNextbutton()
        mNextButton.apply {
            GBButtonGlobalStyleHelper.startHelperButton(this)
                .styleButtonWithLevel(1, mNextButtonStyle)
            // With one step or none, the label reads "get started" from the outset, because the
            // scroll cross-fade below only runs when there is more than one step.
            text =
                if (stepsList.size <= 1) Languages.getWalkthroughGetStarted() else Languages.getWalkthroughNext()
        }

        //Get started label
        mGetStartedLabel.apply {
            text = Languages.getWalkthroughGetStarted()
            setGBSettingsFont(mNextButtonStyle.titleFont)
            isAllCaps = mNextButtonStyle.isUppercase
            setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                resources.getDimensionPixelSize(R.dimen.gbbutton_lvl1_font_size)
                    .toFloat()
            )
            // Starts hidden and is faded in by onPageScrolled as the user moves onto the last
            // page; it overlays the next button's own text.
            alpha = 0f
        }

        //Setup pager
        mPagerAdapter = getTemplateAdapter(stepsList).apply {
            // The adapter is kept in a field as well as set on the pager so updateInsets can later
            // hand it the computed insets.
            mPager.adapter = this
        }
        mPager.apply {
            // Keeping one neighbour page bound means the RecyclerView children visited below
            // include adjacent steps. Their alpha and animation state are therefore set before
            // they scroll into view.
            offscreenPageLimit = 1
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {

                // Previous scroll offset, compared with the current one so FeedbackUtils can
                // decide whether a slide threshold was crossed.
                private var lastPercentage: Float = 0f

                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    updateStepUI(position, stepsList)
                }

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                    super.onPageScrolled(position, positionOffset, positionOffsetPixels)

                    //Update buttons UI depending on scroll position
                    if (stepsList.size > 1) {
                        // With 4 steps, position 2 is second to last: at offset 0.3 the next text
                        // is at alpha 0.7 and the label at 0.3. Once settled on position 3 the
                        // offset is 0, so the next text is 0 and the label 1. Earlier pages reset
                        // to plain "next".
                        if (position == stepsList.size - 2) {
                            // Get started Label UI
                            mNextButton.textView.alpha = 1 - positionOffset
                            mGetStartedLabel.alpha = positionOffset
                        } else if (position == stepsList.size - 1) {
                            // Get started Label UI
                            mNextButton.textView.alpha = positionOffset
                            mGetStartedLabel.alpha = 1 - positionOffset
                        } else {
                            // Next Label UI
                            mNextButton.textView.alpha = 1f
                            mGetStartedLabel.alpha = 0f
                        }
                    }

                    //Update step content UI depending on scroll position
                    (mPager.getChildAt(0) as RecyclerView).children.forEach { stepViewHolder ->
                        if (stepViewHolder is WalkthroughBaseView) {
                            // The page at position fades out as the offset grows, while every
                            // other attached child, incoming or not, takes the offset as its
                            // alpha. For example, offset 0.25 gives 0.75 for the current page and
                            // 0.25 for its neighbours.
                            stepViewHolder.mStepContentScrollView.alpha =
                                if (stepViewHolder.mViewPosition == position) {
                                    (1 - positionOffset)
                                } else {
                                    positionOffset
                                }
                        }
                    }

                    //Slide feedback
                    if (FeedbackUtils.getSlideThresholdResult(lastPercentage, positionOffset)) {
                        // Haptic or sound feedback fires only when FeedbackUtils reports a
                        // threshold crossing between the last and current offsets, not on every
                        // scroll frame.
                        ImmersiveFeedbackManager.performFeedback(FeedbackConstants.FeedbackName.SLIDEPAGER,
                            mPager)
                    }
                    lastPercentage = positionOffset
                }

            })
        }

        //Setup pager indicator
        mPagerDotIndicator.apply {
            // Linked after the adapter is set, so the indicator sees the final step count.
            setBottomMargin(gutter.getDynamicGutter())
            setViewPager(mPager, Settings.getGbsettingsWalkthroughPagerOncolor())
        }

        //Container
        mWalkthroughContainer.apply {
            // Initial padding only; the insets observer below overwrites it with the system insets
            // added.
            val gutterSize = gutter.getDynamicGutter()
            setPaddingLeft(gutterSize)
            setPaddingRight(gutterSize)
            setPaddingTop(gutterSize)
            setPaddingBottom(gutter.getDynamicGutter(GutterType.DOUBLE))
        }

        // Tied to the view lifecycle, so it stops with the view. Example: gutter 16 and top inset
        // 24 give top padding 40; the bottom uses the DOUBLE gutter plus the bottom inset.
        GBApplication.getSystemAndCutoutInsetsLiveData()
            .observe(viewLifecycleOwner) {
                val margin = gutter.getDynamicGutter()
                val bottomGutter = gutter.getDynamicGutter(GutterType.DOUBLE)
                mWalkthroughContainer.setPadding(
                    margin,
                    margin + it.getTop(),
                    margin,
                    bottomGutter + it.bottom
                )

                // Runs once before the next draw, after layout, so getInsets reads real measured
                // heights instead of 0. A new listener is added on every insets emission.
                OneShotPreDrawListener.add(mRootContainer) {
                    updateInsets(stepsList)
                }
            }
    }

    /**
     * Top = system top inset + gutter + skip height and gutter (if visible) + title or logo height
     * and gutter. For example, 24 + 16 + (40 + 16) + (50 + 16) = 162. Bottom = system bottom inset
     * + DOUBLE gutter + next button height + gutter, plus the dot container height and gutter only
     * when there is more than one step.
     */
    private fun getInsets(stepsList: List<GBSettingsWalkthroughStep>): GBMargin {
        val gutter = Settings.getGbsettingsGutter()
        val gutterSize: Int = gutter.getDynamicGutter()
        val gutterSizeDouble: Int = gutter.getDynamicGutter(GutterType.DOUBLE)

        val windowsInsets: GBWindowInsets? =
            GBApplication.getSystemAndCutoutInsetsLiveData().value
        val systemTopInset: Int = windowsInsets?.top ?: 0
        val systemBottomInset: Int = windowsInsets?.bottom ?: 0

        //---Insets accumulator

        //Top
        val pagerDotIndicatorHeightTop =
            if (stepsList.size > 1) resources.getDimensionPixelSize(R.dimen.pager_dot_indicator_container_height) + gutterSize else 0
        val skipButtonTop =
            if (mSkipButton.visibility == View.VISIBLE) mSkipButton.height + gutterSize else 0
        // Title is checked first, but onViewCreated makes at most one of title and logo visible,
        // so the order only matters if both are visible.
        val logoHeightAndTitleTop = if (mTitleView.visibility == View.VISIBLE) {
            mTitleView.height + gutterSize
        } else if (mLogoView.visibility == View.VISIBLE) {
            mLogoView.height + gutterSize
        } else {
            0
        }
        val insetsTopComputed =
            systemTopInset + gutterSize + skipButtonTop + logoHeightAndTitleTop

        //Bottom
        val insetsBottomComputed =
            systemBottomInset + gutterSizeDouble + mNextButton.height + gutterSize + pagerDotIndicatorHeightTop
        return GBMargin(0, insetsTopComputed, 0, insetsBottomComputed)
    }

    /**
     * Stores the new margins on the adapter first, refreshes the dot container, and then applies
     * the value read back from the adapter to each attached step view.
     */
    internal fun updateInsets(stepsList: List<GBSettingsWalkthroughStep>) {
        mPagerAdapter?.apply {
            setMInsets(getInsets(stepsList))
            mPagerDotIndicator.updateUIDotsContainer()
            updateStepsInsets((mPagerAdapter as WalkthroughBaseAdapter<*>).getMInsets())
        }
    }

    /**
     * Only views currently attached to ViewPager2's inner RecyclerView (its first child) are
     * touched; non-step children are ignored.
     */
    private fun updateStepsInsets(gbMargin: GBMargin) {
        (mPager.getChildAt(0) as RecyclerView).children.forEach { stepViewHolder ->
            if (stepViewHolder is WalkthroughBaseView) {
                stepViewHolder.updateViewInsets(gbMargin)
            }
        }
    }

    /** UI update on step change **/
    private fun updateStepUI(position: Int, stepsList: ArrayList<GBSettingsWalkthroughStep>) {
        //check bounds
        if (position >= 0 && position < stepsList.size) {

            // Out-of-range positions are ignored by the bounds check above. Every selection is
            // tracked, including going back to an earlier step.
            StatsManager.getInstance().trackWalkthroughStepEvent(position)

            //Update root view color
            val step = stepsList[position]
            // Replaces the walkthrough-wide background set in onViewCreated with this step's own
            // background.
            mRootContainer.background = UiUtils
                .generateRectangleGradientBackground(step.background.gradient,
                    step.background.getColor(),
                    0)


            //Update title color
            mTitleView.apply {
                setTextColor(step.titleFont.getColor())
                // A disabled gradient is passed as null so only the plain text colour applies.
                setGBSettingsGradient(if (step.titleFontGradient.isEnabled) step.titleFontGradient else null)
            }

            //Update skip button
            mSkipButton.textView.apply { setTextColor(step.skipButton.titleColor) }

            //Update pager dots color
            mPagerDotIndicator.setDotsColor(
                step.pagerOnColor
            )

            //Update next button color
            mNextButton.apply {
                textView.apply { setTextColor(step.nextButton.titleColor) }
                background = UiUtils.createStyledBackground(context, step.nextButton)

                //Update next button click listener
                if (position < stepsList.size - 1) {
                    setOnClickListener {
                        if (position + 1 < stepsList.size) {
                            mPager.setCurrentItem(position + 1, true)
                        }
                    }
                } else {
                    setOnClickListener {
                        StatsManager.getInstance().trackWalkthroughEvent(StatsManager.WalkthroughEvent.COMPLETED)
                        this@WalkthroughFragment.dismiss()
                        mDismissListener?.onWalkthroughDismissed()
                    }
                }
            }

            //Update get started button color
            mGetStartedLabel.setTextColor(step.nextButton.titleColor)

            //Animate image when position changes
            (mPager.getChildAt(0) as RecyclerView).children.forEach { stepViewHolder ->
                if (stepViewHolder is WalkthroughBaseView) {
                    // Only the selected step's image animates; any attached neighbour kept by the
                    // offscreen limit is stopped.
                    if (stepViewHolder.mViewPosition == position) {
                        stepViewHolder.startImageAnimation()
                    } else {
                        stepViewHolder.stopImageAnimation()
                    }
                }
            }
        }
    }

    private fun getTemplateAdapter(stepsList: List<GBSettingsWalkthroughStep>): WalkthroughBaseAdapter<*> {
        return when (Settings.getGbsettingsWalkthroughTemplate()) {
            // POLAROID selects the polaroid adapter; any other template value falls back to the
            // immersive adapter.
            SettingsConstants.WalkthoughTemplateType.POLAROID -> {
                WalkthroughPolaroidPagerAdapter(stepsList)
            }
            else -> WalkthroughImmersivePagerAdapter(stepsList)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.apply {
            // Removing the title and making the window transparent lets the root gradient fill the
            // dialog. isCancelable here is the fragment's property, so back press and outside
            // touches do not dismiss it and only the skip and final next buttons do.
            requestFeature(Window.FEATURE_NO_TITLE)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            isCancelable = false
        }

        // If the activity does not implement the interface, dismissal still happens but nobody is
        // notified.
        if (requireActivity() is WalkthroughDismissListener) {
            mDismissListener = requireActivity() as WalkthroughDismissListener
        }

        // Recorded each time a dialog is created, so recreating the fragment records DISPLAYED
        // again.
        StatsManager.getInstance().trackWalkthroughEvent(StatsManager.WalkthroughEvent.DISPLAYED)

        return dialog
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            // Width is fixed to the full display width in pixels and height fills the parent,
            // overriding the default dialog size once the window exists.
            setLayout(resources.displayMetrics.widthPixels, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    /**
     * Translucent theme, so the window itself adds no background behind the walkthrough.
     */
    override fun getTheme(): Int {
        return R.style.AppThemeTranslucent
    }

}
