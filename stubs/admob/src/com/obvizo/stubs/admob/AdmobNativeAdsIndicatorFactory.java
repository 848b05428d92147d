/*
 * Stand-in for AdMob's native-ad cells (outside this program): every widget list's native ad is
 * the same plain cell marked as an ad. The ads of the condensed and enriched section lists are
 * not stood in for: no list of this program asks for them.
 */
package com.obvizo.stubs.admob;

import com.obvizo.v2.core.common.indicators.universal.UniversalIndicator;
import com.obvizo.v2.core.data.models.config.GBCellConfigItem;
import com.obvizo.v2.core.widgets.WidgetBaseIndicator;
import com.obvizo.v2.modules.ads.data.GBWidgetNativeAd;
import com.obvizo.v2.modules.ads.interfaces.INativeAdsIndicatorsFactory2;

public class AdmobNativeAdsIndicatorFactory implements INativeAdsIndicatorsFactory2 {

    @Override
    public UniversalIndicator<?, ?, ?> buildCondensed(GBCellConfigItem cellConfigItem) {
        return null;
    }

    @Override
    public UniversalIndicator<?, ?, ?> buildEnriched(GBCellConfigItem cellConfigItem) {
        return null;
    }

    @Override
    public WidgetBaseIndicator buildWidgetArticleClassic(GBWidgetNativeAd widgetItem) {
        return new AdmobNativeAdIndicator(widgetItem);
    }

    @Override
    public WidgetBaseIndicator buildWidgetSoundClassic(GBWidgetNativeAd widgetItem) {
        return new AdmobNativeAdIndicator(widgetItem);
    }

    @Override
    public WidgetBaseIndicator buildWidgetVideoClassic(GBWidgetNativeAd widgetItem) {
        return new AdmobNativeAdIndicator(widgetItem);
    }

    @Override
    public WidgetBaseIndicator buildWidgetMapClassic(GBWidgetNativeAd widgetItem) {
        return new AdmobNativeAdIndicator(widgetItem);
    }
}
