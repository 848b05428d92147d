package com.obvizo.v2.core.common.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.obvizo.v2.R;
import com.obvizo.v2.core.common.utils.ui.UiUtils;

/**
 * The dots under a ViewPager2, one a page: the current page's dot in the "on" colour, the others
 * in the same colour half see-through. The dots follow the pager's page.
 */
public class ViewPager2IndicatorDots extends LinearLayout {

    private ViewPager2 mViewPager;
    private int mDotsColor = Color.WHITE;
    private ViewPager2.OnPageChangeCallback mPageChangeCallback;

    public ViewPager2IndicatorDots(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /**
     * Shows the pager's dots, the current one in onColor, and follows its page changes.
     */
    public void setViewPager(ViewPager2 viewPager, int onColor) {
        if (mViewPager != null && mPageChangeCallback != null) {
            mViewPager.unregisterOnPageChangeCallback(mPageChangeCallback);
        }
        mViewPager = viewPager;
        mDotsColor = onColor;
        mPageChangeCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                selectDot(position);
            }
        };
        viewPager.registerOnPageChangeCallback(mPageChangeCallback);
        updateUIDotsContainer();
    }

    /**
     * Builds one dot a page of the pager's adapter; none with a single page.
     */
    public void updateUIDotsContainer() {
        removeAllViews();
        RecyclerView.Adapter<?> adapter = mViewPager == null ? null : mViewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getItemCount();
        if (count <= 1) return;
        int size = getResources().getDimensionPixelSize(R.dimen.pager_dot_indicator_size);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            addView(dot, params);
        }
        selectDot(mViewPager.getCurrentItem());
    }

    public void setDotsColor(int color) {
        mDotsColor = color;
        selectDot(mViewPager == null ? 0 : mViewPager.getCurrentItem());
    }

    private void selectDot(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
            getChildAt(i).setBackground(UiUtils.createOvalBackground(
                    i == position ? mDotsColor : UiUtils.addOpacity(mDotsColor, 0.4f)));
        }
    }
}
