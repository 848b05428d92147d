package com.obvizo.v2.core.data.links;

import android.content.Context;

import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.data.models.GBLinkNavigation;

/**
 * Opens the target of a navigation link of the settings: a section for the app's own links, the
 * app that handles the address otherwise. A link without address opens nothing.
 */
public class GBLinkNavigationController {

    public static void openLinkNavigation(Context context, GBLinkNavigation link) {
        openLinkNavigation(context, link, false);
    }

    /**
     * @param fromMenu whether the link is followed from the app's menu; widgets pass false, and
     *                 both open the same target.
     */
    public static void openLinkNavigation(Context context, GBLinkNavigation link, boolean fromMenu) {
        String url = link.getUrl();
        if (!Utils.isStringValid(url)) {
            return;
        }
        if (!GBLinksManager.instance().processInternalLink(url, GBLinkContextBundle.createWebviewContext(context, url, null))) {
            GBLinksManager.openExternal(context, url);
        }
    }
}
