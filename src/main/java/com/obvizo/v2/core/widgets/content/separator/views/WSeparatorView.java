package com.obvizo.v2.core.widgets.content.separator.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.obvizo.v2.R;
import com.obvizo.v2.core.widgets.common.views.WidgetCommonCell;

/**
 * Separator cell: a full-width bar whose colour and height the indicator sets.
 */
public class WSeparatorView extends WidgetCommonCell {

    private View mSeparatorContainer;

    /**
     * The bar is found here: the separator is never given to initUI.
     */
    public WSeparatorView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.widget_separator_cell, mContent, true);
        findViews();
    }

    @Override
    protected void findViews() {
        mSeparatorContainer = findViewById(R.id.separator_container);
    }

    public View getSeparatorContainer() {
        return mSeparatorContainer;
    }
}
