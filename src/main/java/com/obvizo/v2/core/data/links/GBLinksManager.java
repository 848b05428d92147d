package com.obvizo.v2.core.data.links;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.obvizo.v2.CommonConstants;
import com.obvizo.v2.MainActivity;

/**
 * Follows links: the app's own links open a section through the launcher activity, the same way
 * the app starts; any other address is handed to the apps that can open it.
 */
public class GBLinksManager {

    private static GBLinksManager sInstance;

    public static GBLinksManager instance() {
        if (sInstance == null) {
            sInstance = new GBLinksManager();
        }
        return sInstance;
    }

    /**
     * Opens the section sectionId, at its subsection subsectionIndex when the section has
     * subsections; a null index opens the whole section.
     */
    public void navigateToSection(GBLinkContextBundle contextBundle, String sectionId, String subsectionIndex) {
        Context context = contextBundle.getContext();
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(MainActivity.EXTRA_SECTION_ID, sectionId);
        intent.putExtra(MainActivity.EXTRA_SUBSECTION_INDEX, subsectionIndex);
        startActivity(context, intent);
    }

    /**
     * Follows url when it is one of the app's links (DEEP_LINKING_CUSTOM_SCHEME +
     * "section=<id>&cat=<index>") and returns true; returns false for any other address.
     */
    public boolean processInternalLink(String url, GBLinkContextBundle contextBundle) {
        if (url == null || !url.startsWith(CommonConstants.DEEP_LINKING_CUSTOM_SCHEME)) {
            return false;
        }
        String sectionId = null;
        String subsectionIndex = null;
        for (String param : url.substring(CommonConstants.DEEP_LINKING_CUSTOM_SCHEME.length()).split("&")) {
            String[] pair = param.split("=", 2);
            if (pair.length == 2 && pair[0].equals("section")) {
                sectionId = pair[1];
            } else if (pair.length == 2 && pair[0].equals("cat")) {
                subsectionIndex = pair[1];
            }
        }
        if (sectionId == null) {
            return false;
        }
        navigateToSection(contextBundle, sectionId, subsectionIndex);
        return true;
    }

    /**
     * Opens url in the app that handles it (a browser for a web page, the mail or phone app for
     * mailto: and tel: addresses).
     */
    public void goToCustomOrExternalWeb(Activity activity, String url, String sectionId) {
        openExternal(activity, url);
    }

    static void openExternal(Context context, String url) {
        try {
            startActivity(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            // No installed app handles this kind of address; nothing to open.
        }
    }

    /**
     * A context that is not an activity can only start a screen in a new task.
     */
    private static void startActivity(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
