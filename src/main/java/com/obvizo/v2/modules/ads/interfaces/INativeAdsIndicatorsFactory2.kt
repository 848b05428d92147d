/*
 * Declares factory methods that turn native ad data into indicators: two build condensed or
 * enriched indicators for cells from GBCellConfigItem, and four build widget indicators from
 * GBWidgetNativeAd for article, sound, video or map content. Every method returns a nullable
 * result, so callers must handle a missing indicator.
 */
package com.obvizo.v2.modules.ads.interfaces

import com.obvizo.v2.core.common.indicators.universal.UniversalIndicator
import com.obvizo.v2.core.data.models.config.GBCellConfigItem
import com.obvizo.v2.core.widgets.WidgetBaseIndicator
import com.obvizo.v2.modules.ads.data.GBWidgetNativeAd

interface INativeAdsIndicatorsFactory2 {
    //Cell manager
    fun buildCondensed(cellConfigItem: GBCellConfigItem) : UniversalIndicator<*,*,*>?
    fun buildEnriched(cellConfigItem: GBCellConfigItem) : UniversalIndicator<*,*,*>?

    //Widget manager
    fun buildWidgetArticleClassic(widgetItem: GBWidgetNativeAd) : WidgetBaseIndicator?
    fun buildWidgetSoundClassic(widgetItem: GBWidgetNativeAd) : WidgetBaseIndicator?
    fun buildWidgetVideoClassic(widgetItem: GBWidgetNativeAd) : WidgetBaseIndicator?
    fun buildWidgetMapClassic(widgetItem: GBWidgetNativeAd) : WidgetBaseIndicator?
}
