package com.obvizo.v2.core.common.cell_parameters.helpers;

import com.obvizo.v2.core.data.models.settings.GBSettingsShadow;
import com.obvizo.v2.core.data.models.settings.GBSettingsShape;
import com.obvizo.v2.core.widgets.WidgetsSettings;

/**
 * Tells a universal cell where its widget's settings are: the widget id (widgets.&lt;id&gt;) and its
 * section. The cell shape and shadow are read from the cell keys of the widget.
 */
public class UniversalWidgetUIParametersHelper {

    public final String id;
    public final String sectionId;

    public UniversalWidgetUIParametersHelper(String widgetId, String sectionId) {
        this.id = widgetId;
        this.sectionId = sectionId;
    }

    public GBSettingsShape getCellShape() {
        return WidgetsSettings.getGbsettingsWidgetsCellShape(id);
    }

    public GBSettingsShadow getCellShadow() {
        return WidgetsSettings.getGbsettingsWidgetsCellShadow(id);
    }
}
