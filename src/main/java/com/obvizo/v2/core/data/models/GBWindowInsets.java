package com.obvizo.v2.core.data.models;

/**
 * The top and bottom insets of the system bars and the display cutout, in pixels.
 */
public class GBWindowInsets {

    private final int mTop;
    private final int mBottom;

    public GBWindowInsets(int top, int bottom) {
        mTop = top;
        mBottom = bottom;
    }

    public int getTop() {
        return mTop;
    }

    public int getBottom() {
        return mBottom;
    }
}
