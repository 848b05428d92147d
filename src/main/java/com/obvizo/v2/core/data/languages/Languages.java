package com.obvizo.v2.core.data.languages;

import com.obvizo.v2.GBApplication;
import com.obvizo.v2.R;

/**
 * The app's texts, from res/values/strings.xml.
 */
public class Languages {

    public static String getRegister() {
        return GBApplication.getAppContext().getString(R.string.register);
    }

    public static String getPlay() {
        return GBApplication.getAppContext().getString(R.string.play);
    }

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

    public static String getWalkthroughSkip() {
        return GBApplication.getAppContext().getString(R.string.walkthrough_skip);
    }

    public static String getWalkthroughNext() {
        return GBApplication.getAppContext().getString(R.string.walkthrough_next);
    }

    public static String getWalkthroughGetStarted() {
        return GBApplication.getAppContext().getString(R.string.walkthrough_get_started);
    }

    public static String getBackgroundLocationPopupTitle() {
        return GBApplication.getAppContext().getString(R.string.background_location_popup_title);
    }

    /**
     * The popup's text, naming the system's option label (e.g. "Allow all the time").
     */
    public static String getBackgroundLocationPopupDescription(String label) {
        return GBApplication.getAppContext().getString(R.string.background_location_popup_description, label);
    }

    public static String getBackgroundLocationPopupDismiss() {
        return GBApplication.getAppContext().getString(R.string.background_location_popup_dismiss);
    }

    public static String getBackgroundLocationPopupUpdate() {
        return GBApplication.getAppContext().getString(R.string.background_location_popup_update);
    }
}
