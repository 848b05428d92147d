package com.obvizo.v2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * Per-screen bookkeeping of what covers the bottom of a screen: a banner ad, the transversal
 * player (this app shows neither yet, so both stay hidden) and the extra height a screen adds,
 * e.g. a floating bar of buttons. A screen observes its state and pads its content by the inset
 * value.
 */
object InsetsManager {

    enum class OnScreenVisibility { VISIBLE, HIDDEN }

    class OnScreenState(
        val bannerAdState: OnScreenVisibility = OnScreenVisibility.HIDDEN,
        val transversalPlayerState: OnScreenVisibility = OnScreenVisibility.HIDDEN,
        val additionalHeight: Int = 0
    )

    private val mScreenStates = HashMap<String, MutableLiveData<OnScreenState>>()

    fun getScreenState(screenId: String): LiveData<OnScreenState> = getMutableScreenState(screenId)

    private fun getMutableScreenState(screenId: String): MutableLiveData<OnScreenState> =
        mScreenStates.getOrPut(screenId) { MutableLiveData(OnScreenState()) }

    /**
     * The bottom height covered on the screen: the system bottom inset when withSystemInset, and
     * the screen's extra height when withAdditionalHeight. A banner ad or the transversal player
     * would add their heights when asked and visible.
     */
    @JvmOverloads
    fun getInsetValue(screenId: String, withSystemInset: Boolean = true, withBannerAd: Boolean = true, withTransversalPlayer: Boolean = true, withAdditionalHeight: Boolean = true): Int {
        val state = getMutableScreenState(screenId).value ?: OnScreenState()
        var inset = 0
        if (withSystemInset) inset += GBApplication.getSystemAndCutoutInsetsLiveData().value?.bottom ?: 0
        if (withAdditionalHeight) inset += state.additionalHeight
        return inset
    }

    /**
     * Whether a list section of the template pads its end by the bottom inset: not the lists
     * whose items fill the screen page by page (minimal, slideshow).
     */
    fun shouldApplyInsetsOnTemplate(template: String): Boolean = template != "minimal" && template != "slideshow"

    /**
     * The screen's extra bottom height; the observers of the screen's state hear of a change.
     */
    fun setAdditionalHeight(screenId: String, height: Int) {
        val screenState = getMutableScreenState(screenId)
        val state = screenState.value ?: OnScreenState()
        if (state.additionalHeight == height) return
        screenState.value = OnScreenState(state.bannerAdState, state.transversalPlayerState, height)
    }
}
