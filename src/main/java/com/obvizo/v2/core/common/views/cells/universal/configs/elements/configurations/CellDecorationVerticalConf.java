package com.obvizo.v2.core.common.views.cells.universal.configs.elements.configurations;

/**
 * Decoration of the cells of a vertical list: they follow each other with no space added, each
 * cell's own paddings keeping them apart.
 */
public class CellDecorationVerticalConf {

    public CellDecorationVerticalConf() {
    }
}
