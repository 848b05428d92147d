package com.obvizo.recyclerindicator;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView that takes its layout from a GBBaseRecyclerAdapter and can page its cells when
 * swiped horizontally.
 */
public class GBRecyclerView extends RecyclerView {

    /**
     * NONE scrolls freely. PAGER_EFFECT stops on one cell per swipe; CAROUSEL_PAGER_EFFECT does
     * the same over a list repeated to look endless.
     */
    public enum SwipeHorizontalEffect {NONE, PAGER_EFFECT, CAROUSEL_PAGER_EFFECT}

    private SwipeHorizontalEffect mSwipeHorizontalEffect = SwipeHorizontalEffect.NONE;
    private final PagerSnapHelper mPagerSnapHelper = new PagerSnapHelper();

    public GBRecyclerView(Context context) {
        super(context);
    }

    public GBRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGBAdapter(GBBaseRecyclerAdapter adapter) {
        setLayoutManager(adapter.createLayoutManager(getContext()));
        setAdapter(adapter);
    }

    public SwipeHorizontalEffect getSwipeHorizontalEffect() {
        return mSwipeHorizontalEffect;
    }

    public void setSwipeHorizontalEffect(SwipeHorizontalEffect swipeHorizontalEffect) {
        mSwipeHorizontalEffect = swipeHorizontalEffect;
        mPagerSnapHelper.attachToRecyclerView(swipeHorizontalEffect == SwipeHorizontalEffect.NONE ? null : this);
    }
}
