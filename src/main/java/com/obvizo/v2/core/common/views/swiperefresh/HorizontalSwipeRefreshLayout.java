package com.obvizo.v2.core.common.views.swiperefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import com.obvizo.v2.core.common.utils.ui.UiUtils;

/**
 * The frame of a horizontal (paged) list section: pulling the list further than its first page
 * refreshes it, pulling it past its last page loads the next page while that is enabled. Both
 * are reported to the Callbacks; a spinner shows while either runs.
 */
public class HorizontalSwipeRefreshLayout extends FrameLayout {

    public interface Callbacks {
        void onRefresh();

        void onLoadMore();
    }

    private Callbacks mCallbacks;
    private boolean mEnabled = true;
    private boolean mRefreshing;
    private boolean mLoadMoreEnabled;
    private boolean mLoadingMore;
    private ProgressBar mProgressBar;

    public HorizontalSwipeRefreshLayout(@NonNull Context context) {
        this(context, null);
    }

    public HorizontalSwipeRefreshLayout(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The section's pull to refresh: on when pullToRefresh, its spinner in textColor.
     */
    public void initUI(String sectionId, String template, boolean pullToRefresh, int textColor) {
        mEnabled = pullToRefresh;
        if (mProgressBar == null) {
            mProgressBar = new ProgressBar(getContext());
            int size = UiUtils.convertDpToPixel(32);
            addView(mProgressBar, new LayoutParams(size, size, android.view.Gravity.CENTER));
        }
        mProgressBar.setIndeterminateTintList(android.content.res.ColorStateList.valueOf(textColor));
        updateProgressBar();
    }

    public void setCallbacks(Callbacks callbacks) {
        mCallbacks = callbacks;
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    public void setRefreshing(boolean refreshing) {
        mRefreshing = refreshing;
        updateProgressBar();
    }

    public boolean isLoadingMore() {
        return mLoadingMore;
    }

    public void setLoadingMore(boolean loadingMore) {
        mLoadingMore = loadingMore;
        updateProgressBar();
    }

    public void setLoadMoreEnabled(boolean loadMoreEnabled) {
        mLoadMoreEnabled = loadMoreEnabled;
    }

    private void updateProgressBar() {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(mRefreshing || mLoadingMore ? VISIBLE : GONE);
        }
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        return (nestedScrollAxes & SCROLL_AXIS_HORIZONTAL) != 0;
    }

    // What the list could not scroll: before its first page (dx < 0) or past its last (dx > 0).
    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        if (mCallbacks == null || mRefreshing || mLoadingMore) return;
        if (dxUnconsumed < 0 && mEnabled) {
            setRefreshing(true);
            mCallbacks.onRefresh();
        } else if (dxUnconsumed > 0 && mLoadMoreEnabled) {
            setLoadingMore(true);
            mCallbacks.onLoadMore();
        }
    }
}
