package com.obvizo.v2.core.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.obvizo.v2.core.data.models.settings.GBSettingsFont;
import com.obvizo.v2.core.data.models.settings.GBSettingsGradient;

/**
 * TextView styled by a settings font (colour, and size when set) and written right to left when
 * set RTL.
 */
public class GBTextView extends AppCompatTextView {

    private GBSettingsFont mGBSettingsFont;
    private boolean mDisableLineHeightManagement;
    private OnLayoutChangeListener mMaxAvailableLinesListener;

    public GBTextView(Context context) {
        super(context);
    }

    public GBTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GBSettingsFont getGBSettingsFont() {
        return mGBSettingsFont;
    }

    /**
     * A size of 0 keeps the current text size.
     */
    public void setGBSettingsFont(GBSettingsFont font) {
        mGBSettingsFont = font;
        setTextColor(font.getColor());
        if (font.getSize() > 0) {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, font.getSize());
        }
    }

    /**
     * Whether the line height follows the font's size (off for the timer, whose digits keep their
     * own height). This view does not manage line heights, so the setting is kept only.
     */
    public void setDisableLineHeightManagement(boolean disableLineHeightManagement) {
        mDisableLineHeightManagement = disableLineHeightManagement;
    }

    public void setIsRtl(boolean isRtl) {
        setLayoutDirection(isRtl ? LAYOUT_DIRECTION_RTL : LAYOUT_DIRECTION_LTR);
        setTextDirection(isRtl ? TEXT_DIRECTION_RTL : TEXT_DIRECTION_LTR);
    }

    /**
     * Paints the text with the gradient, top to bottom over one line; null paints it plain again.
     */
    public void setGBSettingsGradient(GBSettingsGradient gradient) {
        getPaint().setShader(gradient == null ? null : new LinearGradient(0, 0, 0, getLineHeight(),
                gradient.getStartColor(), gradient.getEndColor(), Shader.TileMode.CLAMP));
        invalidate();
    }

    /**
     * Sets the text, kept to the whole lines that the view's height holds once it is laid out,
     * ending in an ellipsis.
     */
    public void setTextWithMaxAvailableLines(String text) {
        setEllipsize(TextUtils.TruncateAt.END);
        setText(text);
        if (mMaxAvailableLinesListener != null) {
            removeOnLayoutChangeListener(mMaxAvailableLinesListener);
        }
        mMaxAvailableLinesListener = new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                removeOnLayoutChangeListener(this);
                mMaxAvailableLinesListener = null;
                final int lines = Math.max(1, (getHeight() - getPaddingTop() - getPaddingBottom()) / getLineHeight());
                if (lines != getMaxLines()) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            setMaxLines(lines);
                        }
                    });
                }
            }
        };
        addOnLayoutChangeListener(mMaxAvailableLinesListener);
        requestLayout();
    }
}
