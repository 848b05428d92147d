package com.obvizo.v2.core.common.views.cells.universal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.v2.core.common.cell_parameters.UniversalWidgetUIParameters;
import com.obvizo.v2.core.common.viewgroups.GBConstraintLayout;
import com.obvizo.v2.core.common.viewgroups.GBFrameLayout;
import com.obvizo.v2.core.common.views.background.data.GBBackgroundShapeInfo;
import com.obvizo.v2.core.data.models.settings.GBSettingsShadow;
import com.obvizo.v2.core.data.models.settings.GBSettingsShape;

/**
 * Base of the universal cells: a frame whose padding is the root padding of the widget's cells,
 * holding cellContent (a constraint layout), where subclasses inflate their layout. Subclasses find their views in
 * findViews, at the first initUI, and put the thumbnail shape and shadow on their own views.
 */
public abstract class UniversalCell<T extends UniversalWidgetUIParameters> extends GBFrameLayout {

    private final GBConstraintLayout mCellContent;
    private boolean mViewsFound = false;
    private T mUiParameters;

    public UniversalCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mCellContent = new GBConstraintLayout(context);
        addView(mCellContent, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // A row takes the width of its list; subclasses and the horizontal helper size the cell
        // otherwise from their constructors on.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    protected abstract void findViews();

    public void initUI(T uiParameters) {
        if (!mViewsFound) {
            findViews();
            mViewsFound = true;
        }
        mUiParameters = uiParameters;

        setIsRtl(uiParameters.mIsRtl);
        setPadding(uiParameters.rootPadding.getPaddingLeft(), uiParameters.rootPadding.getPaddingTop(),
                uiParameters.rootPadding.getPaddingRight(), uiParameters.rootPadding.getPaddingBottom());
        mCellContent.setPadding(uiParameters.contentPadding, uiParameters.contentPadding,
                uiParameters.contentPadding, uiParameters.contentPadding);
        setBackgroundColor(uiParameters.mCellBackgroundColor);

        if (uiParameters.getShapeOnThumbnail()) {
            manageThumbnailShape(uiParameters.mThumbnailShape, new GBBackgroundShapeInfo());
        }
        manageThumbnailShadow(uiParameters.mShadow, uiParameters.mThumbnailShape);
    }

    public T getUiParameters() {
        return mUiParameters;
    }

    public GBConstraintLayout getCellContent() {
        return mCellContent;
    }

    /**
     * Whether the children are clipped, from the highest view down to the deepest one.
     */
    public void setShouldClipOnChild(boolean clip) {
        View view = getDeepestViewForClipping();
        while (view != null) {
            if (view instanceof ViewGroup) {
                ((ViewGroup) view).setClipChildren(clip);
                ((ViewGroup) view).setClipToPadding(clip);
            }
            if (view == getHighestViewForClipping() || !(view.getParent() instanceof View)) {
                break;
            }
            view = (View) view.getParent();
        }
    }

    /** The thumbnail of the cell takes the shape: nothing here, subclasses put it on their views. */
    protected void manageThumbnailShape(GBSettingsShape shape, GBBackgroundShapeInfo shapeInfo) {
    }

    protected void manageThumbnailShadow(GBSettingsShadow shadow, GBSettingsShape shape) {
    }

    protected View getDeepestViewForClipping() {
        return mCellContent;
    }

    protected View getHighestViewForClipping() {
        return this;
    }

    /** The view a separator under the cell lines up with; none by default. */
    protected View getSeparatorAnchor() {
        return null;
    }
}
