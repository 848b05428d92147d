/*
 * HorizontalScrollView whose fading-edge strengths are gated by two flags, both on by default.
 * When a flag is off, the matching strength reported to the drawing code is 0, so that edge draws
 * no fade. The setters invalidate the view so that the change is drawn.
 */
package com.obvizo.v2.core.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * HorizontalScrollView whose left and right fading edges can be turned off one by one.
 */
public class GBHorizontalScrollView extends HorizontalScrollView {

    private boolean mEnableLeftFadingEdge = true;
    private boolean mEnableRightFadingEdge = true;

    public GBHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setEnableLeftFadingEdge(boolean enable) {
        mEnableLeftFadingEdge = enable;
        // Redraws so the edge changes without waiting for a scroll.
        invalidate();
    }

    public void setEnableRightFadingEdge(boolean enable) {
        mEnableRightFadingEdge = enable;
        invalidate();
    }

    @Override
    protected float getLeftFadingEdgeStrength() {
        return mEnableLeftFadingEdge ? super.getLeftFadingEdgeStrength() : 0f;
    }

    @Override
    protected float getRightFadingEdgeStrength() {
        return mEnableRightFadingEdge ? super.getRightFadingEdgeStrength() : 0f;
    }
}
