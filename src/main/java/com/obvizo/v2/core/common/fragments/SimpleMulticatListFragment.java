package com.obvizo.v2.core.common.fragments;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.swiperefresh.SwipeRefreshLayout;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.stats.StatsManager;
import com.obvizo.v2.data.Settings;

/**
 * Base of a vertical list section, as a page of its section or of one of its subsections (tab
 * mTabIndex, -1 when alone). It refreshes the list on a pull (onRefresh) and loads the page that
 * the last answer names next (onLoadMore); a spinner shows until the first answer.
 */
public abstract class SimpleMulticatListFragment extends SimpleNavbarListFragment implements SwipeRefreshLayout.Callbacks {

    // Optional arguments: a list that is sorted, or a tab, keeps them here when it is recreated.
    protected static final String ARG_SORTING = "sorting";
    protected static final String ARG_TAB_INDEX = "tabIndex";

    protected int mTabIndex = -1;
    protected String mNextPage;
    // The section's content lies below its navbar (SimpleNavbarFragment), so the navbar covers none of it.
    protected int mUnderNavbarHeight = 0;

    private ProgressBar mProgressBar;

    @Override
    protected void recoverBundle(Bundle bundle) {
        super.recoverBundle(bundle);
        if (bundle == null) return;
        mSortingName = bundle.getString(ARG_SORTING, mSortingName);
        mTabIndex = bundle.getInt(ARG_TAB_INDEX, mTabIndex);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        mProgressBar = new ProgressBar(getContext());
        mProgressBar.setVisibility(View.GONE);
        int size = UiUtils.convertDpToPixel(40);
        getContentView().addView(mProgressBar, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
        return root;
    }

    /**
     * The navbar lifts (casts its shadow) while the list is scrolled off its top.
     */
    protected void attachNavbarToScroll(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (mNavbar != null) {
                    mNavbar.setElevation(recyclerView.canScrollVertically(-1) ? UiUtils.convertDpToPixel(4) : 0);
                }
            }
        });
    }

    protected void showProgressBar() {
        if (mProgressBar != null) {
            mProgressBar.bringToFront();
            mProgressBar.setVisibility(View.VISIBLE);
        }
    }

    protected void hideProgressBar() {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefresh() {
        StatsManager.getInstance().trackEvent("section", "Refreshed", Settings.getGbsettingsSectionsTitle(mSectionId));
        DataManager.instance().getItems(this, mSectionId, mSubsectionIndex, false);
    }

    @Override
    public void onLoadMore() {
        // The next page continues the list kept for this section, subsection and sorting.
        DataManager.instance().getItems(this, mNextPage, mSectionId, mSubsectionIndex, mSortingName, false, true, true, false, false);
    }
}
