/*
 * Routes each native-ad indicator request to the ad module that matches the ad type currently held
 * by AdsNativeManager. Every build method follows the same path: it reads the current ad type and,
 * for ADMOB, forwards its argument to the factory exposed by the AdMob module's bridge when that
 * module is activated. Any other ad type, or an inactive module, yields null, so callers must
 * handle a missing indicator.
 */
package com.obvizo.v2.ads.module

import com.obvizo.v2.ads.core.AdsNativeManager
import com.obvizo.v2.ads.module.ads.admob.GBAdmobModuleManager
import com.obvizo.v2.core.common.indicators.universal.UniversalIndicator
import com.obvizo.v2.core.data.models.config.GBCellConfigItem
import com.obvizo.v2.core.widgets.WidgetBaseIndicator
import com.obvizo.v2.data.SettingsConstants
import com.obvizo.v2.modules.ads.data.GBWidgetNativeAd
import com.obvizo.v2.modules.ads.interfaces.INativeAdsIndicatorsFactory2

/**
 * Delegates the building of native ad indicators to the module of the current ad type.
 */
object NativeAdsIndicatorFactory2 : INativeAdsIndicatorsFactory2 {

    /**
     * The ad type is read on every call, so a change in AdsNativeManager affects the next
     * indicator built; this object keeps no state of its own.
     */
    override fun buildWidgetArticleClassic(widgetItem: GBWidgetNativeAd): WidgetBaseIndicator? {
        return when (AdsNativeManager.currentAdType) {
            SettingsConstants.AdType.ADMOB -> {
                // The activation check comes first, so bridgeImplementation is only read when the
                // module is active.
                if (GBAdmobModuleManager.getInstance().isModuleActivated)
                    GBAdmobModuleManager.getInstance().bridgeImplementation.nativeAdsIndicatorFactory2.buildWidgetArticleClassic(widgetItem)
                else
                    null
            }
            else -> null
        }
    }

    /**
     * Video classic widget, routed the same way as the article builder: the result is null unless
     * the type is ADMOB and the module is active.
     */
    override fun buildWidgetVideoClassic(widgetItem: GBWidgetNativeAd): WidgetBaseIndicator? {
        return when (AdsNativeManager.currentAdType) {
            SettingsConstants.AdType.ADMOB -> {
                if (GBAdmobModuleManager.getInstance().isModuleActivated)
                    GBAdmobModuleManager.getInstance().bridgeImplementation.nativeAdsIndicatorFactory2.buildWidgetVideoClassic(widgetItem)
                else
                    null
            }
            else -> null
        }
    }

    /**
     * The sound classic widget item is passed through unchanged, and any other ad type returns
     * null.
     */
    override fun buildWidgetSoundClassic(widgetItem: GBWidgetNativeAd): WidgetBaseIndicator? {
        return when (AdsNativeManager.currentAdType) {
            SettingsConstants.AdType.ADMOB -> {
                if (GBAdmobModuleManager.getInstance().isModuleActivated)
                    GBAdmobModuleManager.getInstance().bridgeImplementation.nativeAdsIndicatorFactory2.buildWidgetSoundClassic(widgetItem)
                else
                    null
            }
            else -> null
        }
    }

    /**
     * Map classic widget, with the same ad-type and activation checks.
     */
    override fun buildWidgetMapClassic(widgetItem: GBWidgetNativeAd): WidgetBaseIndicator? {
        return when (AdsNativeManager.currentAdType) {
            SettingsConstants.AdType.ADMOB -> {
                if (GBAdmobModuleManager.getInstance().isModuleActivated)
                    GBAdmobModuleManager.getInstance().bridgeImplementation.nativeAdsIndicatorFactory2.buildWidgetMapClassic(widgetItem)
                else
                    null
            }
            else -> null
        }
    }

    /**
     * Unlike the widget builders, this takes a cell config item and returns a UniversalIndicator,
     * which is still null when no module handles the current type.
     */
    override fun buildCondensed(cellConfigItem: GBCellConfigItem): UniversalIndicator<*, *, *>? {
        return when (AdsNativeManager.currentAdType) {
            SettingsConstants.AdType.ADMOB -> {
                if (GBAdmobModuleManager.getInstance().isModuleActivated)
                    GBAdmobModuleManager.getInstance().bridgeImplementation.nativeAdsIndicatorFactory2.buildCondensed(cellConfigItem)
                else
                    null
            }
            else -> null
        }
    }

    /**
     * Enriched counterpart of buildCondensed, with identical routing.
     */
    override fun buildEnriched(cellConfigItem: GBCellConfigItem): UniversalIndicator<*, *, *>? {
        return when (AdsNativeManager.currentAdType) {
            SettingsConstants.AdType.ADMOB -> {
                if (GBAdmobModuleManager.getInstance().isModuleActivated)
                    GBAdmobModuleManager.getInstance().bridgeImplementation.nativeAdsIndicatorFactory2.buildEnriched(cellConfigItem)
                else
                    null
            }
            else -> null
        }
    }
}
