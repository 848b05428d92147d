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
}
