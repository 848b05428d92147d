package com.obvizo.v2.core.common.views;

import android.view.View;

/**
 * Told when a paged list has been swiped half a page, and when it settles on a new page.
 */
public interface PagerEffectListener {

    void onPageHalfScrolled(View view);

    void onPageChanged(View view, int currentPosition);
}
