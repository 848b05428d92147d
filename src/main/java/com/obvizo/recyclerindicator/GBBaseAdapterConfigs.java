package com.obvizo.recyclerindicator;

import androidx.recyclerview.widget.RecyclerView;

/**
 * How a GBBaseRecyclerAdapter lays its cells out. Built through Builder; vertical by default.
 */
public class GBBaseAdapterConfigs {

    private int mLayoutManagerOrientation = RecyclerView.VERTICAL;

    public int getLayoutManagerOrientation() {
        return mLayoutManagerOrientation;
    }

    public static class Builder {

        private final GBBaseAdapterConfigs mConfigs = new GBBaseAdapterConfigs();

        /**
         * RecyclerView.VERTICAL or RecyclerView.HORIZONTAL (the LinearLayoutManager values).
         */
        public Builder setLayoutManagerOrientation(int orientation) {
            mConfigs.mLayoutManagerOrientation = orientation;
            return this;
        }

        public GBBaseAdapterConfigs build() {
            return mConfigs;
        }
    }
}
