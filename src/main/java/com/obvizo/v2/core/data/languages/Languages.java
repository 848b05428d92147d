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
}
