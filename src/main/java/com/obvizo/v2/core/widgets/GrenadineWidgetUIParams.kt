/*
 * Collects the shared look of a Grenadine widget: shadow and shape flags, cell padding and
 * spacing, widget padding, borders and a default thumbnail. Everything is read from
 * WidgetsSettings in generateWidgetParameters, which must run before the getters hold anything but
 * their defaults. The setters are private, so after that call subclasses and callers can only read
 * the values.
 */
package com.obvizo.v2.core.widgets

import com.obvizo.v2.core.common.utils.ui.SettingsRulesUtils
import com.obvizo.v2.core.common.utils.ui.getPx
import com.obvizo.v2.core.data.models.settings.GBSettingsBorder
import com.obvizo.v2.core.data.models.settings.GBSettingsPadding

/**
 * Common Grenadine widgets UI parameters
 * @see com.obvizo.v2.core.widgets.WidgetsSettings
 */
open class GrenadineWidgetUIParams : WidgetCommonBaseUIParameters() {

    /**
     * Stored in pixels: generateWidgetParameters passes the setting through getPx before storing
     * it, and it stays 0 until that call.
     */
    var cellPadding = 0
        private set
    var cellSpacing = 0
        private set
    var shadowOnWidget = false
        private set
    private var shadowOnCell = false
    private var shadowOnThumb = false
    var shapeOnWidget = false
        private set
    private var shapeOnCell = false
    var widgetPadding = GBSettingsPadding()
        private set
    var widgetBorder = GBSettingsBorder()
        private set
    var cellBorder = GBSettingsBorder()
        private set


    /**
     * The reads below are keyed on the inherited mWidgetId, not the widgetId argument, so the base
     * call runs first. Subclasses call this first and then add their own fields.
     */
    override fun generateWidgetParameters(sectionId: String?, widgetId: String): GrenadineWidgetUIParams {
        super.generateWidgetParameters(sectionId, widgetId)

        // Graphics Part
        shadowOnWidget = WidgetsSettings.getGbsettingsWidgetsShadowOnWidget(mWidgetId)
        shadowOnCell = WidgetsSettings.getGbsettingsWidgetsShadowOnCell(mWidgetId)
        shadowOnThumb = WidgetsSettings.getGbsettingsWidgetsShadowOnThumbnail(mWidgetId)

        shapeOnWidget = WidgetsSettings.getGbsettingsWidgetsShapeOnWidget(mWidgetId)
        shapeOnCell = WidgetsSettings.getGbsettingsWidgetsShapeOnCell(mWidgetId)

        cellPadding = getPx(WidgetsSettings.getGbsettingsWidgetsCellPadding(mWidgetId))
        cellSpacing = getPx(WidgetsSettings.getGbsettingsWidgetsCellspacing(mWidgetId))

        widgetPadding = WidgetsSettings.getGbsettingsWidgetsPadding(mWidgetId, true)

        widgetBorder = WidgetsSettings.getGbsettingsWidgetsBorder(mWidgetId)
        cellBorder = WidgetsSettings.getGbsettingsWidgetsCellBorder(mWidgetId)

        // The thumbnail background is looked up with the widgetId argument, and the default bitmap
        // is built from it.
        mDefaultBitmap = SettingsRulesUtils.generateDefaultThumb(
            WidgetsSettings.getGbsettingsWidgetsThumbBackground(widgetId)
        )

        // Returning this lets a caller create, fill and hand over the parameters in one
        // expression.
        return this
    }
}
