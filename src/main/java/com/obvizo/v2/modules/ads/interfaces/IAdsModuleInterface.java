package com.obvizo.v2.modules.ads.interfaces;

/**
 * What the ads module offers the app.
 */
public interface IAdsModuleInterface {

    INativeAdsManager getNativeAdsManagerInstance();
}
