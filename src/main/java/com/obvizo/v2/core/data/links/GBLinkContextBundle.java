package com.obvizo.v2.core.data.links;

import android.content.Context;

/**
 * Where a link is followed from. The screen it opens is started from this context.
 */
public class GBLinkContextBundle {

    private final Context mContext;

    private GBLinkContextBundle(Context context) {
        mContext = context;
    }

    /**
     * For a link to a section, e.g. DEEP_LINKING_CUSTOM_SCHEME + "section=s1&cat=0"; the section
     * and subsection are given again to GBLinksManager.navigateToSection.
     */
    public static GBLinkContextBundle createSectionContext(Context context, String link, String sectionId) {
        return new GBLinkContextBundle(context);
    }

    /**
     * For a web address met in the section sectionId.
     */
    public static GBLinkContextBundle createWebviewContext(Context context, String url, String sectionId) {
        return new GBLinkContextBundle(context);
    }

    public Context getContext() {
        return mContext;
    }
}
