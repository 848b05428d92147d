package com.obvizo.v2.core.widgets.content.maps.views;

import android.view.View;

import com.obvizo.v2.core.common.feedback.ImmersiveFeedbackManager;
import com.obvizo.v2.core.common.feedback.data.FeedbackConstants;
import com.obvizo.v2.core.common.views.PagerEffectListener;

/**
 * The feedback of a place's slideshow: a tick each time its pictures are swiped half a page.
 */
public class WMapVisualCellPagerEffectListener implements PagerEffectListener {

    @Override
    public void onPageHalfScrolled(View view) {
        ImmersiveFeedbackManager.INSTANCE.performFeedback(FeedbackConstants.FeedbackName.SLIDEPAGER, view);
    }

    @Override
    public void onPageChanged(View view, int currentPosition) {
    }
}
