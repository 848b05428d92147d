package com.obvizo.v2.core.widgets;

import com.obvizo.v2.core.common.cell_parameters.UniversalWidgetUIParameters;
import com.obvizo.v2.core.common.cell_parameters.helpers.UniversalWidgetUIParametersHelper;

/**
 * Cell of the universal banners (117). Only the UI parameters that GBWidgetBannerItem gives the
 * banner are here; the cell itself comes with the banner's indicator.
 */
public class WidgetBannerUniversalCell {

    /**
     * The banner's universal parameters, read from the settings of the widget it belongs to.
     */
    public static class WidgetBannerUniversalCellUIParameters extends UniversalWidgetUIParameters {

        public WidgetBannerUniversalCellUIParameters(String groupId, UniversalWidgetUIParametersHelper helper) {
            super(groupId, helper);
        }
    }
}
