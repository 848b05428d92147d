package com.obvizo.v2.core.common.utils.ui

import android.graphics.Bitmap
import com.obvizo.v2.core.data.models.settings.GBSettingsBackground

/**
 * Rules that turn settings values into what the views show.
 */
object SettingsRulesUtils {

    /**
     * The placeholder of a thumbnail: a plain bitmap of the background colour at its opacity, or
     * none when the settings give no background.
     */
    fun generateDefaultThumb(background: GBSettingsBackground?): Bitmap? =
        background?.let { UiUtils.generateColorBitmap(UiUtils.addOpacity(it.color, it.opacity)) }
}
