/*
 * Adds no behaviour to ConstraintLayout; it only passes the code and layout-inflation constructors
 * through to the superclass.
 */
package com.obvizo.v2.core.common.viewgroups;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The ConstraintLayout of the cells' content.
 */
public class GBConstraintLayout extends ConstraintLayout {

    public GBConstraintLayout(Context context) {
        super(context);
    }

    public GBConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
