/*
 * The view tree is this view, then a container padded by the widget paddings, then the cell
 * background view with cellContent stacked over it. The widget background is not a view. A draw
 * helper holds its colour, shape and border and paints it in dispatchDraw, inside this view's
 * padding, before the children. initUI stores the parameters, sets both colours and the direction,
 * then runs the shape, border and shadow hooks in that order. The shared background helper and
 * list are only stored, for the BackgroundDecorator interface.
 */
package com.obvizo.v2.core.widgets.common.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.obvizo.gbuikit.drawing.helpers.GBUIBackgroundDrawHelper;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.viewgroups.GBFrameLayout;
import com.obvizo.v2.core.common.views.background.GBBackgroundViewV2;
import com.obvizo.v2.core.common.views.background.data.GBBackgroundShapeInfo;
import com.obvizo.v2.core.common.views.background.data.GBBorderInfo;
import com.obvizo.v2.core.common.views.shadow.v2.AbsBackgroundDrawingInfo;
import com.obvizo.v2.core.common.views.shadow.v2.BackgroundDecorator;
import com.obvizo.v2.core.common.views.shadow.v2.data.BackgroundListAbstract;
import com.obvizo.v2.core.data.models.settings.GBSettingsBackground;
import com.obvizo.v2.core.data.models.settings.GBSettingsBorder;
import com.obvizo.v2.core.data.models.settings.GBSettingsShadow;
import com.obvizo.v2.core.data.models.settings.GBSettingsShape;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;

/**
 * Base cell of the Grenadine widgets. Inside the widget margins (this view's padding) it paints
 * the widget background, shape and border; inside the widget paddings, the cell background view
 * (cell colour, shape, border, shadow) lies under cellContent, where subclasses put their views.
 * Subclasses find their views in findViews, at the first initUI, and shape, border and shadow
 * their cell in the apply hooks that initUI runs last.
 */
public abstract class WidgetGrenadineCommonCell<T extends WidgetCommonBaseUIParameters> extends GBFrameLayout implements BackgroundDecorator {

    /**
     * Holds the widget background's colour, shape and border; dispatchDraw paints it.
     */
    private final GBUIBackgroundDrawHelper mWidgetBackground = new GBUIBackgroundDrawHelper();
    /**
     * Its padding is the widget paddings; it wraps its content, so the cell's height follows
     * cellContent plus both paddings.
     */
    private final FrameLayout mWidgetContainer;
    private final GBBackgroundViewV2 mCellBackgroundView;
    private final GBFrameLayout mCellContent;
    private final RectF mWidgetBounds = new RectF();
    /**
     * Passed to the helper on each draw; starts as a default instance, so a draw before
     * manageWidgetShape still has an info to pass.
     */
    private GBBackgroundShapeInfo mWidgetShapeInfo = new GBBackgroundShapeInfo();
    /**
     * Lets findViews run only once even when initUI is called again on a rebound cell.
     */
    private boolean mViewsFound = false;
    /**
     * Parameters from the last initUI; null before the first.
     */
    private T mUiParameters;

    private GBUIBackgroundDrawHelper mGlobalBackgroundHelper;
    private BackgroundListAbstract<? extends AbsBackgroundDrawingInfo> mGlobalBackgroundListInfo;

    public WidgetGrenadineCommonCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Clears the flag that lets a ViewGroup skip its own draw pass, so the widget background
        // painting runs.
        setWillNotDraw(false);
        // Shadows are drawn past the cell bounds.
        setClipChildren(false);
        // The padding is the widget margins, so children may also draw into the margins.
        setClipToPadding(false);

        mWidgetContainer = new FrameLayout(context);
        mWidgetContainer.setClipChildren(false);
        mWidgetContainer.setClipToPadding(false);
        addView(mWidgetContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mCellBackgroundView = new GBBackgroundViewV2(context);
        // Added first and matching the container, inside its padding, so it lies under the content
        // added next.
        mWidgetContainer.addView(mCellBackgroundView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mCellContent = new GBFrameLayout(context);
        // Added second, so it draws over the cell background.
        mWidgetContainer.addView(mCellContent, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Called once, at the first initUI, before any apply hook, so the hooks can use the found
     * views.
     */
    protected abstract void findViews();

    /**
     * Run by every initUI, before applyBorder and applyShadow.
     */
    protected abstract void applyShape();

    protected abstract void applyBorder();

    protected abstract void applyShadow();

    public void initUI(T uiParameters) {
        if (!mViewsFound) {
            findViews();
            mViewsFound = true;
        }
        // Stored before the hooks run, so they can read getUiParameters.
        mUiParameters = uiParameters;

        // Overrides any background set earlier through setSettingsBackground, on every initUI.
        setBgColor(uiParameters.mWidgetBackgroundColor);
        mCellBackgroundView.setBgColor(uiParameters.mCellBackgroundColor);
        setIsRtl(uiParameters.mIsRtl);

        applyShape();
        applyBorder();
        applyShadow();
        invalidate();
    }

    public T getUiParameters() {
        return mUiParameters;
    }

    public ViewGroup getCellContent() {
        return mCellContent;
    }

    public GBBackgroundViewV2 getCellBackgroundView() {
        return mCellBackgroundView;
    }

    // WIDGET

    /**
     * The margins are this view's padding, outside the widget background.
     */
    public void setWidgetMargins(int left, int top, int right, int bottom) {
        setPadding(left, top, right, bottom);
    }

    /**
     * Inside the widget background, around the cell.
     */
    public void setWidgetPaddings(int left, int top, int right, int bottom) {
        mWidgetContainer.setPadding(left, top, right, bottom);
    }

    /**
     * The widget background colour; replaces any settings background.
     */
    public void setBgColor(int color) {
        mWidgetBackground.setBgColor(color);
        invalidate();
    }

    /**
     * The widget background from the settings (colour and opacity); none leaves it transparent.
     */
    public void setSettingsBackground(GBSettingsBackground background) {
        setBgColor(background == null ? Color.TRANSPARENT : UiUtils.addOpacity(background.getColor(), background.getOpacity()));
    }

    public void manageWidgetShape(GBSettingsShape shape, GBBackgroundShapeInfo shapeInfo) {
        // shape must be non-null; it is converted to the helper's own shape type.
        mWidgetBackground.setShape(shape.toGBUIShape());
        // Kept for dispatchDraw, which passes it with each draw.
        mWidgetShapeInfo = shapeInfo;
        invalidate();
    }

    /**
     * The border size is in dp; only the sides the info names get it.
     */
    public void manageWidgetBorder(GBSettingsBorder border, GBBorderInfo borderInfo) {
        // border and borderInfo must be non-null; both are dereferenced.
        mWidgetBackground.setBorderColor(border.getColor());
        mWidgetBackground.setBorderSize(UiUtils.convertDpToPixel(border.getSize()));
        mWidgetBackground.setBorderSides(borderInfo.getLeft(), borderInfo.getTop(), borderInfo.getRight(), borderInfo.getBottom());
        invalidate();
    }

    // CELL

    public void manageCellShape(GBSettingsShape shape, GBBackgroundShapeInfo shapeInfo) {
        // Unlike the widget methods, the cell methods do not invalidate this view; the cell
        // background view holds the state.
        mCellBackgroundView.setSettingsShape(shape);
        mCellBackgroundView.setShapeInfo(shapeInfo);
    }

    public void manageCellBorder(GBSettingsBorder border, GBBorderInfo borderInfo) {
        mCellBackgroundView.setBorderColor(border.getColor());
        // dp converted to pixels, as for the widget border.
        mCellBackgroundView.setBorderSize(UiUtils.convertDpToPixel(border.getSize()));
        mCellBackgroundView.setBorderSides(borderInfo.getLeft(), borderInfo.getTop(), borderInfo.getRight(), borderInfo.getBottom());
    }

    public void manageCellShadow(GBSettingsShadow shadow, GBSettingsShape shape) {
        mCellBackgroundView.setSettingsShadow(shadow, shape);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The area inside the widget margins, e.g. a 400×300 view with 16 px padding on every side
        // gives (16, 16, 384, 284).
        mWidgetBounds.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        // Painted before the children, so the container and the cell draw over the widget
        // background.
        mWidgetBackground.drawIn(canvas, getContext(), mWidgetBounds, mWidgetShapeInfo);
        super.dispatchDraw(canvas);
    }

    // BACKGROUND SHARED BY THE WIDGET'S CELLS

    @Override
    public GBUIBackgroundDrawHelper getGlobalBackgroundHelper() {
        // Only stored here; this class does not draw with it.
        return mGlobalBackgroundHelper;
    }

    @Override
    public void setGlobalBackgroundHelper(GBUIBackgroundDrawHelper helper) {
        mGlobalBackgroundHelper = helper;
    }

    @Override
    public BackgroundListAbstract<? extends AbsBackgroundDrawingInfo> getGlobalBackgroundListInfo() {
        return mGlobalBackgroundListInfo;
    }

    @Override
    public void setGlobalBackgroundListInfo(BackgroundListAbstract<? extends AbsBackgroundDrawingInfo> listInfo) {
        mGlobalBackgroundListInfo = listInfo;
    }
}
