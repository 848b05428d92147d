/*
 * Holds a view's four margins as plain ints, which are set by the constructor; the fields are
 * protected, so subclasses and this package can change them afterwards.
 */
package com.obvizo.v2.core.data.models;

/**
 * Four margins, in pixels.
 */
public class GBMargin {

    protected int mMarginLeft;
    protected int mMarginTop;
    protected int mMarginRight;
    protected int mMarginBottom;

    public GBMargin(int marginLeft, int marginTop, int marginRight, int marginBottom) {
        mMarginLeft = marginLeft;
        mMarginTop = marginTop;
        mMarginRight = marginRight;
        mMarginBottom = marginBottom;
    }

    public int getMarginLeft() {
        return mMarginLeft;
    }

    public int getMarginTop() {
        return mMarginTop;
    }

    public int getMarginRight() {
        return mMarginRight;
    }

    public int getMarginBottom() {
        return mMarginBottom;
    }

    /**
     * True when either side margin is positive; negative values count as none, e.g. left -4 and
     * right 0 gives false.
     */
    public boolean hasHorizontalMargins() {
        return mMarginLeft > 0 || mMarginRight > 0;
    }
}
