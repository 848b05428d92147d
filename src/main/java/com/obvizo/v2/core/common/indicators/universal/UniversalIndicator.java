package com.obvizo.v2.core.common.indicators.universal;

import android.view.View;

import com.obvizo.recyclerindicator.GBRecyclerViewIndicator;

/**
 * Base of the indicators of universal cells, the cells laid out by a universal helper from
 * universal UI parameters.
 */
public abstract class UniversalIndicator<V extends View, O, U> extends GBRecyclerViewIndicator<V, O, U> {

    public UniversalIndicator(O objectData) {
        super(objectData);
    }
}
