package com.obvizo.v2.ads.module;

import com.obvizo.v2.modules.ads.interfaces.IAdsModuleInterface;
import com.obvizo.v2.modules.ads.interfaces.INativeAdsManager;

/**
 * The ads module's bridge, handed out by AdsModuleManager.
 */
public class GBAdsModuleBridge implements IAdsModuleInterface {

    private final INativeAdsManager mNativeAdsManager = new GBNativeAdsManager();

    @Override
    public INativeAdsManager getNativeAdsManagerInstance() {
        return mNativeAdsManager;
    }
}
