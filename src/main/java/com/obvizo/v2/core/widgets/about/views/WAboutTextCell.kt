/*
 * Renders the About widget cell: an optional title, an optional HTML description with links, and
 * an optional button. WAboutTextCellUIParameters reads every value from WidgetsSettings for one
 * widget id. initUI then applies them in order: description margins, title, description, button
 * style, click and visibility, and the button's top margin, which depends on what is visible.
 * Alignment and RTL come last. The cell's own shape, shadow and border hooks do nothing.
 */
package com.obvizo.v2.core.widgets.about.views

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.obvizo.gbuikit.utils.Utils
import com.obvizo.v2.R
import com.obvizo.v2.core.common.utils.ui.getDynamicGutter
import com.obvizo.v2.core.common.utils.ui.setHTMLWithLinks
import com.obvizo.v2.core.common.utils.ui.setMargins
import com.obvizo.v2.core.common.views.GBTextView
import com.obvizo.v2.core.common.views.buttons.GBButtonGlobalStyleHelper
import com.obvizo.v2.core.common.views.buttons.GBButtonIcon
import com.obvizo.v2.core.data.links.GBLinkNavigationController
import com.obvizo.v2.core.data.models.GBLinkNavigation
import com.obvizo.v2.core.data.models.settings.GBSettingsButton
import com.obvizo.v2.core.users.data.GBAppUser
import com.obvizo.v2.core.widgets.GrenadineWidgetUIParams
import com.obvizo.v2.core.widgets.WidgetsSettings
import com.obvizo.v2.core.widgets.common.views.WidgetGrenadineCommonCell
import com.obvizo.v2.data.SettingsConstants

class WAboutTextCell @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : WidgetGrenadineCommonCell<WAboutTextCell.WAboutTextCellUIParameters>(context, attrs, defStyleAttr) {

    private val ID = R.layout.widget_about_text_cell

    lateinit var mButton: GBButtonIcon
    lateinit var mTitleTextView: GBTextView
    lateinit var mDescriptionTextView: GBTextView

    /**
     * The layout is inflated into cellContent, so findViews can later look up the title,
     * description and button inside it.
     */
    init {
        LayoutInflater.from(context).inflate(ID, cellContent, true)
    }

    override fun findViews() {
        mTitleTextView = findViewById(R.id.about_title_view)
        mDescriptionTextView = findViewById(R.id.about_description_view)
        mButton = findViewById(R.id.about_button)
    }

    /**
     * Needs findViews to have run, because the lateinit views are read here; an unset one throws.
     */
    override fun initUI(uiParameters: WAboutTextCellUIParameters) {
        super.initUI(uiParameters)

        // Handle dynamic gutters
        val descriptionTextViewParams = mDescriptionTextView.layoutParams
        // Only the top margin changes to the dynamic gutter. Start, end and bottom keep the
        // layout's values, or 0 if the params have no margins.
        val dynamicGutterStart = if (descriptionTextViewParams is ViewGroup.MarginLayoutParams)
            descriptionTextViewParams.marginStart else 0
        val dynamicGutterTop = uiParameters.mCommonGutter.getDynamicGutter()
        val dynamicGutterEnd = (mDescriptionTextView.layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin ?: 0
        val dynamicGutterBottom = (mDescriptionTextView.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0

        mDescriptionTextView.setMargins(
            dynamicGutterStart,
            dynamicGutterTop,
            dynamicGutterEnd,
            dynamicGutterBottom,
        )

        // Title
        mTitleTextView.setGBSettingsFont(uiParameters.mTitleFont)
        val title = uiParameters.mAboutMainTitle
        // A title that fails Utils.isStringValid hides the view (GONE). Otherwise the user tags in
        // the text are replaced before it is shown.
        if (Utils.isStringValid(title)) {
            mTitleTextView.text = GBAppUser.instance().replaceTagsInString(title)
            mTitleTextView.visibility = View.VISIBLE
        } else {
            mTitleTextView.visibility = View.GONE
        }

        // Description
        mDescriptionTextView.setGBSettingsFont(uiParameters.mTextFont)
        // The link color is set before the HTML is applied, so links in the description use the
        // configured color.
        mDescriptionTextView.setLinkTextColor(uiParameters.mLinkColor)
        val description = uiParameters.mAboutText
        if (Utils.isStringValid(description)) {
            mDescriptionTextView.setHTMLWithLinks(GBAppUser.instance().replaceTagsInString(description), uiParameters.mSectionId, false)
            mDescriptionTextView.visibility = View.VISIBLE
        } else {
            mDescriptionTextView.visibility = View.GONE
        }

        // Button
        GBButtonGlobalStyleHelper.startHelperButton(mButton)
            .styleButtonWithLevel(1, uiParameters.mSettingButton)

        // The title, click link and style are set even when the button is disabled; mButtonEnabled
        // only switches visibility.
        mButton.textView.text = uiParameters.mButtonTitle
        mButton.setOnClickListener { GBLinkNavigationController.openLinkNavigation(context, uiParameters.mButtonLink) }
        mButton.visibility = if (uiParameters.mButtonEnabled) View.VISIBLE else View.GONE

        // If it's the only visible element, hack the margin
        if (mButton.visibility == View.VISIBLE && mTitleTextView.visibility != View.VISIBLE && mDescriptionTextView.visibility != View.VISIBLE) {
            (mButton.layoutParams as ViewGroup.MarginLayoutParams).topMargin = 0
        } else {
            (mButton.layoutParams as ViewGroup.MarginLayoutParams).topMargin = uiParameters.mCommonGutter.getDynamicGutter()
        }

        // Only CENTER centers the content; any other value, including the default LEFT, uses START
        // gravity. Bias 0.5 centers the button in its constraints, and 0 pins it to the start
        // side.
        if (uiParameters.mHorizontalAlign == SettingsConstants.HorizontalAlign.CENTER) {
            mTitleTextView.gravity = Gravity.CENTER
            mDescriptionTextView.gravity = Gravity.CENTER
            (mButton.layoutParams as ConstraintLayout.LayoutParams).horizontalBias = 0.5f
        } else {
            mTitleTextView.gravity = Gravity.START
            mDescriptionTextView.gravity = Gravity.START
            (mButton.layoutParams as ConstraintLayout.LayoutParams).horizontalBias = 0f
        }

        // RTL
        mTitleTextView.setIsRtl(uiParameters.mIsRtl)
        mDescriptionTextView.setIsRtl(uiParameters.mIsRtl)
        mButton.setIsRtl(uiParameters.mIsRtl)
    }

    override fun applyShape() {
        // Intentionally empty
    }

    override fun applyShadow() {
        // Intentionally empty
    }

    override fun applyBorder() {
        // Intentionally empty
    }

    /**
     * Adds the About-specific fields to the common parameters. The defaults are left alignment,
     * empty texts, black links and a hidden button, and they stay until generateWidgetParameters
     * runs.
     */
    class WAboutTextCellUIParameters : GrenadineWidgetUIParams() {

        var mHorizontalAlign: SettingsConstants.HorizontalAlign = SettingsConstants.HorizontalAlign.LEFT
            private set

        var mAboutMainTitle = ""
            private set
        var mAboutText = ""
            private set
        var mLinkColor = Color.BLACK
            private set

        var mButtonEnabled = false
            private set
        var mSettingButton = GBSettingsButton()
            private set
        var mButtonLink = GBLinkNavigation()
            private set
        var mButtonTitle = ""
            private set

        override fun generateWidgetParameters(
            sectionId: String?,
            widgetId: String
        ): GrenadineWidgetUIParams {
            super.generateWidgetParameters(sectionId, widgetId)

            mHorizontalAlign = WidgetsSettings.getGbsettingsWidgetsHorizontalalign(mWidgetId)
            mAboutMainTitle = WidgetsSettings.getGbsettingsWidgetsMaintitle(mWidgetId)
            mAboutText = WidgetsSettings.getGbsettingsWidgetsText(mWidgetId)
            // Unlike its neighbours, the link color is looked up with the widgetId argument rather
            // than mWidgetId.
            mLinkColor = WidgetsSettings.getGbsettingsWidgetsLinkColor(widgetId)

            mButtonEnabled = WidgetsSettings.getGbsettingsWidgetsButtonenabled(mWidgetId)
            mSettingButton = WidgetsSettings.getGbsettingsWidgetsButton(mWidgetId)
            mButtonLink = WidgetsSettings.getGbsettingsWidgetsButtonlinkLink(mWidgetId)
            mButtonTitle = WidgetsSettings.getGbsettingsWidgetsButtontitle(mWidgetId)

            return this
        }
    }
}
