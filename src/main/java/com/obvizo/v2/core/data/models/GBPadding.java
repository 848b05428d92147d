/*
 * Holds four padding values as ints; the fields are protected, so only subclasses or code in this
 * package can change them after construction.
 */
package com.obvizo.v2.core.data.models;

/**
 * Four paddings, in pixels.
 */
public class GBPadding {

    protected int mPaddingLeft;
    protected int mPaddingTop;
    protected int mPaddingRight;
    protected int mPaddingBottom;

    /**
     * The no-argument form leaves all four at Java's default of 0, so there is no padding.
     */
    public GBPadding() {
    }

    public GBPadding(int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        mPaddingLeft = paddingLeft;
        mPaddingTop = paddingTop;
        mPaddingRight = paddingRight;
        mPaddingBottom = paddingBottom;
    }

    public int getPaddingLeft() {
        return mPaddingLeft;
    }

    public int getPaddingTop() {
        return mPaddingTop;
    }

    public int getPaddingRight() {
        return mPaddingRight;
    }

    public int getPaddingBottom() {
        return mPaddingBottom;
    }
}
