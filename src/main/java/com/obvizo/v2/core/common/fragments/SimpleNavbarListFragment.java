package com.obvizo.v2.core.common.fragments;

import android.os.Bundle;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.obvizo.v2.core.data.content.IDataManager;
import com.obvizo.v2.data.Settings;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of a list section: the navbar screen of SimpleNavbarFragment with the section's items. It
 * hears the answers of DataManager (IDataManager); the subclass loads and shows them.
 */
public abstract class SimpleNavbarListFragment extends SimpleNavbarFragment implements IDataManager {

    protected String mCategoryTemplate;
    protected String mSortingName;

    private final List<Object> mItemsList = new ArrayList<>();
    // The section's content lies below its navbar (SimpleNavbarFragment), so the navbar covers none of it.
    private final MutableLiveData<Integer> mUnderNavbarHeightLiveData = new MutableLiveData<>(0);

    @Override
    protected void recoverBundle(Bundle bundle) {
        super.recoverBundle(bundle);
        if (bundle == null) return;
        mCategoryTemplate = Settings.getGbsettingsSectionsTemplate(mSectionId);
    }

    /**
     * The items loaded so far, in their order.
     */
    public List<Object> getmItemsList() {
        return mItemsList;
    }

    /**
     * Shows another subsection (-1 for the whole section): its items are loaded afresh.
     */
    public void notifyChangeSubsection(int subsectionIndex) {
        mSubsectionIndex = subsectionIndex;
        mItemsList.clear();
    }

    /**
     * Sets up the section's banner ad; a list section here has none (the ads module gives native
     * ads in lists only).
     */
    protected void configureAdBanner() {
    }

    /**
     * The height of the navbar over the top of the content, in pixels.
     */
    public LiveData<Integer> getUnderNavbarHeightLiveData() {
        return mUnderNavbarHeightLiveData;
    }
}
