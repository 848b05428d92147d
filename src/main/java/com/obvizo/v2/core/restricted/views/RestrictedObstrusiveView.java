package com.obvizo.v2.core.restricted.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.data.Settings;

/**
 * Laid over the content of an item kept for subscribers when the user does not have its full
 * version: it hides the content and says why. It takes the touches, so the content under it
 * cannot be used.
 */
public class RestrictedObstrusiveView extends FrameLayout {

    private final GBTextView mMessage;

    public RestrictedObstrusiveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        mMessage = new GBTextView(context);
        mMessage.setGravity(Gravity.CENTER);
        addView(mMessage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void initUI(String sectionId) {
        mMessage.setGBSettingsFont(Settings.getGbsettingsSectionsDetailTitleFont(sectionId));
        mMessage.setText(Languages.getRestrictedContentMessage());
    }
}
