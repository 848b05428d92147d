/*
 * ScrollView that passes each scroll change to its registered callbacks. It reuses
 * ObservableWebView's callback type, so the same observer can follow either view.
 */
package com.obvizo.v2.core.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * ScrollView that tells its callbacks of each vertical scroll.
 */
public class ObservableScrollView extends ScrollView {

    private final List<ObservableWebView.OnScrollChangedCallback> mCallbacks = new ArrayList<>();

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addOnScrollChangedCallback(ObservableWebView.OnScrollChangedCallback callback) {
        // Callbacks are never removed, and one added twice is called twice.
        mCallbacks.add(callback);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        for (ObservableWebView.OnScrollChangedCallback callback : mCallbacks) {
            // Only vertical offsets are passed, old before new; horizontal ones are dropped.
            callback.onScroll(oldt, t);
        }
    }
}
