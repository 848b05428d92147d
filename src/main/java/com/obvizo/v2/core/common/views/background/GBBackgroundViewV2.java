/*
 * Keeps the background settings in a GBUIBackgroundDrawHelper, and that helper does the painting.
 * Each setter passes its value to the helper and redraws. The layout pass hands the view to the
 * helper, and the draw pass runs the helper around the frame's own drawing, with the foreground
 * drawn after. Clipping the children is a separate outline clip that needs both a settings shape
 * and the clip flag.
 */
package com.obvizo.v2.core.common.views.background;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.obvizo.gbuikit.drawing.data.GBUIShapeInfo;
import com.obvizo.gbuikit.drawing.helpers.GBUIBackgroundDrawHelper;
import com.obvizo.gbuikit.utils.GBUiUtils;
import com.obvizo.v2.core.common.views.background.data.GBBackgroundShapeInfo;
import com.obvizo.v2.core.data.models.settings.GBSettingsShadow;
import com.obvizo.v2.core.data.models.settings.GBSettingsShape;

import kotlin.Unit;

/**
 * A view that paints a background from the settings: colour, shape, border and shadow. Views put
 * in it lie over that background and, when it clips on its children, are cut to its shape.
 */
public class GBBackgroundViewV2 extends FrameLayout {

    private final GBUIBackgroundDrawHelper mHelper = new GBUIBackgroundDrawHelper();
    private int mBgColor;
    private GBSettingsShape mShape;
    private boolean mShouldClipOnChild;

    public GBBackgroundViewV2(Context context) {
        super(context);
        // Without this a FrameLayout skips onDraw, and the helper would paint nothing.
        setWillNotDraw(false);
    }

    public GBBackgroundViewV2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public GBBackgroundViewV2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
    }

    public int getBgColor() {
        // Kept here too, since the other getters read back from the helper.
        return mBgColor;
    }

    public void setBgColor(int color) {
        mBgColor = color;
        mHelper.setBgColor(color);
        invalidate();
    }

    public int getBorderColor() {
        return mHelper.getBorderColor();
    }

    public void setBorderColor(int color) {
        mHelper.setBorderColor(color);
        invalidate();
    }

    /**
     * In pixels.
     */
    public int getBorderSize() {
        return mHelper.getBorderSize();
    }

    public void setBorderSize(int size) {
        mHelper.setBorderSize(size);
        invalidate();
    }

    public void setBorderSides(boolean left, boolean top, boolean right, boolean bottom) {
        mHelper.setBorderSides(left, top, right, bottom);
        invalidate();
    }

    /**
     * The shape also drives the clip outline, so a clip turned on before any shape starts working
     * here.
     */
    public void setSettingsShape(GBSettingsShape shape) {
        mShape = shape;
        mHelper.setShape(shape.toGBUIShape());
        applyClipOnChild();
        invalidate();
    }

    /**
     * Which corners take the shape.
     */
    public void setShapeInfo(GBUIShapeInfo shapeInfo) {
        mHelper.setShapeInfo(shapeInfo);
        invalidate();
    }

    public void setBackgroundShapeInfo(GBBackgroundShapeInfo shapeInfo) {
        setShapeInfo(shapeInfo);
    }

    /**
     * When on, the views put in this one are cut to its shape.
     */
    public void setShouldClipOnChild(boolean shouldClipOnChild) {
        mShouldClipOnChild = shouldClipOnChild;
        applyClipOnChild();
    }

    private void applyClipOnChild() {
        if (mShouldClipOnChild && mShape != null) {
            // The outline rounds all four corners of the shape, whatever setShapeInfo chose.
            setOutlineProvider(GBUiUtils.INSTANCE.createShapeOutlineProvider(getContext(), mShape.toGBUIShape(), true, true, true, true));
            setClipToOutline(true);
        } else {
            setClipToOutline(false);
        }
    }

    public void setSettingsShadow(GBSettingsShadow shadow, GBSettingsShape shape) {
        // The shadow takes its own shape, which may differ from the one given to setSettingsShape.
        mHelper.setShadow(shadow.toGBUIShadow(), shape.toGBUIShape());
        invalidate();
    }

    public void resetShadow() {
        mHelper.resetShadow();
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        mHelper.onLayout(this);
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        mHelper.onDraw(canvas, () -> {
            // Called from within the helper's draw, so the helper decides what lies under and over
            // the frame's own painting; the Kotlin function type needs Unit returned.
            GBBackgroundViewV2.super.onDraw(canvas);
            return Unit.INSTANCE;
        });
    }

    @Override
    public void onDrawForeground(Canvas canvas) {
        super.onDrawForeground(canvas);
        mHelper.onDrawForeground(canvas);
    }
}
