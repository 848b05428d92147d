/*
 * Stand-in for the view of an AdMob native ad (the network is outside this program): a plain
 * box with the "Ad" mark.
 */
package com.obvizo.stubs.admob;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obvizo.v2.R;
import com.obvizo.v2.core.common.utils.ui.UiUtils;

public class AdmobNativeAdCell extends FrameLayout {

    public final TextView mAdMark;

    public AdmobNativeAdCell(Context context) {
        super(context);
        setBackgroundColor(Color.parseColor("#FFF8E1"));
        setMinimumHeight(UiUtils.convertDpToPixel(72));
        mAdMark = new TextView(context);
        mAdMark.setText(R.string.native_ad_mark);
        mAdMark.setTextColor(Color.parseColor("#5D4037"));
        int padding = UiUtils.convertDpToPixel(8);
        mAdMark.setPadding(padding, padding, padding, padding);
        addView(mAdMark, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}
