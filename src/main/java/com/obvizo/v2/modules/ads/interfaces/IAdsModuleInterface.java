package com.obvizo.v2.modules.ads.interfaces;

import com.obvizo.v2.modules.interfaces.IWidgetsFactoryModule;

/**
 * What the ads module offers the app.
 */
public interface IAdsModuleInterface {

    INativeAdsManager getNativeAdsManagerInstance();

    /**
     * The indicators of the native ads that the list widgets place among their items.
     */
    INativeAdsIndicatorsFactory2 getNativeAdsIndicatorFactory2();

    /**
     * The indicators of the module's own widgets.
     */
    IWidgetsFactoryModule getWidgetFactory();
}
