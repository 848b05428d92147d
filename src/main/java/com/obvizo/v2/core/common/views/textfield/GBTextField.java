/*
 * Builds a vertical form field in code, from top to bottom: a small dark grey title, a borderless
 * single-line text input, and a bottom container holding a light grey 1 dp line set 2 dp below the
 * input. getText and setText work on the input and setTitle on the title. setGBSettingsField sets
 * the horizontal alignment of both texts. getBottomContainer gives callers the line's container
 * itself.
 */
package com.obvizo.v2.core.common.views.textfield;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.data.models.settings.GBSettingsField;

/**
 * A text field of the settings' style: its title above the text being edited, and a bottom
 * container (the underline) below it.
 */
public class GBTextField extends LinearLayout {

    private final TextView mTitle;
    private final EditText mEditText;
    private final FrameLayout mBottomContainer;

    public GBTextField(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTitle = new TextView(context);
        mTitle.setTextSize(13);
        mTitle.setTextColor(Color.DKGRAY);
        addView(mTitle, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mEditText = new EditText(context);
        // Removing the input's own background also removes its built-in underline, so the drawn
        // line below is the only one shown.
        mEditText.setBackground(null);
        mEditText.setSingleLine(true);
        // Suggestions are turned off, so the keyboard offers no word completions for this field.
        mEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        mEditText.setTextColor(Color.BLACK);
        addView(mEditText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mBottomContainer = new FrameLayout(context);
        View underline = new View(context);
        underline.setBackgroundColor(Color.LTGRAY);
        // The line fills the container's width and is 1 dp high, converted to pixels for the
        // screen density.
        mBottomContainer.addView(underline, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, UiUtils.convertDpToPixel(1)));
        LayoutParams bottomParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The 2 dp top margin keeps a small gap between the typed text and the line.
        bottomParams.topMargin = UiUtils.convertDpToPixel(2);
        addView(mBottomContainer, bottomParams);
    }

    public String getText() {
        // An empty field gives an empty string here, not null.
        return mEditText.getText().toString();
    }

    public void setText(String text) {
        mEditText.setText(text);
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    /**
     * The field's style; the texts sit on the right in a right-to-left section.
     */
    public void setGBSettingsField(GBSettingsField field, boolean isRtl) {
        // Uses fixed right or left rather than start or end, so the side follows isRtl and not the
        // view's layout direction. For example, isRtl true gives RIGHT | CENTER_VERTICAL for both
        // texts.
        int gravity = (isRtl ? Gravity.RIGHT : Gravity.LEFT) | Gravity.CENTER_VERTICAL;
        mTitle.setGravity(gravity);
        mEditText.setGravity(gravity);
    }

    public View getBottomContainer() {
        return mBottomContainer;
    }
}
