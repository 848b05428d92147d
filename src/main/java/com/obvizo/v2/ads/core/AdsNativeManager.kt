package com.obvizo.v2.ads.core

import com.obvizo.v2.data.SettingsConstants

/**
 * The native ads of the ads module: which ad network fills them. AdMob is the only one the app
 * knows.
 */
object AdsNativeManager {

    var currentAdType: SettingsConstants.AdType = SettingsConstants.AdType.ADMOB
}
