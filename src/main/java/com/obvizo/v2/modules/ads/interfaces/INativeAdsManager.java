package com.obvizo.v2.modules.ads.interfaces;

/**
 * Where native ads go in the app's lists.
 */
public interface INativeAdsManager {

    /**
     * Whether the lists of the section may show native ads.
     */
    boolean shouldDisplayNativeAds(String sectionId);

    /**
     * How many ads a list of listSize items gets when the first ad takes the 1-based line
     * firstLine and the next ones come every frequency lines; each ad stands before an item.
     */
    int getNumberOfAdsForList(int listSize, int firstLine, int frequency);
}
