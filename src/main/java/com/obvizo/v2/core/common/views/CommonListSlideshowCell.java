package com.obvizo.v2.core.common.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.obvizo.recyclerindicator.GBBaseAdapterConfigs;
import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerView;
import com.obvizo.recyclerindicator.GBRecyclerViewIndicator;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.common.feedback.FeedbackUtils;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A slideshow: a horizontal list that pages one picture at a time, with its dots over the bottom.
 * A tap on a picture calls the click given to initUI.
 */
public class CommonListSlideshowCell extends FrameLayout {

    private final GBRecyclerView mRecyclerView;
    private final RecyclerPagerIndicatorDots mRecyclerIndicatorDots;
    private GBBaseRecyclerAdapter<GBRecyclerViewIndicator> mAdapter;
    private CommonSlideshowCellUIParameters mUIParameters = new CommonSlideshowCellUIParameters();

    public CommonListSlideshowCell(Context context) {
        this(context, null);
    }

    public CommonListSlideshowCell(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonListSlideshowCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mRecyclerView = new GBRecyclerView(context);
        addView(mRecyclerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mRecyclerIndicatorDots = new RecyclerPagerIndicatorDots(context);
        addView(mRecyclerIndicatorDots, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    /**
     * Sets the look of the slideshow and what a tap on a picture does.
     */
    public void initUI(final Function0<Unit> onClick, CommonSlideshowCellUIParameters uiParameters) {
        mUIParameters = uiParameters;
        mAdapter = new GBBaseRecyclerAdapter<>(getContext(),
                new GBBaseAdapterConfigs.Builder().setLayoutManagerOrientation(RecyclerView.HORIZONTAL).build(), uiParameters.mSectionId);
        mAdapter.setOnClickRecyclerAdapterViewListener((view, indicator, position) -> onClick.invoke());
        mRecyclerView.setGBAdapter(mAdapter);
        mRecyclerView.setSwipeHorizontalEffect(GBRecyclerView.SwipeHorizontalEffect.PAGER_EFFECT);
        mRecyclerIndicatorDots.setRecyclerView(mRecyclerView, uiParameters.pagerOnColor);
    }

    /** The pictures of the slideshow, in place of the previous ones. */
    public void addIndicators(ArrayList<GBRecyclerViewIndicator> indicators) {
        if (mAdapter == null) {
            initUI(() -> Unit.INSTANCE, mUIParameters);
        }
        mAdapter.addListData(indicators, true);
    }

    /**
     * Told when the pictures have been swiped half a page, and when they settle on a new page.
     */
    public void setPagerEffectListener(final PagerEffectListener pagerEffectListener) {
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private float mLastPercentage = 0;
            private int mLastPage = 0;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // 1.5 is page 1 swiped half way.
                float pageDecimalIndex = (float) recyclerView.computeHorizontalScrollOffset() / recyclerView.computeHorizontalScrollExtent();
                int page = (int) pageDecimalIndex;
                float percentage = pageDecimalIndex - page;
                if (FeedbackUtils.INSTANCE.getSlideThresholdResult(mLastPercentage, percentage)) {
                    pagerEffectListener.onPageHalfScrolled(recyclerView);
                }
                if (page != mLastPage && percentage == 0) {
                    pagerEffectListener.onPageChanged(recyclerView, page);
                    mLastPage = page;
                }
                mLastPercentage = percentage;
            }
        });
    }

    public GBRecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public RecyclerPagerIndicatorDots getRecyclerIndicatorDots() {
        return mRecyclerIndicatorDots;
    }

    /**
     * Told of a tap on a slideshow, with the position of the item it shows.
     */
    public interface OnSlideshowClickListener {
        void onClickItem(int position);
    }

    /**
     * The section's values, with the colour of the current page's dot.
     */
    public static class CommonSlideshowCellUIParameters extends CommonListCellBaseUIParameters {

        public int pagerOnColor = Color.WHITE;

        @Override
        public CommonSlideshowCellUIParameters generateParameters(String sectionId) {
            super.generateParameters(sectionId);
            return this;
        }
    }
}
