package com.obvizo.v2.core.common.views.cells.universal.decorations;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The decoration of the margins around the universal cells of a list. The list sections here give their cells their own spacing, so it
 * adds nothing; the lists tell by its type how they lay out (see AbsBaseListFragment).
 */
public class UniversalMarginDecoration extends RecyclerView.ItemDecoration {
}
