package com.obvizo.v2.core.photos.list.adapters;

import android.app.Activity;

import com.obvizo.recyclerindicator.GBBaseAdapterConfigs;
import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerViewIndicator;
import com.obvizo.v2.core.data.models.content.GBPhoto;
import com.obvizo.v2.core.photos.list.indicators.PhotoListInstagramIndicator;

/**
 * The rows of the Instagram-like photo list, one photo a row. One row at a time shows its
 * toolbar: the first one, then the one last tapped.
 */
public class PhotoListInstagramRecyclerAdapter extends GBBaseRecyclerAdapter<Object> {

    private final Activity mActivity;
    private int mToolbarShownAtIndex = 0;

    public PhotoListInstagramRecyclerAdapter(Activity activity, String sectionId) {
        super(activity, new GBBaseAdapterConfigs.Builder().build(), sectionId);
        mActivity = activity;
    }

    @Override
    protected GBRecyclerViewIndicator getIndicator(Object item) {
        return item instanceof GBPhoto ? new PhotoListInstagramIndicator((GBPhoto) item, mActivity, mSectionId) : null;
    }

    public int getToolbarShownAtIndex() {
        return mToolbarShownAtIndex;
    }

    /**
     * Moves the toolbar to the row at position.
     */
    public void setToolbarShownAtIndex(int position) {
        int previous = mToolbarShownAtIndex;
        mToolbarShownAtIndex = position;
        notifyItemChanged(previous);
        notifyItemChanged(position);
    }
}
