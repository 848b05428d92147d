package com.obvizo.v2.core.common.cell_parameters.helpers;

import com.obvizo.v2.core.data.models.settings.GBSettingsShadow;
import com.obvizo.v2.core.data.models.settings.GBSettingsShape;
import com.obvizo.v2.core.widgets.WidgetsSettings;

/**
 * The same, for the widgets of the older templates: when the widget has no cell shape or shadow,
 * its former keys are read instead.
 */
public class UniversalLegacyWidgetUIParametersHelper extends UniversalWidgetUIParametersHelper {

    public UniversalLegacyWidgetUIParametersHelper(String widgetId, String sectionId) {
        super(widgetId, sectionId);
    }

    @Override
    public GBSettingsShape getCellShape() {
        return WidgetsSettings.getGbsettingsWidgetsCellShapeWithLegacyFallback(id);
    }

    @Override
    public GBSettingsShadow getCellShadow() {
        return WidgetsSettings.getGbsettingsWidgetsCellShadowWithLegacyFallback(id);
    }
}
