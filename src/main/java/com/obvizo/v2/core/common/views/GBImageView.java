package com.obvizo.v2.core.common.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.obvizo.gbuikit.drawing.data.GBUIShapeInfo;
import com.obvizo.gbuikit.styles.GBUIShadow;
import com.obvizo.gbuikit.styles.GBUIShape;
import com.obvizo.gbuikit.utils.GBUiUtils;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.images.plugins.FadeDisplayImagePlugin;
import com.obvizo.v2.core.data.models.settings.GBSettingsImage;
import com.obvizo.v2.core.data.models.settings.GBSettingsShape;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.data.SettingsConstants;

/**
 * ImageView cut to a settings shape.
 */
public class GBImageView extends AppCompatImageView {

    private boolean mIsSquareSizeEnabled = false;

    public GBImageView(Context context) {
        super(context);
    }

    public GBImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGBSettingsShape(GBSettingsShape shape) {
        setOutlineProvider(GBUiUtils.INSTANCE.createShapeOutlineProvider(getContext(), shape.toGBUIShape(), true, true, true, true));
        setClipToOutline(true);
    }

    /**
     * The widget's shape, on the corners that the content does not touch: with the content under
     * the image on a cell background, only the top corners are shaped; on no background the image
     * stands alone and all four are. An unshaped widget (no horizontal margins) stays sharp.
     */
    public void setGBSettingsShapeWithRules(WidgetCommonBaseUIParameters params, SettingsConstants.ContentPosition contentPosition) {
        boolean standsAlone = params.mCellBackgroundColor == 0;
        boolean bottom = standsAlone || contentPosition != SettingsConstants.ContentPosition.BOTTOM_OF_IMAGE;
        setOutlineProvider(GBUiUtils.INSTANCE.createShapeOutlineProvider(getContext(), params.mThumbShape.toGBUIShape(), true, true, true, bottom));
        setClipToOutline(params.mShouldInterpretShape);
    }

    /**
     * The image cut to the shape on the corners that the shape info names.
     */
    public void manageShape(GBUIShape shape, GBUIShapeInfo shapeInfo) {
        setOutlineProvider(GBUiUtils.INSTANCE.createShapeOutlineProvider(getContext(), shape, shapeInfo));
        setClipToOutline(true);
    }

    /**
     * The shadow as the view's elevation, cast along its outline (its shape): 2dp for each preset
     * level, the blur for a custom shadow, none when the shadow is off.
     */
    public void manageShadow(GBUIShadow shadow, GBUIShape shape) {
        int elevation = shadow.getLevel() == GBUIShadow.ShadowLevels.CUSTOM ? shadow.getBlur() : (shadow.getLevel().ordinal() + 1) * 2;
        setElevation(shadow.getEnabled() ? UiUtils.convertDpToPixel(elevation) : 0);
    }

    /**
     * When enabled the image is as high as it is wide; the change applies at the next layout.
     */
    public void setSquareSizeEnabled(boolean squareSizeEnabled) {
        mIsSquareSizeEnabled = squareSizeEnabled;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mIsSquareSizeEnabled) {
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
            setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Shows an image of the settings, faded in when asked.
     */
    public void setGBSettingsImage(GBSettingsImage image, boolean fadeIn) {
        Bitmap bitmap = DataManager.instance().getSettingsBitmap(image.getImageUrl());
        if (fadeIn && bitmap != null) {
            new FadeDisplayImagePlugin().display(this, bitmap);
        } else {
            setImageBitmap(bitmap);
        }
    }
}
