package com.obvizo.v2.core.walkthrough.adapters;

import android.content.Context;

import com.obvizo.v2.core.data.models.settings.GBSettingsWalkthroughStep;
import com.obvizo.v2.core.walkthrough.views.WalkthroughStepImmersiveView;

import java.util.List;

/**
 * The immersive walkthrough: each step's image fills the page width, the texts under it.
 */
public class WalkthroughImmersivePagerAdapter extends WalkthroughBaseAdapter<WalkthroughStepImmersiveView> {

    public WalkthroughImmersivePagerAdapter(List<GBSettingsWalkthroughStep> steps) {
        super(steps);
    }

    @Override
    protected WalkthroughStepImmersiveView createStepView(Context context) {
        return new WalkthroughStepImmersiveView(context);
    }
}
