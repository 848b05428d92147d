package com.obvizo.v2.core.users.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.obvizo.v2.GBApplication;

/**
 * The user of the app (the one signed in on this device). Texts of the settings may hold the
 * user's tags, which are put in place of them.
 * The user is kept on the device (shared preferences) by GBApiUserManager from the user API's
 * answers: its login, its session token, the classic user's contact flag and whether it signed in
 * through Apple. Each getter reads the stored user, so the device holds the one truth.
 */
public class GBAppUser {

    private static final String PREFERENCES = "gb_app_user";
    private static final String KEY_LOGIN = "login";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_ALLOW_CONTACT = "allowContact";
    private static final String KEY_APPLE_LOGIN = "appleLogin";

    private static GBAppUser sInstance;

    public static synchronized GBAppUser instance() {
        if (sInstance == null) {
            sInstance = new GBAppUser();
        }
        return sInstance;
    }

    private SharedPreferences getPreferences() {
        return GBApplication.getAppContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /**
     * The text with the user's tag [NAME] replaced by the login; empty while nobody is signed in.
     */
    public String replaceTagsInString(String text) {
        if (text == null) return "";
        String login = getLogin();
        return text.replace("[NAME]", login != null ? login : "");
    }

    public boolean isLogged() {
        return getToken() != null;
    }

    /**
     * The login of the signed-in user; null while nobody is signed in.
     */
    public String getLogin() {
        return getPreferences().getString(KEY_LOGIN, null);
    }

    /**
     * The session token that the user API gave at sign-in; null while nobody is signed in.
     */
    public String getToken() {
        return getPreferences().getString(KEY_TOKEN, null);
    }

    public boolean isAppleLogin() {
        return getPreferences().getBoolean(KEY_APPLE_LOGIN, false);
    }

    public GBClassicUser getClassicUser() {
        return new GBClassicUser(getPreferences().getBoolean(KEY_ALLOW_CONTACT, false));
    }

    /**
     * Keeps the account that the user API answered; a null token keeps the stored one.
     */
    void save(String login, boolean allowContact, boolean appleLogin, String token) {
        SharedPreferences.Editor editor = getPreferences().edit()
                .putString(KEY_LOGIN, login)
                .putBoolean(KEY_ALLOW_CONTACT, allowContact)
                .putBoolean(KEY_APPLE_LOGIN, appleLogin);
        if (token != null) editor.putString(KEY_TOKEN, token);
        editor.apply();
    }

    /**
     * Forgets the user (signed out or account deleted).
     */
    void clear() {
        getPreferences().edit().clear().apply();
    }

    /**
     * What a classic (login and password) user has besides its login.
     */
    public static class GBClassicUser {

        private final boolean mAllowUser;

        GBClassicUser(boolean allowUser) {
            mAllowUser = allowUser;
        }

        /**
         * Whether other users may contact this one (the chat module's contact rule).
         */
        public boolean getAllowUser() {
            return mAllowUser;
        }
    }
}
