/*
 * Supplies WalkthroughStepPolaroidView as the page view for WalkthroughBaseAdapter, which binds
 * each step's texts, image and insets; this subclass only picks the view class.
 */
package com.obvizo.v2.core.walkthrough.adapters;

import android.content.Context;

import com.obvizo.v2.core.data.models.settings.GBSettingsWalkthroughStep;
import com.obvizo.v2.core.walkthrough.views.WalkthroughStepPolaroidView;

import java.util.List;

/**
 * The POLAROID walkthrough: each step's image framed above its texts.
 */
public class WalkthroughPolaroidPagerAdapter extends WalkthroughBaseAdapter<WalkthroughStepPolaroidView> {

    public WalkthroughPolaroidPagerAdapter(List<GBSettingsWalkthroughStep> steps) {
        super(steps);
    }

    @Override
    protected WalkthroughStepPolaroidView createStepView(Context context) {
        // A new view for each holder the pager creates; recycling then reuses it across steps.
        return new WalkthroughStepPolaroidView(context);
    }
}
