package com.obvizo.v2.modules.commerce;

import com.obvizo.v2.modules.commerce.interfaces.ICommerceModuleInterface;

/**
 * The app's side of the commerce module. The module's code is not part of this program, so the
 * module is never on and has no bridge to hand out.
 */
public class GBCommerceModuleManager {

    private static GBCommerceModuleManager sInstance;

    private GBCommerceModuleManager() {
    }

    public static synchronized GBCommerceModuleManager getInstance() {
        if (sInstance == null) {
            sInstance = new GBCommerceModuleManager();
        }
        return sInstance;
    }

    public boolean isModuleActivated() {
        return false;
    }

    /**
     * Asked only while the module is on: null here.
     */
    public ICommerceModuleInterface getBridgeImplementation() {
        return null;
    }
}
