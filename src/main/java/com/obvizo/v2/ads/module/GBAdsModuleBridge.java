package com.obvizo.v2.ads.module;

import com.obvizo.v2.modules.ads.interfaces.IAdsModuleInterface;
import com.obvizo.v2.modules.ads.interfaces.INativeAdsIndicatorsFactory2;
import com.obvizo.v2.modules.ads.interfaces.INativeAdsManager;
import com.obvizo.v2.modules.interfaces.IWidgetsFactoryModule;

/**
 * The ads module's bridge, handed out by AdsModuleManager.
 */
public class GBAdsModuleBridge implements IAdsModuleInterface {

    private final INativeAdsManager mNativeAdsManager = new GBNativeAdsManager();

    @Override
    public INativeAdsManager getNativeAdsManagerInstance() {
        return mNativeAdsManager;
    }

    @Override
    public INativeAdsIndicatorsFactory2 getNativeAdsIndicatorFactory2() {
        return NativeAdsIndicatorFactory2.INSTANCE;
    }

    /**
     * The module's own widgets (ad banners, type "GBWidgetTypeAds") have no loader in this
     * program, so no item is the module's: every item gets null.
     */
    @Override
    public IWidgetsFactoryModule getWidgetFactory() {
        return item -> null;
    }
}
