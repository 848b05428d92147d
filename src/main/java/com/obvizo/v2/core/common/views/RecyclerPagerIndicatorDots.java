/*
 * Draws one dot per adapter item and keeps the dot of the current page in the on colour.
 * setRecyclerView must be called after the list's adapter is set: it hooks a scroll listener on
 * the list and a data observer on that adapter, then builds the dots. Insertions, removals and
 * full changes in the adapter rebuild every dot. When a scroll comes to rest, the first fully
 * visible item becomes the selected dot. mSelectedIndex outlives each rebuild and is cut down to
 * the new last dot.
 */
package com.obvizo.v2.core.common.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvizo.v2.core.common.utils.ui.UiUtils;

/**
 * The dots under a paged list: one per page, the current page's in the "on" colour, the others
 * half transparent.
 */
public class RecyclerPagerIndicatorDots extends LinearLayout {

    /**
     * Converted to pixels in buildDots; the same size also sets the margins around each dot.
     */
    private static final int DOT_SIZE_DP = 6;

    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter<?> mObservedAdapter;
    private int mOnColor = Color.WHITE;
    private int mSelectedIndex = 0;

    private final RecyclerView.AdapterDataObserver mObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            buildDots();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            buildDots();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            buildDots();
        }
    };

    /**
     * Only the resting state is read, so the dot changes once a fling or snap has ended, not while
     * the pages slide past.
     */
    private final RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE && recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                int page = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
                // NO_POSITION comes back when no item is wholly on screen, for example when the
                // list stops between two pages; the dots then stay as they were.
                if (page != RecyclerView.NO_POSITION) {
                    selectOnDotPageSelected(page);
                }
            }
        }
    };

    public RecyclerPagerIndicatorDots(Context context) {
        this(context, null);
    }

    public RecyclerPagerIndicatorDots(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /**
     * Follows the pages of recyclerView (its adapter must be set); onColor is the colour of the
     * current page's dot.
     */
    public void setRecyclerView(RecyclerView recyclerView, int onColor) {
        mOnColor = onColor;
        if (mRecyclerView != null) {
            mRecyclerView.removeOnScrollListener(mScrollListener);
        }
        mRecyclerView = recyclerView;
        // Removing before adding keeps one registration when the same list is passed again.
        recyclerView.removeOnScrollListener(mScrollListener);
        recyclerView.addOnScrollListener(mScrollListener);
        if (mObservedAdapter != null) {
            mObservedAdapter.unregisterAdapterDataObserver(mObserver);
        }
        // The observer goes on the adapter the list holds now; buildDots, though, counts the items
        // of whatever adapter the list holds when it runs.
        mObservedAdapter = recyclerView.getAdapter();
        if (mObservedAdapter != null) {
            mObservedAdapter.registerAdapterDataObserver(mObserver);
        }
        buildDots();
    }

    /**
     * Stops following the list given to setRecyclerView, and drops the dots.
     */
    public void removeRecyclerView() {
        if (mRecyclerView != null) {
            mRecyclerView.removeOnScrollListener(mScrollListener);
        }
        if (mObservedAdapter != null) {
            mObservedAdapter.unregisterAdapterDataObserver(mObserver);
        }
        mRecyclerView = null;
        mObservedAdapter = null;
        removeAllViews();
    }

    /**
     * The colour behind the dots, at the opacity given (0 to 1).
     */
    public void setBackgroundColor(int color, float opacity) {
        setBackgroundColor(UiUtils.addOpacity(color, opacity));
    }

    /** Back to the first page. */
    public void resetIndex() {
        selectOnDotPageSelected(0);
    }

    /**
     * Each dot gets a fresh colour, so a new mOnColor shows on the next selection. An index
     * outside the dots leaves them all half transparent, and it is still stored for the next
     * rebuild. The cast holds because buildDots gives every dot a GradientDrawable.
     */
    public void selectOnDotPageSelected(int index) {
        mSelectedIndex = index;
        for (int i = 0; i < getChildCount(); i++) {
            ((GradientDrawable) getChildAt(i).getBackground()).setColor(i == index ? mOnColor : UiUtils.addOpacity(mOnColor, 0.5f));
        }
    }

    private void buildDots() {
        removeAllViews();
        // With no list or no adapter the count is 0, which leaves no dots.
        int count = mRecyclerView == null || mRecyclerView.getAdapter() == null ? 0 : mRecyclerView.getAdapter().getItemCount();
        // A single page needs no dots.
        if (count < 2) {
            return;
        }
        int size = UiUtils.convertDpToPixel(DOT_SIZE_DP);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            dot.setBackground(shape);
            LayoutParams params = new LayoutParams(size, size);
            // Half a dot on each side and a full dot above and below: if 6 dp gives 12 px, each
            // dot takes 24 px across and 36 px down.
            params.setMargins(size / 2, size, size / 2, size);
            addView(dot, params);
        }
        // The old selection is kept when the list shrinks past it: selected 4, now 3 items, gives
        // dot 2.
        selectOnDotPageSelected(Math.min(mSelectedIndex, count - 1));
    }
}
