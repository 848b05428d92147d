package com.obvizo.v2.core.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;

import com.obvizo.v2.R;
import com.obvizo.v2.core.common.viewgroups.GBLinearLayout;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.data.Settings;

/**
 * An item title, led by a badge when the item is kept for subscribers.
 */
public class ItemTitleView extends GBLinearLayout {

    private final ImageView mPremiumBadge;
    private final GBTextView mTitleView;

    public ItemTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mPremiumBadge = new ImageView(context);
        mPremiumBadge.setImageResource(R.drawable.premium_badge);
        mPremiumBadge.setVisibility(GONE);
        addView(mPremiumBadge);
        mTitleView = new GBTextView(context);
        addView(mTitleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    /**
     * For a cell of the section sectionId: the title follows the app's direction.
     */
    public void initUI(String sectionId) {
        setIsRtl(Settings.getGbsettingsIsrtl());
    }

    /**
     * For a cell of the widget widgetId: the title follows the widget's direction.
     */
    public void initWidgetUI(String widgetId) {
        setIsRtl(WidgetsSettings.getGbsettingsWidgetsIsrtl(widgetId));
    }

    public GBTextView getTitleView() {
        return mTitleView;
    }

    /**
     * A title with no badge.
     */
    public void configurePremiumItem(String title) {
        mPremiumBadge.setVisibility(GONE);
        mTitleView.setText(title);
    }

    /**
     * A title led by the badge, as high as text of textSize (sp).
     */
    public void configurePremiumItem(int textSize, String title) {
        configurePremiumItem(textSize, title, false);
    }

    /**
     * A title with no badge; badgeOnFirstLine as below.
     */
    public void configurePremiumItem(String title, boolean badgeOnFirstLine) {
        configurePremiumItem(title);
    }

    /**
     * A title led by the badge. With badgeOnFirstLine (titles of several lines, as in banners)
     * the badge stands by the first line instead of the middle of the title.
     */
    public void configurePremiumItem(int textSize, String title, boolean badgeOnFirstLine) {
        int size = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, getResources().getDisplayMetrics()));
        LayoutParams params = new LayoutParams(size, size);
        params.setMarginEnd(size / 3);
        params.gravity = badgeOnFirstLine ? Gravity.TOP : Gravity.CENTER_VERTICAL;
        mPremiumBadge.setLayoutParams(params);
        mPremiumBadge.setVisibility(VISIBLE);
        mTitleView.setText(title);
    }
}
