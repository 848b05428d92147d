package com.obvizo.v2.core.common.feedback

import android.view.HapticFeedbackConstants
import android.view.View
import com.obvizo.v2.core.common.feedback.data.FeedbackConstants

/**
 * Gives the haptic feedback of a gesture on the view it touched: a key press for taps on
 * controls, a tick when a pager passes half a page.
 */
object ImmersiveFeedbackManager {

    fun performFeedback(feedbackName: FeedbackConstants.FeedbackName, view: View) {
        val feedback = when (feedbackName) {
            FeedbackConstants.FeedbackName.SLIDEPAGER -> HapticFeedbackConstants.CLOCK_TICK
            else -> HapticFeedbackConstants.VIRTUAL_KEY
        }
        view.performHapticFeedback(feedback)
    }
}
