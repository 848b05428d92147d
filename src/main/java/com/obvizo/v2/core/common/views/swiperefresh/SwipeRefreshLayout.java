package com.obvizo.v2.core.common.views.swiperefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * The frame of a vertical list section: a pull down at the top of the list refreshes it (the
 * androidx SwipeRefreshLayout), a pull up past its end loads the next page while that is enabled.
 * Both are reported to the Callbacks.
 */
public class SwipeRefreshLayout extends androidx.swiperefreshlayout.widget.SwipeRefreshLayout {

    public interface Callbacks {
        void onRefresh();

        void onLoadMore();
    }

    private Callbacks mCallbacks;
    private boolean mLoadMoreEnabled;
    private boolean mLoadingMore;
    private int mBottomInset;

    public SwipeRefreshLayout(@NonNull Context context) {
        this(context, null);
    }

    public SwipeRefreshLayout(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The section's pull to refresh: on when pullToRefresh, its spinner in textColor.
     */
    public void initUI(String sectionId, String template, boolean pullToRefresh, int textColor) {
        setEnabled(pullToRefresh);
        setColorSchemeColors(textColor);
    }

    public void setCallbacks(final Callbacks callbacks) {
        mCallbacks = callbacks;
        setOnRefreshListener(callbacks == null ? null : callbacks::onRefresh);
    }

    public boolean isLoadingMore() {
        return mLoadingMore;
    }

    public void setLoadingMore(boolean loadingMore) {
        mLoadingMore = loadingMore;
    }

    public void setLoadMoreEnabled(boolean loadMoreEnabled) {
        mLoadMoreEnabled = loadMoreEnabled;
    }

    /**
     * The height that covers the bottom of the list (bars, player), in pixels.
     */
    public void setmBottomInset(int bottomInset) {
        mBottomInset = bottomInset;
    }

    /**
     * Whether the next page may be asked for now: enabled, and neither loading nor refreshing.
     */
    public boolean canLoadMore() {
        return mLoadMoreEnabled && !mLoadingMore && !isRefreshing() && mCallbacks != null;
    }

    /**
     * Starts loading the next page, when it may be asked for.
     */
    public void loadMore() {
        if (canLoadMore()) {
            mLoadingMore = true;
            mCallbacks.onLoadMore();
        }
    }

    // The list scrolled past its end: it is pulled up. (The list tells its parent through this
    // form of the nested scroll.)
    @Override
    public void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed,
                               int type, @NonNull int[] consumed) {
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, consumed);
        if (dyUnconsumed > 0) {
            loadMore();
        }
    }
}
