package com.obvizo.v2.core.common.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.obvizo.gbuikit.utils.GBUiUtils;
import com.obvizo.v2.core.data.models.settings.GBSettingsShape;

/**
 * ImageView cut to a settings shape.
 */
public class GBImageView extends AppCompatImageView {

    public GBImageView(Context context) {
        super(context);
    }

    public GBImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GBImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setGBSettingsShape(GBSettingsShape shape) {
        setOutlineProvider(GBUiUtils.INSTANCE.createShapeOutlineProvider(getContext(), shape.toGBUIShape(), true, true, true, true));
        setClipToOutline(true);
    }
}
