package com.obvizo.v2.core.common.feedback

import kotlin.math.abs

/**
 * When gestures give feedback.
 */
object FeedbackUtils {

    private const val SLIDE_THRESHOLD = 0.5f

    /**
     * True when a pager's page offset crosses half a page between two scroll callbacks, either
     * way (e.g. 0.4 then 0.6). Settling on the next page (e.g. 0.9 then 0) is no crossing.
     */
    fun getSlideThresholdResult(lastPercentage: Float, currentPercentage: Float): Boolean {
        return (lastPercentage < SLIDE_THRESHOLD) != (currentPercentage < SLIDE_THRESHOLD)
                && abs(currentPercentage - lastPercentage) < SLIDE_THRESHOLD
    }
}
