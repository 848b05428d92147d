/*
 * A centred horizontal row: an icon, hidden until one is set, then the title in a GBTextView. The
 * whole row takes clicks. Its colours and box are set from outside through getTextView and
 * setBackground. In right-to-left layout, setIsRtl turns the row so the icon follows the title and
 * passes the direction to the title.
 */
package com.obvizo.v2.core.common.views.buttons;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.GBTextView;

/**
 * A button of the settings' style: a title in a box that GBButtonGlobalStyleHelper paints.
 */
public class GBButtonIcon extends LinearLayout {

    private final ImageView mIconView;
    private final GBTextView mTextView;

    public GBButtonIcon(Context context) {
        this(context, null);
    }

    public GBButtonIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        setClickable(true);
        // The icon, before the title, shows only once set.
        mIconView = new ImageView(context);
        mIconView.setVisibility(GONE);
        LayoutParams iconParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Puts 8 dp on the icon's end side, between it and the title; setIconMargins replaces
        // this.
        iconParams.setMarginEnd(UiUtils.convertDpToPixel(8));
        addView(mIconView, iconParams);
        mTextView = new GBTextView(context);
        mTextView.setGravity(Gravity.CENTER);
        addView(mTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public TextView getTextView() {
        return mTextView;
    }

    public CharSequence getText() {
        return mTextView.getText();
    }

    public void setText(CharSequence text) {
        mTextView.setText(text);
    }

    /**
     * The icon before the title; none with null.
     */
    public void setIcon(Bitmap icon) {
        mIconView.setImageBitmap(icon);
        // A gone view takes no room in the row, its margins included, so the title alone is
        // centred.
        mIconView.setVisibility(icon == null ? GONE : VISIBLE);
    }

    public void setIconMargins(int left, int top, int right, int bottom) {
        LayoutParams params = (LayoutParams) mIconView.getLayoutParams();
        params.setMargins(left, top, right, bottom);
        // Start and end are set too because, once the layout direction resolves, they win over
        // left and right: in right-to-left layout the value given as left lands on the right side.
        params.setMarginStart(left);
        params.setMarginEnd(right);
        mIconView.setLayoutParams(params);
    }

    public void setIsRtl(boolean isRtl) {
        setLayoutDirection(isRtl ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
        mTextView.setIsRtl(isRtl);
    }
}
