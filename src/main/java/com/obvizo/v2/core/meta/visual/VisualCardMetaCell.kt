/*
 * Builds the visual card view. The constructor inflates its layout into the universal cell's
 * content area, and findViews binds the thumbnail and the three text lines. initUI applies the
 * mapping's fonts and the with* visibility, and applyThumbFormat sets the thumbnail height from
 * the card width. The parameters hold the caller's with* flags and read the widget's infos font,
 * switches and templates once, for their widget id.
 */
package com.obvizo.v2.core.meta.visual

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.obvizo.v2.R
import com.obvizo.v2.core.common.cell_parameters.UniversalWidgetUIParameters
import com.obvizo.v2.core.common.cell_parameters.helpers.UniversalWidgetUIParametersHelper
import com.obvizo.v2.core.common.views.GBImageView
import com.obvizo.v2.core.common.views.GBTextView
import com.obvizo.v2.core.common.views.ItemTitleView
import com.obvizo.v2.core.common.views.cells.universal.UniversalCell
import com.obvizo.v2.core.data.models.settings.GBSettingsFont
import com.obvizo.v2.core.widgets.WidgetsSettings
import com.obvizo.v2.data.SettingsConstants

/**
 * Visual card: a thumbnail in the card's thumb format above the top infos, the title and the
 * bottom infos.
 */
class VisualCardMetaCell @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : UniversalCell<VisualCardMetaCell.VisualCardMetaCellUIParameters>(context, attrs, defStyleAttr) {

    private val ID = R.layout.meta_visual_card_cell

    /**
     * Bound in findViews; reading one before that throws UninitializedPropertyAccessException.
     */
    lateinit var mImage: GBImageView
    lateinit var mInfosTopView: GBTextView
    lateinit var mTitleView: ItemTitleView
    lateinit var mInfosBottomView: GBTextView

    init {
        // attachToRoot is true, so the layout's views become children of cellContent, where
        // findViews looks them up.
        LayoutInflater.from(context).inflate(ID, cellContent, true)
    }

    override fun findViews() {
        mImage = findViewById(R.id.visual_meta_image)
        mInfosTopView = findViewById(R.id.visual_meta_infosTop)
        mTitleView = findViewById(R.id.visual_meta_title)
        mInfosBottomView = findViewById(R.id.visual_meta_infosBottom)
    }

    override fun initUI(uiParameters: VisualCardMetaCellUIParameters) {
        super.initUI(uiParameters)

        mTitleView.initWidgetUI(uiParameters.mWidgetId)
        // A null font from the mapping leaves that line's font unchanged.
        uiParameters.mapping.getInfoTopFont(uiParameters)?.let { mInfosTopView.setGBSettingsFont(it) }
        uiParameters.mapping.getTitleFont(uiParameters)?.let { mTitleView.titleView.setGBSettingsFont(it) }
        uiParameters.mapping.getInfoBottomFont(uiParameters)?.let { mInfosBottomView.setGBSettingsFont(it) }
        // This sets base visibility from the caller's flags only; the event indicator and the
        // place filler then hide the info lines again when the widget settings disable them.
        mInfosTopView.visibility = if (uiParameters.withInfoTop) View.VISIBLE else View.GONE
        mTitleView.visibility = if (uiParameters.withTitle) View.VISIBLE else View.GONE
        mInfosBottomView.visibility = if (uiParameters.withInfoBottom) View.VISIBLE else View.GONE
    }

    /**
     * Sizes the thumbnail for a card of the given width: 4:3, 16:9 or square, by thumb format.
     */
    fun applyThumbFormat(cellWidth: Int, thumbFormat: SettingsConstants.ThumbFormat?) {
        // The thumbnail spans the inner width: the card width less the card's and its content's
        // side paddings. For example, a 400 px card with 8 px on each of the four paddings gives
        // 368, so RATIO_43 makes the image 276 px high, WIDE 207, and any other format, null
        // included, 368.
        val width = cellWidth - paddingLeft - paddingRight - cellContent.paddingLeft - cellContent.paddingRight
        // Only the existing layout params are changed; the new height shows when the image is next
        // laid out.
        mImage.layoutParams.height = when (thumbFormat) {
            SettingsConstants.ThumbFormat.RATIO_43 -> width * 3 / 4
            SettingsConstants.ThumbFormat.WIDE -> width * 9 / 16
            else -> width
        }
    }

    /**
     * Which fonts the three lines of the card take.
     */
    interface VisualCardMetaCellUIConfig {
        /**
         * Default bodies let a mapping override only the lines it changes.
         */
        fun getInfoTopFont(uiParameters: VisualCardMetaCellUIParameters): GBSettingsFont? = uiParameters.mInfosFont
        fun getTitleFont(uiParameters: VisualCardMetaCellUIParameters): GBSettingsFont? = uiParameters.mTitleFont
        fun getInfoBottomFont(uiParameters: VisualCardMetaCellUIParameters): GBSettingsFont? = uiParameters.mSubtitleFont
    }

    /** The same, by the name the article cards use. */
    interface VisualCardMetaMapping : VisualCardMetaCellUIConfig

    /**
     * The three with* flags show or hide the lines of the card. withNewFlagOnTimestamp is what the
     * callers ask for the date of recent items; these cards show no such flag.
     */
    class VisualCardMetaCellUIParameters @JvmOverloads constructor(
            id: String,
            helper: UniversalWidgetUIParametersHelper,
            val mapping: VisualCardMetaCellUIConfig,
            val withInfoTop: Boolean = true,
            val withTitle: Boolean = true,
            val withInfoBottom: Boolean = true,
            val withNewFlagOnTimestamp: Boolean = false
    ) : UniversalWidgetUIParameters(id, helper) {
        /**
         * Unlike the other fields it is a nullable var, so it can be swapped after the parameters
         * are built; null leaves the info-top font as initUI found it.
         */
        var mInfosFont: GBSettingsFont? = WidgetsSettings.getGbsettingsWidgetsInfosfont(id)
        val mInfosTopEnabled: Boolean = WidgetsSettings.getGbsettingsWidgetsInfostopEnabled(id)
        val mInfosTopTemplate: String = WidgetsSettings.getGbsettingsWidgetsInfostopTemplate(id)
        val mInfosBottomEnabled: Boolean = WidgetsSettings.getGbsettingsWidgetsInfosbottomEnabled(id)
        val mInfosBottomTemplate: String = WidgetsSettings.getGbsettingsWidgetsInfosbottomTemplate(id)
    }
}
