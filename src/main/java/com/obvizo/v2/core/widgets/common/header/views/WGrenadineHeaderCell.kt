/*
 * A recycler header cell showing a title and a "see all" button inside widgetContent, together
 * with the settings-backed parameters that style it. The init block inflates the layout into
 * cellContent. findViews assigns the lateinit views, and it must run before initUI or setTitle, or
 * accessing those views throws. initUI applies the RTL flag, padding, fonts and localized button
 * text, while applyBorder and applyShadow derive edges and shadow from the header and widget
 * settings. setTitle hides the title and the button until the next pre-draw, then reveals them.
 */
package com.obvizo.v2.core.widgets.common.header.views

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.doOnPreDraw

import com.obvizo.gbuikit.styles.GBUIShape
import com.obvizo.v2.R
import com.obvizo.v2.core.common.utils.ui.setPadding
import com.obvizo.v2.core.common.viewgroups.GBLinearLayout
import com.obvizo.v2.core.common.views.GBTextView
import com.obvizo.v2.core.common.views.background.data.GBBorderInfo
import com.obvizo.v2.core.data.languages.Languages
import com.obvizo.v2.core.data.models.settings.GBSettingsBackground
import com.obvizo.v2.core.data.models.settings.GBSettingsBorder
import com.obvizo.v2.core.data.models.settings.GBSettingsFont
import com.obvizo.v2.core.data.models.settings.GBSettingsPadding
import com.obvizo.v2.core.data.models.settings.GBSettingsShape
import com.obvizo.v2.core.widgets.WidgetsSettings
import com.obvizo.v2.core.widgets.common.header.WidgetHeaderUIParameters
import com.obvizo.v2.core.widgets.common.views.WidgetGrenadineCommonCell

class WGrenadineHeaderCell @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0)
    : WidgetGrenadineCommonCell<WGrenadineHeaderCell.WGrenadineHeaderUIParams>(context, attrs, defStyle) {

    private val LAYOUT_ID = R.layout.widget_grenadine_header_cell

    lateinit var widgetContent: GBLinearLayout
    lateinit var title: GBTextView
        private set
    lateinit var moreButton: GBTextView
        private set


    init {
        val inflater = LayoutInflater.from(context)
        // attachToRoot is true, so the inflated views are added directly into cellContent.
        inflater.inflate(LAYOUT_ID, cellContent, true)

    }

    override fun findViews() {
        widgetContent = findViewById(R.id.widget_header_content)
        title = findViewById(R.id.widget_header_title)
        moreButton = findViewById(R.id.widget_header_more_button)
    }

    override fun initUI(uiParameters: WGrenadineHeaderUIParams) {
        super.initUI(uiParameters)

        widgetContent.setIsRtl(uiParameters.mIsRtl)
        widgetContent.setPadding(uiParameters.headerPadding)

        title.setGBSettingsFont(uiParameters.mTitleFont)
        moreButton.setGBSettingsFont(uiParameters.moreButtonTitleFont)
        // The button label comes from Languages on every initUI call rather than from the layout.
        moreButton.text = Languages.getWidgetHeaderSeeAll()
    }

    /**
     * The shape is set here by nothing; the indicator's refreshCell calls manageWidgetShape and
     * manageCellShape itself.
     */
    override fun applyShape() {

    }

    override fun applyBorder() {
        // A visible widget border suppresses the header's left, top and right edges, and the side
        // edges also require horizontal margins. For example, a widget border of size 2 with an
        // opaque colour leaves only headerBorder.bottom.
        val borderInfo = GBBorderInfo(left = !uiParameters.hasWidgetBorder() && uiParameters.hasHorizontalMargins() && uiParameters.headerBorder.left,
                top = !uiParameters.hasWidgetBorder() && uiParameters.headerBorder.top,
                right = !uiParameters.hasWidgetBorder() && uiParameters.hasHorizontalMargins() && uiParameters.headerBorder.right,
                bottom = uiParameters.headerBorder.bottom)
        manageCellBorder(uiParameters.headerBorder, borderInfo)
    }

    override fun applyShadow() {
        if (uiParameters.shadowOnHeader) {
            // The shadow follows the widget shape only when shapeOnHeader is set, and otherwise it
            // is outlined with a sharp shape.
            manageCellShadow(uiParameters.mShadow, if (uiParameters.shapeOnHeader) uiParameters.mBackgroundShape else GBSettingsShape(null, GBUIShape.ShapeType.SHARP))
        } else {
            // Clearing the shadow explicitly stops a reused cell from keeping the header shadow it
            // showed for an earlier item.
            cellBackgroundView.resetShadow()
        }
    }


    fun setTitle(title: String) {
        this.title.text = title

        // Every title change re-hides both views and waits for a fresh pre-draw pass before
        // showing them.
        alignTitle()
    }


    // Views stay hidden until the layout is measured, then get aligned and shown
    private fun alignTitle() {
        moreButton.visibility = View.INVISIBLE
        title.visibility = View.INVISIBLE

        // doOnPreDraw fires once, at the next pre-draw after layout, and it reads
        // moreButtonEnabled at that moment. When the button is disabled it becomes GONE, so it
        // takes no space.
        widgetContent.doOnPreDraw {
            moreButton.visibility = if (uiParameters.moreButtonEnabled) View.VISIBLE else View.GONE
            title.setStartMargin(0)
            title.visibility = View.VISIBLE
        }
    }


    private fun GBTextView.setStartMargin(margin: Int) {
        // This assumes the parent gives MarginLayoutParams, and the cast throws otherwise;
        // reassigning layoutParams makes the view apply the changed margin.
        val params = layoutParams as ViewGroup.MarginLayoutParams
        params.marginStart = margin
        layoutParams = params
    }

    /**
     * Both ids default to empty strings, so a no-argument instance looks up settings under an
     * empty id.
     */
    class WGrenadineHeaderUIParams(sectionId: String = "", widgetId: String = "") : WidgetHeaderUIParameters() {

        var headerPadding: GBSettingsPadding = GBSettingsPadding()
            private set
        var headerBorder: GBSettingsBorder = GBSettingsBorder()
            private set
        var moreButtonTitleFont: GBSettingsFont = GBSettingsFont()
            private set
        var widgetBorder: GBSettingsBorder = GBSettingsBorder()
            private set
        var widgetBackground: GBSettingsBackground = GBSettingsBackground()
            private set
        var shapeOnHeader: Boolean = false
            private set
        var shadowOnHeader: Boolean = false
            private set
        var moreButtonEnabled: Boolean = false
            private set
        var shadowOnWidget: Boolean = false
            private set
        var shapeOnWidget: Boolean = false
            private set


        init {
            // This has to run first, because the next four lookups read mWidgetId, whereas the
            // header lookups below use the widgetId argument directly.
            generateWidgetParameters(sectionId, widgetId)

            mIsRtl = WidgetsSettings.getGbsettingsWidgetsIsrtl(mWidgetId)
            mBackgroundShape = WidgetsSettings.getGbsettingsWidgetsShapeWithFallback(mWidgetId)
            mThumbShape = WidgetsSettings.getGbsettingsWidgetsShapeWithFallback(mWidgetId)
            mShadow = WidgetsSettings.getGbsettingsWidgetsShadowWithFallback(mWidgetId)

            headerPadding = WidgetsSettings.getGbsettingsWidgetsHeaderPadding(widgetId, true)
            shapeOnHeader = WidgetsSettings.getGbsettingsWidgetsShapeOnHeader(widgetId)
            shadowOnHeader = WidgetsSettings.getGbsettingsWidgetsShadowOnHeader(widgetId)
            headerBorder = WidgetsSettings.getGbsettingsWidgetsHeaderBorder(widgetId)
            moreButtonEnabled = WidgetsSettings.getGbsettingsWidgetsHeaderMoreButtonDisplay(widgetId)
            moreButtonTitleFont = WidgetsSettings.getGbsettingsWidgetsHeaderMoreButtonTitleFont(widgetId)
            shadowOnWidget = WidgetsSettings.getGbsettingsWidgetsShadowOnWidget(widgetId)
            shapeOnWidget = WidgetsSettings.getGbsettingsWidgetsShapeOnWidget(widgetId)
            widgetBorder = WidgetsSettings.getGbsettingsWidgetsBorder(widgetId)
            widgetBackground = WidgetsSettings.getGbsettingsWidgetsBackground(widgetId)
        }

        /**
         * Both conditions must hold, so a transparent colour with size 3 or an opaque colour with
         * size 0 counts as no widget border.
         */
        fun hasWidgetBorder() = widgetBorder.color != Color.TRANSPARENT && widgetBorder.size > 0
    }
}
