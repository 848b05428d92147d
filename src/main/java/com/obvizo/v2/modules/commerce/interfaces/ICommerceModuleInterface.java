package com.obvizo.v2.modules.commerce.interfaces;

import com.obvizo.v2.modules.interfaces.IWidgetsFactoryModule;

/**
 * What the commerce module offers the app.
 */
public interface ICommerceModuleInterface {

    IWidgetsFactoryModule getWidgetsFactoryModule();
}
