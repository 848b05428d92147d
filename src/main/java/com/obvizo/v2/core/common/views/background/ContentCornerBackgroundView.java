package com.obvizo.v2.core.common.views.background;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.obvizo.gbuikit.drawing.data.GBUIShapeInfo;
import com.obvizo.gbuikit.utils.GBUiUtils;
import com.obvizo.v2.data.Settings;

/**
 * The top corners of a detail content that scrolls under a fixed top edge: a strip as tall as the
 * section shape's radius, painted in the page background colour outside the two rounded top
 * corners. It stays in place while the content scrolls under it.
 */
public class ContentCornerBackgroundView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mRadius;
    private boolean mBackgroundDisplayed = true;

    public ContentCornerBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initUI(String sectionId) {
        mRadius = GBUiUtils.INSTANCE.getRadiusForShape(getContext(), Settings.getGbsettingsSectionsShape(sectionId).toGBUIShape());
        mPaint.setColor(Settings.getGbsettingsBackgroundcolor());
        requestLayout();
        invalidate();
    }

    public void displayBackground() {
        mBackgroundDisplayed = true;
        invalidate();
    }

    public void hideBackground() {
        mBackgroundDisplayed = false;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) Math.min(mRadius, MeasureSpec.getSize(widthMeasureSpec) / 2f);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!mBackgroundDisplayed || getHeight() == 0) return;
        RectF strip = new RectF(0, 0, getWidth(), getHeight());
        Path corners = new Path();
        corners.setFillType(Path.FillType.EVEN_ODD);
        corners.addRect(strip, Path.Direction.CW);
        // The rounded outline goes past the strip's bottom so that only its top corners cut it.
        corners.addPath(new GBUIShapeInfo(true, true, false, false).createPath(new RectF(0, 0, getWidth(), getHeight() * 2f), mRadius));
        canvas.drawPath(corners, mPaint);
    }
}
