package com.obvizo.v2.ads.module.ads.admob;

import com.obvizo.v2.modules.ads.interfaces.INativeAdsIndicatorsFactory2;

/**
 * What the AdMob side of the ads module offers: the indicators of its native ads.
 */
public interface IAdmobModuleInterface {

    INativeAdsIndicatorsFactory2 getNativeAdsIndicatorFactory2();
}
