package com.obvizo.v2.ads.module;

import com.obvizo.v2.data.Settings;
import com.obvizo.v2.modules.ads.interfaces.INativeAdsManager;

/**
 * Places native ads in lists. A native ad is a plain list item (GBWidgetNativeAd); the ad network
 * that would fill it is outside the app.
 */
public class GBNativeAdsManager implements INativeAdsManager {

    @Override
    public boolean shouldDisplayNativeAds(String sectionId) {
        return Settings.getGbsettingsSectionsNativeadsEnabled(sectionId);
    }

    /**
     * The first ad stands before item firstLine - 1; each next ad, frequency lines further, has
     * frequency - 1 items between it and the previous one. With 6 items, first line 3 and
     * frequency 4: ads before items 2 and 5, so 2 ads. A frequency below 1 gives the first ad
     * only.
     */
    @Override
    public int getNumberOfAdsForList(int listSize, int firstLine, int frequency) {
        if (firstLine < 1 || firstLine > listSize) return 0;
        if (frequency < 1) return 1;
        if (frequency == 1) return listSize - firstLine + 1;
        return 1 + (listSize - firstLine) / (frequency - 1);
    }
}
