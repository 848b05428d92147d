package com.obvizo.v2.core.users.data;

/**
 * The user of the app (the one signed in on this device). Texts of the settings may hold the
 * user's tags, which are put in place of them.
 */
public class GBAppUser {

    private static GBAppUser sInstance;

    public static synchronized GBAppUser instance() {
        if (sInstance == null) {
            sInstance = new GBAppUser();
        }
        return sInstance;
    }

    /**
     * The text with the user's tag [NAME] replaced. Nobody signs in yet (the sign-in part is not
     * there), so the tag gives an empty name.
     */
    public String replaceTagsInString(String text) {
        if (text == null) return "";
        return text.replace("[NAME]", "");
    }
}
