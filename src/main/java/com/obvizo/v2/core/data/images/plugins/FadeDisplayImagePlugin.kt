/*
 * GBImageLoader calls display once a requested bitmap arrives, and the view then fades in from
 * fully transparent.
 */
package com.obvizo.v2.core.data.images.plugins

import android.graphics.Bitmap
import android.widget.ImageView
import com.obvizo.v2.core.data.images.GBImageLoader

/**
 * Shows a loaded image with a fade in.
 */
class FadeDisplayImagePlugin : GBImageLoader.DisplayPlugin {

    override fun display(view: ImageView, bitmap: Bitmap) {
        // Alpha is reset before the bitmap is set, so the new image never flashes at full opacity.
        view.alpha = 0f
        view.setImageBitmap(bitmap)
        view.animate().alpha(1f).setDuration(FADE_DURATION_MS).start()
    }

    companion object {
        private const val FADE_DURATION_MS = 300L
    }
}
