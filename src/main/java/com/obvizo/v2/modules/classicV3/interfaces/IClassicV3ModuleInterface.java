package com.obvizo.v2.modules.classicV3.interfaces;

import com.obvizo.v2.modules.interfaces.IWidgetsFactoryModule;

/**
 * What the classicV3 module offers the app.
 */
public interface IClassicV3ModuleInterface {

    IWidgetsFactoryModule getClassicV3WidgetsModule();

    IClassicV3SubscriptionsManager getSubscriptionsManager();
}
