/*
 * Builds a banner cell in code: a nested GBRecyclerView and, over its bottom, a row of pager dots.
 * A scroll listener follows the page under the list's middle: a change during a scroll raises
 * onPageHalfScrolled, and a new page once the scroll is idle updates mSettledPage, the dots and
 * onPageChanged. The dots are rebuilt from the adapter's item count by a data observer that
 * enablePagerIndicator registers, so the list's adapter must be set before that call. Auto-scroll
 * is a Runnable that reposts itself on the view. It is started by activateAutoScroll, restarted on
 * attach and on a drag, and removed on detach and by disableAutoScroll.
 */
package com.obvizo.v2.core.widgets;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvizo.recyclerindicator.GBRecyclerView;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.PagerEffectListener;
import com.obvizo.v2.core.widgets.common.views.WidgetCommonCell;

/**
 * Cell of a banner widget: a nested list of the banner's items (mRecyclerView) with, over its
 * bottom, the pager dots. The list may page by itself (auto-scroll) and tells a
 * PagerEffectListener when a page is half swiped and when it settles.
 */
public class WidgetBannerCell extends WidgetCommonCell {

    /**
     * Converted to pixels in refreshPagerDots. Each dot also gets half its size as a side margin
     * and its full size above and below, so it takes 12dp of width and 18dp of height.
     */
    private static final int DOT_SIZE_DP = 6;

    public GBRecyclerView mRecyclerView;
    private LinearLayout mPagerIndicator;
    /**
     * Null while the dots are disabled; refreshPagerDots and selectPagerDot then do nothing.
     */
    private WidgetBannerCellUIParameters mPagerParameters;
    private PagerEffectListener mPagerEffectListener;
    /** The adapter whose data the pager dots follow, if any. */
    private RecyclerView.Adapter<?> mObservedAdapter;
    /** The page under the middle of the list while it scrolls, and the page it settled on. */
    private int mPageUnderMiddle = RecyclerView.NO_POSITION;
    /**
     * Set only when a scroll goes idle. refreshPagerDots reselects this page after a data change
     * and falls back to the first dot before any settle.
     */
    private int mSettledPage = RecyclerView.NO_POSITION;

    private boolean mAutoScrollActive;
    private long mAutoScrollDelayMs;
    private final Runnable mAutoScroll = new Runnable() {
        @Override
        public void run() {
            // The adapter is read on every run, so items added after activation are counted.
            RecyclerView.Adapter<?> adapter = mRecyclerView.getAdapter();
            int count = adapter == null ? 0 : adapter.getItemCount();
            if (count > 1) {
                int current = getPageUnderMiddle();
                // With 3 items and page 2 under the middle, (2 + 1) % 3 = 0 wraps back to the
                // first page; an unknown page goes to 0.
                mRecyclerView.smoothScrollToPosition(current == RecyclerView.NO_POSITION ? 0 : (current + 1) % count);
            }
            // Reposts even with one item or none, so the loop keeps ticking until
            // disableAutoScroll, a detach or a restart removes it.
            postDelayed(this, mAutoScrollDelayMs);
        }
    };

    /**
     * Only the callbacks that can change the item count rebuild the dots; range changes and moves
     * keep the count and fall to the observer's empty defaults.
     */
    private final RecyclerView.AdapterDataObserver mDotsObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            refreshPagerDots();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            refreshPagerDots();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            refreshPagerDots();
        }
    };

    public WidgetBannerCell(Context context) {
        super(context);
        // The views are built here rather than in findViews: the indicators reach mRecyclerView
        // right after creating the cell.
        mRecyclerView = new GBRecyclerView(context);
        // The list needs an id because the dots' ALIGN_BOTTOM rule refers to it.
        mRecyclerView.setId(View.generateViewId());
        mContent.addView(mRecyclerView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));

        mPagerIndicator = new LinearLayout(context);
        mPagerIndicator.setOrientation(LinearLayout.HORIZONTAL);
        mPagerIndicator.setVisibility(GONE);
        RelativeLayout.LayoutParams indicatorParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Aligning bottoms puts the dots over the list's lower edge, not below it.
        indicatorParams.addRule(RelativeLayout.ALIGN_BOTTOM, mRecyclerView.getId());
        indicatorParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mContent.addView(mPagerIndicator, indicatorParams);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                int page = getPageUnderMiddle();
                // Another page under the middle: the swipe has passed half a page.
                if (page != RecyclerView.NO_POSITION && mPageUnderMiddle != RecyclerView.NO_POSITION
                        && page != mPageUnderMiddle && mPagerEffectListener != null) {
                    mPagerEffectListener.onPageHalfScrolled(WidgetBannerCell.this);
                }
                // Recorded even when it is NO_POSITION. The check above also needs a known
                // previous page, so the first event after an unknown page raises no callback.
                mPageUnderMiddle = page;
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING && mAutoScrollActive) {
                    // A swipe by hand starts the auto-scroll delay again.
                    removeCallbacks(mAutoScroll);
                    postDelayed(mAutoScroll, mAutoScrollDelayMs);
                }
                // Pages settle only once the scroll is idle.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) return;
                int page = getPageUnderMiddle();
                // If a drag is released back on the same page, nothing changes, so the dots are
                // not updated and onPageChanged does not fire twice.
                if (page != RecyclerView.NO_POSITION && page != mSettledPage) {
                    mSettledPage = page;
                    selectPagerDot(page);
                    if (mPagerEffectListener != null) {
                        mPagerEffectListener.onPageChanged(WidgetBannerCell.this, page);
                    }
                }
            }
        });
    }

    @Override
    protected void findViews() {
        // Built in the constructor.
    }

    public GBRecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public void setPagerEffectListener(PagerEffectListener pagerEffectListener) {
        mPagerEffectListener = pagerEffectListener;
    }

    /**
     * Shows one dot per item of the list, the current page's in the "on" colour; the dots follow
     * the list's data (set it on mRecyclerView first).
     */
    public void enablePagerIndicator(WidgetBannerCellUIParameters parameters) {
        mPagerParameters = parameters;
        mPagerIndicator.setBackgroundColor(parameters.mPagerBackgroundColor);
        mPagerIndicator.setVisibility(VISIBLE);
        // Dropping the previous registration first keeps repeated calls from registering the same
        // observer twice, which RecyclerView's observable rejects.
        stopObservingAdapter();
        // The adapter is captured now. If mRecyclerView later gets a different adapter, the dots
        // keep following this one until enablePagerIndicator runs again.
        mObservedAdapter = mRecyclerView.getAdapter();
        if (mObservedAdapter != null) {
            mObservedAdapter.registerAdapterDataObserver(mDotsObserver);
        }
        // Builds the dots right away, since the observer fires only on later data changes.
        refreshPagerDots();
    }

    public void disablePagerIndicator() {
        mPagerParameters = null;
        mPagerIndicator.setVisibility(GONE);
        stopObservingAdapter();
    }

    private void stopObservingAdapter() {
        if (mObservedAdapter != null) {
            mObservedAdapter.unregisterAdapterDataObserver(mDotsObserver);
            mObservedAdapter = null;
        }
    }

    public void setPagerBottomMargin(int bottomMargin) {
        // The cast holds because the constructor added mPagerIndicator to mContent with
        // RelativeLayout.LayoutParams.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mPagerIndicator.getLayoutParams();
        params.bottomMargin = bottomMargin;
        mPagerIndicator.setLayoutParams(params);
    }

    /**
     * Moves the list on by one page every autoScroll.duration seconds, back to the first after
     * the last.
     */
    public void activateAutoScroll(WidgetBannerCellUIParameters parameters) {
        // The duration is in seconds and becomes milliseconds as a long: 4 gives 4000.
        mAutoScrollDelayMs = parameters.mAutoScrollDuration * 1000L;
        mAutoScrollActive = true;
        // Removing first keeps a single pending run when activation is repeated.
        removeCallbacks(mAutoScroll);
        postDelayed(mAutoScroll, mAutoScrollDelayMs);
    }

    public void disableAutoScroll() {
        mAutoScrollActive = false;
        removeCallbacks(mAutoScroll);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The detach removed the pending run, so a reattached cell restarts the full delay.
        if (mAutoScrollActive) {
            removeCallbacks(mAutoScroll);
            postDelayed(mAutoScroll, mAutoScrollDelayMs);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // mAutoScrollActive stays set, so onAttachedToWindow resumes the loop.
        removeCallbacks(mAutoScroll);
        super.onDetachedFromWindow();
    }

    private int getPageUnderMiddle() {
        // Probes the point at the middle of the list for the child under it.
        View child = mRecyclerView.findChildViewUnder(mRecyclerView.getWidth() / 2f, mRecyclerView.getHeight() / 2f);
        // Nothing under the middle, for example in a gap between items: uses the first visible
        // position, which is NO_POSITION for an empty list.
        if (child == null && mRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) mRecyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        }
        // getChildAdapterPosition can also give NO_POSITION, for example for a child being
        // removed.
        return child == null ? RecyclerView.NO_POSITION : mRecyclerView.getChildAdapterPosition(child);
    }

    private void refreshPagerDots() {
        if (mPagerParameters == null) return;
        RecyclerView.Adapter<?> adapter = mRecyclerView.getAdapter();
        int count = adapter == null ? 0 : adapter.getItemCount();
        // All dots are rebuilt from scratch to match the current count.
        mPagerIndicator.removeAllViews();
        int size = UiUtils.convertDpToPixel(DOT_SIZE_DP);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(size / 2, size, size / 2, size);
            mPagerIndicator.addView(dot, params);
        }
        // If the settled page is past the new count, no dot matches and none shows as current.
        selectPagerDot(mSettledPage == RecyclerView.NO_POSITION ? 0 : mSettledPage);
    }

    private void selectPagerDot(int page) {
        if (mPagerParameters == null) return;
        for (int i = 0; i < mPagerIndicator.getChildCount(); i++) {
            // Each dot gets its own drawable on every selection.
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            // The other pages' dots are half transparent, so they differ from the current one even
            // when both colours are the same.
            dot.setColor(i == page ? mPagerParameters.mPagerOnColor : UiUtils.addOpacity(mPagerParameters.mPagerColor, 0.5f));
            mPagerIndicator.getChildAt(i).setBackground(dot);
        }
    }

    /**
     * The widget parameters plus the banner's own: auto-scroll and pager dot colours.
     */
    public static class WidgetBannerCellUIParameters extends WidgetCommonBaseUIParameters {
        public boolean autoScrollEnabled;
        public int mAutoScrollDuration;
        public int mPagerColor;
        public int mPagerOnColor;
        public int mPagerBackgroundColor;

        @Override
        public WidgetBannerCellUIParameters generateWidgetParameters(String sectionId, String widgetId) {
            super.generateWidgetParameters(sectionId, widgetId);
            // Every banner key is read by widgetId; sectionId is used only by the parent's
            // parameters.
            autoScrollEnabled = WidgetsSettings.getGbsettingsWidgetsAutoscrollEnabled(widgetId);
            mAutoScrollDuration = WidgetsSettings.getGbsettingsWidgetsAutoscrollDuration(widgetId);
            mPagerColor = WidgetsSettings.getGbsettingsWidgetsPagerColor(widgetId);
            mPagerOnColor = WidgetsSettings.getGbsettingsWidgetsPagerOnColor(widgetId);
            // The widget's opacity setting is combined into the background colour, so the dots
            // row's background colour needs no separate alpha.
            mPagerBackgroundColor = UiUtils.addOpacity(WidgetsSettings.getGbsettingsWidgetsPagerBackgroundColor(widgetId),
                    WidgetsSettings.getGbsettingsWidgetsPagerBackgroundOpacity(widgetId));
            return this;
        }
    }
}
