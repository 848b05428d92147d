package com.obvizo.v2.core.common.views.dragview;

import android.widget.ScrollView;

/**
 * Helpers of the dragged screens.
 */
public class DragLayoutUtils {

    /**
     * Where a scrolled view stands: at its top, at its bottom, or in between.
     */
    public enum ViewScrollState {TOP, MIDDLE, BOTTOM}

    /**
     * The scroll state of scrollView; null while it has no content.
     */
    public static ViewScrollState getViewScrollState(ScrollView scrollView) {
        if (scrollView.getChildCount() == 0) return null;
        if (!scrollView.canScrollVertically(-1)) return ViewScrollState.TOP;
        if (!scrollView.canScrollVertically(1)) return ViewScrollState.BOTTOM;
        return ViewScrollState.MIDDLE;
    }
}
