/*
 * Base frame for a widget cell. Each constructor inflates the shared cell layout into the cell
 * itself and looks up the content, border and divider views. Subclasses find their own views
 * through findViews, which runs on the first initUI call. initUI paints the content, the widget
 * background, the borders and the dividers from a parameters object, and reads right-to-left from
 * the widget settings. The shape, margin, border and divider methods then adjust those same views
 * one by one. Because initUI may change the parameters' shape type to sharp, run it before
 * applyWidgetBackgroundShape or applyContentBackgroundShape read that shape.
 */
package com.obvizo.v2.core.widgets.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.obvizo.gbuikit.drawing.helpers.GBUIBackgroundDrawHelper;
import com.obvizo.gbuikit.styles.GBUIShape;
import com.obvizo.gbuikit.utils.GBUiUtils;
import com.obvizo.v2.R;
import com.obvizo.v2.core.common.viewgroups.GBFrameLayout;
import com.obvizo.v2.core.common.views.shadow.v2.AbsBackgroundDrawingInfo;
import com.obvizo.v2.core.common.views.shadow.v2.BackgroundDecorator;
import com.obvizo.v2.core.common.views.shadow.v2.data.BackgroundListAbstract;
import com.obvizo.v2.core.data.models.settings.GBSettingsShape;
import com.obvizo.v2.core.data.models.settings.GBUISettingsHelper;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.WidgetsSettings;

public abstract class WidgetCommonCell extends GBFrameLayout implements BackgroundDecorator {

    /**
     * Layout inflated by every constructor; it must hold every id looked up in findParentViews, or
     * the matching field stays null.
     */
    private static final int ID = R.layout.widget_common_cell;
    protected boolean mIsUnderNavbar = false;
    protected FrameLayout mWidgetContent;
    protected RelativeLayout mContent;
    protected View mLeftBorder, mTopBorder, mRightBorder, mBottomBorder;

    private View mDividerBottom, mDividerRight;
    /**
     * Guards findViews, so a cell that is set up again through initUI, as when a list reuses it,
     * looks up its own views only once.
     */
    private boolean alreadyFoundViews = false;

    public WidgetCommonCell(Context context) {
        super(context);
        // Inflating with attachToRoot true puts the layout's views under this cell, so
        // findParentViews can find them straight away.
        LayoutInflater.from(context).inflate(ID, this, true);
        findParentViews();
    }

    public WidgetCommonCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(ID, this, true);
        findParentViews();
    }


    public WidgetCommonCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(ID, this, true);
        findParentViews();
    }

    /**
     * Subclass hook for finding its own views. It runs from the first initUI rather than from the
     * constructors, so subclass field initializers have already run and cannot overwrite what it
     * assigns.
     */
    protected abstract void findViews();

    public void initUI(WidgetCommonBaseUIParameters parameters) {
        if (!alreadyFoundViews) {
            findViews();
            alreadyFoundViews = true;
        }

        mContent.setBackgroundColor(parameters.mCellBackgroundColor);

        //Cell bg
        if (parameters.mWidgetBackgroundGradient != null &&
                parameters.mWidgetBackgroundGradient.isEnabled()) {
            // An enabled gradient wins over the solid widget colour; a null or disabled gradient
            // falls back to mWidgetBackgroundColor.
            mWidgetContent.setBackground(parameters.mWidgetBackgroundGradient.generateDrawable());
        } else {
            mWidgetContent.setBackgroundColor(parameters.mWidgetBackgroundColor);
        }

        mLeftBorder.setBackgroundColor(parameters.mBorderColor);
        mTopBorder.setBackgroundColor(parameters.mBorderColor);
        mRightBorder.setBackgroundColor(parameters.mBorderColor);
        mBottomBorder.setBackgroundColor(parameters.mBorderColor);

        mDividerBottom.setBackgroundColor(parameters.mDividerColor);
        mDividerRight.setBackgroundColor(parameters.mDividerColor);

        // When the shape is not to be interpreted, its type is set to sharp on the parameters
        // object itself. Every later reader of mBackgroundShape, such as
        // applyWidgetBackgroundShape, then sees the sharp type.
        if (parameters.mBackgroundShape != null && !parameters.mShouldInterpretShape) {
            parameters.mBackgroundShape.setType(GBUIShape.ShapeType.SHARP);
        }

        //Rtl
        setIsRtl(
                WidgetsSettings.getGbsettingsWidgetsIsrtl(
                        parameters.mWidgetId
                )
        );
    }


    public void applyWidgetBackgroundShape(WidgetCommonBaseUIParameters parameters) {
        manageWidgetCorners(parameters.mBackgroundShape, true, true, true, true);
    }

    public void applyContentBackgroundShape(WidgetCommonBaseUIParameters parameters) {
        manageContentCorners(parameters.mBackgroundShape, true, true, true, true);
    }

    /**
     * Clipping to the outline makes children follow the shape too. The flags are sides: a corner
     * takes the shape when both of its sides do.
     */
    public void manageWidgetCorners(GBSettingsShape shape, boolean left, boolean top, boolean right, boolean bottom) {
        mWidgetContent.setClipToOutline(true);
        mWidgetContent.setOutlineProvider(
                GBUiUtils.INSTANCE.createShapeOutlineProvider(
                        getContext(),
                        GBUISettingsHelper.INSTANCE.buildGBUIShape(shape),
                        left,
                        top,
                        right,
                        bottom
                )
        );
    }

    /**
     * Works like manageWidgetCorners, but clips the cell content view instead of the widget
     * content.
     */
    public void manageContentCorners(GBSettingsShape shape, boolean left, boolean top, boolean right, boolean bottom) {
        mContent.setClipToOutline(true);
        mContent.setOutlineProvider(
                GBUiUtils.INSTANCE.createShapeOutlineProvider(
                        getContext(),
                        GBUISettingsHelper.INSTANCE.buildGBUIShape(shape),
                        left,
                        top,
                        right,
                        bottom
                )
        );
    }

    /**
     * Padding on the widget content insets its children within its own background.
     */
    public void setWidgetPadding(int left, int top, int right, int bottom) {
        mWidgetContent.setPadding(left, top, right, bottom);
    }

    /**
     * The margins are laid down as the cell's own padding, not as layout margins, so the gap stays
     * inside the cell's bounds and needs no margin params from the parent.
     */
    public void setWidgetMargins(int left, int top, int right, int bottom) {
        setPadding(left, top, right, bottom);
    }

    /**
     * The widget's margins as the cell's own margins: the side ones when horizontal is set, the
     * top and bottom ones when asked.
     */
    public void applyMargins(WidgetCommonBaseUIParameters parameters, boolean horizontal, boolean top, boolean bottom) {
        // With horizontal true, top false, bottom true and margins 8, 4, 8, 12, the cell padding
        // becomes 8, 0, 8, 12.
        setWidgetMargins(horizontal ? parameters.mMarginLeft : 0,
                top ? parameters.mMarginTop : 0,
                horizontal ? parameters.mMarginRight : 0,
                bottom ? parameters.mMarginBottom : 0);
    }

    //BORDERS

    public void showBorders(boolean left, boolean top, boolean right, boolean bottom) {
        // INVISIBLE keeps each hidden border's space in the layout, unlike hideSideBorders, which
        // uses GONE and frees it.
        mLeftBorder.setVisibility(left ? VISIBLE : INVISIBLE);
        mTopBorder.setVisibility(top ? VISIBLE : INVISIBLE);
        mRightBorder.setVisibility(right ? VISIBLE : INVISIBLE);
        mBottomBorder.setVisibility(bottom ? VISIBLE : INVISIBLE);
    }

    public void hideSideBorders() {
        mLeftBorder.setVisibility(GONE);
        mRightBorder.setVisibility(GONE);
    }

    //DIVIDERS

    public void showBottomDivider(boolean bottomDivider) {
        // Dividers use GONE, so a hidden divider takes no room.
        mDividerBottom.setVisibility(bottomDivider ? VISIBLE : GONE);
    }

    public void showRightDivider(boolean rightDivider) {
        mDividerRight.setVisibility(rightDivider ? VISIBLE : GONE);
    }

    /**
     * Called from each constructor right after inflation, so these fields are set before any
     * public method can run.
     */
    private void findParentViews() {
        mWidgetContent = findViewById(R.id.widget_content);
        mContent = findViewById(R.id.cell_content);
        mLeftBorder = findViewById(R.id.border_left);
        mTopBorder = findViewById(R.id.border_top);
        mRightBorder = findViewById(R.id.border_right);
        mBottomBorder = findViewById(R.id.border_bottom);
        mDividerBottom = findViewById(R.id.cell_bottom_divider);
        mDividerRight = findViewById(R.id.cell_right_divider);
    }

    public FrameLayout getWidgetContent() {
        return mWidgetContent;
    }

    public RelativeLayout getContent() {
        return mContent;
    }

    /**
     * The divider's layout params must be MarginLayoutParams, or the cast throws. setLayoutParams
     * is called again so that the changed margins request a new layout.
     */
    public void applyBottomDividerHorizontalMargins(int leftMargin, int rightMargin) {
        ViewGroup.MarginLayoutParams dividerBottomParams =
                (ViewGroup.MarginLayoutParams) mDividerBottom.getLayoutParams();
        dividerBottomParams.leftMargin = leftMargin;
        dividerBottomParams.rightMargin = rightMargin;
        mDividerBottom.setLayoutParams(dividerBottomParams);
    }

    //BACKGROUND AS SHADOW

    private GBUIBackgroundDrawHelper mVirtualShadow;
    private BackgroundListAbstract<AbsBackgroundDrawingInfo> mBackgroundListInfo;

    /**
     * The helper and the list info are only held here and returned by the getters; nothing in this
     * class draws with them.
     */
    @Override
    public void setGlobalBackgroundHelper(GBUIBackgroundDrawHelper helper) {
        mVirtualShadow = helper;
    }

    @Override
    public GBUIBackgroundDrawHelper getGlobalBackgroundHelper() {
        return mVirtualShadow;
    }

    @Override
    public void setGlobalBackgroundListInfo(BackgroundListAbstract listData) {
        mBackgroundListInfo = listData;
    }

    @Override
    public BackgroundListAbstract getGlobalBackgroundListInfo() {
        return mBackgroundListInfo;
    }
}
