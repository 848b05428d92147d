package com.obvizo.v2.core.common.views.cells.universal.configs.elements.configurations;

import com.obvizo.v2.core.common.cell_parameters.UniversalWidgetUIParameters;

/**
 * Decoration of the cells of a horizontal list: the space between two cells, which is the content
 * spacing of the widget.
 */
public class CellDecorationHorizontalConf {

    public CellDecorationHorizontalConf() {
    }

    public int getSpacing(UniversalWidgetUIParameters uiParameters) {
        return uiParameters.contentSpacing;
    }
}
