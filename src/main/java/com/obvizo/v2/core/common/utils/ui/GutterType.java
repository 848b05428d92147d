package com.obvizo.v2.core.common.utils.ui;

/**
 * Share of the settings gutter a spacing takes.
 */
public enum GutterType {
    QUARTER(0.25f), HALF(0.5f), NORMAL(1f), DOUBLE(2f);

    final float mFactor;

    GutterType(float factor) {
        mFactor = factor;
    }
}
