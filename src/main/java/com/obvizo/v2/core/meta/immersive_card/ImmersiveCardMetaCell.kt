/*
 * Builds the immersive card view. The constructor inflates its layout into the universal cell's
 * content area, findViews binds the image and the three text lines, and initUI applies the fonts
 * that the parameters' mapping picks for each line. The parameters read the widget's
 * immersive-card fonts and its infos-top and infos-bottom switches and templates once, for the
 * widget id they are built with.
 */
package com.obvizo.v2.core.meta.immersive_card

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import com.obvizo.v2.R
import com.obvizo.v2.core.common.cell_parameters.UniversalWidgetUIParameters
import com.obvizo.v2.core.common.cell_parameters.helpers.UniversalWidgetUIParametersHelper
import com.obvizo.v2.core.common.views.GBImageView
import com.obvizo.v2.core.common.views.GBTextView
import com.obvizo.v2.core.common.views.ItemTitleView
import com.obvizo.v2.core.common.views.cells.universal.UniversalCell
import com.obvizo.v2.core.data.models.settings.GBSettingsFont
import com.obvizo.v2.core.widgets.WidgetsSettings

/**
 * Immersive card: the image fills the card, with the top infos, the title and the bottom infos
 * over its lower part.
 */
class ImmersiveCardMetaCell @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : UniversalCell<ImmersiveCardMetaCell.ImmersiveCardMetaCellUIParameters>(context, attrs, defStyleAttr) {

    private val ID = R.layout.meta_immersive_card_cell

    /**
     * Bound in findViews; reading one before that throws UninitializedPropertyAccessException.
     */
    lateinit var mImage: GBImageView
    lateinit var mInfosTopView: GBTextView
    lateinit var mTitleView: ItemTitleView
    lateinit var mInfosBottomView: GBTextView

    init {
        // The card's height is fixed by its item, and the image fills it.
        cellContent.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        // attachToRoot is true, so the layout's views become children of cellContent and
        // findViewById on the card reaches them.
        LayoutInflater.from(context).inflate(ID, cellContent, true)
    }

    override fun findViews() {
        mImage = findViewById(R.id.immersive_meta_image)
        mInfosTopView = findViewById(R.id.immersive_meta_infosTop)
        mTitleView = findViewById(R.id.immersive_meta_title)
        mInfosBottomView = findViewById(R.id.immersive_meta_infosBottom)
    }

    override fun initUI(uiParameters: ImmersiveCardMetaCellUIParameters) {
        // The universal cell's setup runs before the card's own fonts are applied.
        super.initUI(uiParameters)

        mTitleView.initWidgetUI(uiParameters.mWidgetId)
        // A null from the mapping leaves that line's font as it was; the default mapping never
        // returns null, since the three fonts it reads are non-null.
        uiParameters.mapping.getInfoTopFont(uiParameters)?.let { mInfosTopView.setGBSettingsFont(it) }
        uiParameters.mapping.getTitleFont(uiParameters)?.let { mTitleView.titleView.setGBSettingsFont(it) }
        uiParameters.mapping.getInfoBottomFont(uiParameters)?.let { mInfosBottomView.setGBSettingsFont(it) }
    }

    /**
     * Which fonts the three lines of the card take. By default, those of widgets.<id>.immersiveCard.
     */
    interface ImmersiveCardMetaMapping {
        /**
         * Default bodies let a mapping override only the lines it changes.
         */
        fun getInfoTopFont(uiParameters: ImmersiveCardMetaCellUIParameters): GBSettingsFont? = uiParameters.mInfosFont
        fun getTitleFont(uiParameters: ImmersiveCardMetaCellUIParameters): GBSettingsFont? = uiParameters.mImmersiveTitleFont
        fun getInfoBottomFont(uiParameters: ImmersiveCardMetaCellUIParameters): GBSettingsFont? = uiParameters.mImmersiveSubtitleFont
    }

    class ImmersiveCardMetaCellUIParameters(id: String, helper: UniversalWidgetUIParametersHelper, val mapping: ImmersiveCardMetaMapping)
        : UniversalWidgetUIParameters(id, helper) {
        val mInfosFont: GBSettingsFont = WidgetsSettings.getGbsettingsWidgetsImmersivecardInfosfont(id)
        val mImmersiveTitleFont: GBSettingsFont = WidgetsSettings.getGbsettingsWidgetsImmersivecardTitlefont(id)
        val mImmersiveSubtitleFont: GBSettingsFont = WidgetsSettings.getGbsettingsWidgetsImmersivecardSubtitlefont(id)
        /**
         * initUI here applies neither the enabled flags nor the templates, and it sets no line
         * visibility; these values are only held for the code that fills the card.
         */
        val mInfosTopEnabled: Boolean = WidgetsSettings.getGbsettingsWidgetsInfostopEnabled(id)
        val mInfosTopTemplate: String = WidgetsSettings.getGbsettingsWidgetsInfostopTemplate(id)
        val mInfosBottomEnabled: Boolean = WidgetsSettings.getGbsettingsWidgetsInfosbottomEnabled(id)
        val mInfosBottomTemplate: String = WidgetsSettings.getGbsettingsWidgetsInfosbottomTemplate(id)
    }
}
