/*
 * Each getter fetches one string resource through the context returned by
 * GBApplication.getAppContext(), so that context must exist before any of them is called. Nothing
 * is cached: each call asks the resources again and gets the text for the context's current
 * configuration. Only getBackgroundLocationPopupDescription takes an argument, which is formatted
 * into its text.
 */
package com.obvizo.v2.core.data.languages;

import com.obvizo.v2.GBApplication;
import com.obvizo.v2.R;

/**
 * The app's texts, from res/values/strings.xml.
 */
public class Languages {

    /**
     * The R.string ids are generated from the resource files at build time, so removing or
     * renaming a string there makes this class fail to compile rather than fail at run time.
     */
    public static String getRegister() {
        return GBApplication.getAppContext().getString(R.string.register);
    }

    public static String getPlay() {
        return GBApplication.getAppContext().getString(R.string.play);
    }

    /**
     * Play and pause are separate resources, so a caller that changes the button's description
     * with each state change must call the getter for the state now shown.
     */
    public static String getAccessibilitySoundPlayButton() {
        return GBApplication.getAppContext().getString(R.string.accessibility_sound_play_button);
    }

    public static String getAccessibilitySoundPauseButton() {
        return GBApplication.getAppContext().getString(R.string.accessibility_sound_pause_button);
    }

    /**
     * The four map labels are fixed texts; none of them takes the place's route, mail, phone or
     * site, so any such value must be joined by the caller.
     */
    public static String getMapGrenadineSeeRoute() {
        return GBApplication.getAppContext().getString(R.string.map_grenadine_see_route);
    }

    public static String getMapGrenadineSendMail() {
        return GBApplication.getAppContext().getString(R.string.map_grenadine_send_mail);
    }

    public static String getMapGrenadinePhone() {
        return GBApplication.getAppContext().getString(R.string.map_grenadine_phone);
    }

    public static String getMapGrenadineWebsite() {
        return GBApplication.getAppContext().getString(R.string.map_grenadine_website);
    }

    public static String getRestrictedContentMessage() {
        return GBApplication.getAppContext().getString(R.string.restricted_content_message);
    }

    public static String getWidgetHeaderSeeAll() {
        return GBApplication.getAppContext().getString(R.string.widget_header_see_all);
    }

    /**
     * Skip, next and get started are three separate texts; these getters only supply the wording,
     * and the caller picks which one a button shows.
     */
    public static String getWalkthroughSkip() {
        return GBApplication.getAppContext().getString(R.string.walkthrough_skip);
    }

    public static String getWalkthroughNext() {
        return GBApplication.getAppContext().getString(R.string.walkthrough_next);
    }

    public static String getWalkthroughGetStarted() {
        return GBApplication.getAppContext().getString(R.string.walkthrough_get_started);
    }

    /**
     * The popup's title, dismiss and update texts take no argument, unlike the description.
     */
    public static String getBackgroundLocationPopupTitle() {
        return GBApplication.getAppContext().getString(R.string.background_location_popup_title);
    }

    /**
     * The popup's text, naming the system's option label (e.g. "Allow all the time").
     */
    public static String getBackgroundLocationPopupDescription(String label) {
        // The label is placed into the string's format specifier as String.format would place it;
        // with a %s placeholder, a null label appears as the word null.
        return GBApplication.getAppContext().getString(R.string.background_location_popup_description, label);
    }

    public static String getBackgroundLocationPopupDismiss() {
        return GBApplication.getAppContext().getString(R.string.background_location_popup_dismiss);
    }

    public static String getBackgroundLocationPopupUpdate() {
        return GBApplication.getAppContext().getString(R.string.background_location_popup_update);
    }

    public static String getSettings() {
        return GBApplication.getAppContext().getString(R.string.settings);
    }

    public static String getCancel() {
        return GBApplication.getAppContext().getString(R.string.cancel);
    }

    public static String getSave() {
        return GBApplication.getAppContext().getString(R.string.save);
    }

    /**
     * Only the message is returned; this class checks no input itself.
     */
    public static String getSpacesNotAllowed() {
        return GBApplication.getAppContext().getString(R.string.spaces_not_allowed);
    }

    public static String getLogout() {
        return GBApplication.getAppContext().getString(R.string.logout);
    }

    public static String getYes() {
        return GBApplication.getAppContext().getString(R.string.yes);
    }

    public static String getNo() {
        return GBApplication.getAppContext().getString(R.string.no);
    }

    public static String getAccountWillBeDeleted() {
        return GBApplication.getAppContext().getString(R.string.account_will_be_deleted);
    }

    public static String getPassword() {
        return GBApplication.getAppContext().getString(R.string.password);
    }

    public static String getLogin() {
        return GBApplication.getAppContext().getString(R.string.login);
    }

    public static String getModify() {
        return GBApplication.getAppContext().getString(R.string.modify);
    }

    public static String getDeleteAccount() {
        return GBApplication.getAppContext().getString(R.string.delete_account);
    }

    public static String getContactRules() {
        return GBApplication.getAppContext().getString(R.string.contact_rules);
    }

    public static String getAllowUsersToContactMe() {
        return GBApplication.getAppContext().getString(R.string.allow_users_to_contact_me);
    }

    public static String getUserApiUnreachable() {
        return GBApplication.getAppContext().getString(R.string.user_api_unreachable);
    }

    public static String getSignIn() {
        return GBApplication.getAppContext().getString(R.string.sign_in);
    }

    public static String getSkip() {
        return GBApplication.getAppContext().getString(R.string.skip);
    }

    /**
     * Current password, new password and change password are separate resources, so a form showing
     * all three must fetch each one.
     */
    public static String getCurrentPassword() {
        return GBApplication.getAppContext().getString(R.string.current_password);
    }

    public static String getNewPassword() {
        return GBApplication.getAppContext().getString(R.string.new_password);
    }

    public static String getChangePassword() {
        return GBApplication.getAppContext().getString(R.string.change_password);
    }
}
