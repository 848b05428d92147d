/*
 * Stand-in for AdMob (Google Mobile Ads), the ad network behind the ads module's native ads,
 * which is outside this program. Its native ad is a plain cell marked as an ad: no ad is
 * requested or served.
 */
package com.obvizo.stubs.admob;

import com.obvizo.v2.ads.module.ads.admob.IAdmobModuleInterface;
import com.obvizo.v2.modules.ads.interfaces.INativeAdsIndicatorsFactory2;

public class AdmobModuleBridge implements IAdmobModuleInterface {

    private final INativeAdsIndicatorsFactory2 mNativeAdsIndicatorFactory = new AdmobNativeAdsIndicatorFactory();

    @Override
    public INativeAdsIndicatorsFactory2 getNativeAdsIndicatorFactory2() {
        return mNativeAdsIndicatorFactory;
    }
}
