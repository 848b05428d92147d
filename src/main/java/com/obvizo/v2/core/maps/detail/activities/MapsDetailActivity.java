package com.obvizo.v2.core.maps.detail.activities;

import androidx.fragment.app.Fragment;

import com.obvizo.v2.core.common.activities.DetailSwipeActivity;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.data.models.content.GBMaps;
import com.obvizo.v2.core.maps.detail.fragments.MapsDetailGrenadineFragment;

/**
 * The place detail screen: it pages over the places (T) of the list it is given, one
 * MapsDetailGrenadineFragment a place.
 */
public class MapsDetailActivity<T extends GBMaps> extends DetailSwipeActivity {

    @Override
    protected boolean isPageItem(GBItem item) {
        return item instanceof GBMaps;
    }

    @Override
    protected Fragment createPage(GBItem item, int position) {
        // The last argument is the page number: a page compares it with the page shown.
        return MapsDetailGrenadineFragment.Companion.newInstance(mSectionId, (GBMaps) item, false, position);
    }
}
