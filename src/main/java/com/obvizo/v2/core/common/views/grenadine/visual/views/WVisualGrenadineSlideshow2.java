package com.obvizo.v2.core.common.views.grenadine.visual.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.obvizo.recyclerindicator.GBRecyclerView;
import com.obvizo.recyclerindicator.GBRecyclerViewIndicator;
import com.obvizo.v2.core.common.views.CommonListSlideshowCell;
import com.obvizo.v2.core.common.views.background.GBBackgroundViewV2;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The slideshow of a visual card (WVisualGrenadineCell2): the pictures in the card's shape and
 * shadow. Views laid over the pictures (a play icon, a badge) go in mRootContainer.
 */
public class WVisualGrenadineSlideshow2 extends GBBackgroundViewV2 {

    public final FrameLayout mRootContainer;
    private final CommonListSlideshowCell mSlideshow;

    public WVisualGrenadineSlideshow2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WVisualGrenadineSlideshow2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mRootContainer = this;
        mSlideshow = new CommonListSlideshowCell(context);
        // The pictures always run left to right, whatever the card's direction.
        mSlideshow.setLayoutDirection(LAYOUT_DIRECTION_LTR);
        addView(mSlideshow, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setShouldClipOnChild(true);
    }

    public void initUI(Function0<Unit> onClick, CommonListSlideshowCell.CommonSlideshowCellUIParameters uiParameters) {
        mSlideshow.initUI(onClick, uiParameters);
    }

    /** The pictures, in place of the previous ones; the dots start again at the first. */
    public void addIndicators(ArrayList<GBRecyclerViewIndicator> indicators) {
        mSlideshow.addIndicators(indicators);
        mSlideshow.getRecyclerIndicatorDots().resetIndex();
    }

    public GBRecyclerView getRecyclerView() {
        return mSlideshow.getRecyclerView();
    }

    public void setIsRtl(boolean isRtl) {
        setLayoutDirection(isRtl ? LAYOUT_DIRECTION_RTL : LAYOUT_DIRECTION_LTR);
    }
}
