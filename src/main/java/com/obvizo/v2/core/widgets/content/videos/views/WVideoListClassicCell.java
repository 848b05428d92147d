/*
 * Builds a classic list cell whose title and subtitle share a budget of four lines. The
 * constructors inflate the layout and bind views; initUI styles the texts, sizes the thumbnail by
 * format and picks the duration view. initUI and attachment also register the cell as a pre-draw
 * listener. After setDataChanged, the next onPreDraw sets the subtitle's max lines from the
 * title's current line count, then clears the flag. The listener is removed on detach.
 */
package com.obvizo.v2.core.widgets.content.videos.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.obvizo.v2.R;
import com.obvizo.v2.core.common.utils.ui.GutterType;
import com.obvizo.v2.core.common.utils.ui.UiUtilsExtKt;
import com.obvizo.v2.core.common.views.GBImageView;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.common.views.ItemTitleView;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.common.views.WidgetCommonCell;

public class WVideoListClassicCell extends WidgetCommonCell
        implements ViewTreeObserver.OnPreDrawListener
{

    /**
     * Layout resource inflated into mContent by every constructor.
     */
    private static final int ID = R.layout.widget_video_list_classic_cell;
    /**
     * Set by setDataChanged and cleared by onPreDraw after one recomputation, so the subtitle
     * limit is recomputed once per change rather than on every frame.
     */
    private boolean isDataChanged = false;

    public ItemTitleView mItemTitleView;
    public GBTextView mSubtitle;
    public TextView mDuration;
    public GBImageView mImage;

    public WVideoListClassicCell(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(ID, mContent, true);
        // Binding right after inflation means the fields are ready before initUI or onPreDraw read
        // them.
        findViews();
    }

    public WVideoListClassicCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(ID, mContent, true);
        findViews();
    }

    public WVideoListClassicCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(ID, mContent, true);
        findViews();
    }

    @Override
    protected void findViews() {
        mItemTitleView = (ItemTitleView) findViewById(R.id.cell_title);
        mSubtitle = (GBTextView) findViewById(R.id.cell_subtitle);
        mImage = (GBImageView) findViewById(R.id.cell_image);
    }

    @Override
    public void initUI(WidgetCommonBaseUIParameters widgetParams) {
        super.initUI(widgetParams);

        int padding = UiUtilsExtKt.getDynamicGutter(widgetParams.mCommonGutter, GutterType.NORMAL, true);
        // The same gutter pads all four sides of the content.
        mContent.setPadding(padding, padding, padding, padding);

        mItemTitleView.initWidgetUI(widgetParams.mWidgetId);
        mItemTitleView.getTitleView().setMaxLines(3);
        mItemTitleView.getTitleView().setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
        mItemTitleView.getTitleView().setEllipsize(TextUtils.TruncateAt.END);
        // TextView.setTextSize(float) takes scaled pixels, so this is 20sp.
        mItemTitleView.getTitleView().setTextSize(20);
        mItemTitleView.getTitleView().setTypeface(Typeface.DEFAULT_BOLD);
        mItemTitleView.getTitleView().setGBSettingsFont(widgetParams.mTitleFont);
        mSubtitle.setGBSettingsFont(widgetParams.mSubtitleFont);

        mImage.setGBSettingsShape(WidgetsSettings.getGbsettingsWidgetsShapeWithFallback(widgetParams.mWidgetId));

        ViewGroup.LayoutParams imageLayoutParams = mImage.getLayoutParams();

        if (widgetParams.mShowThumb)
        {
            mImage.setVisibility(View.VISIBLE);
            Resources resources = getResources();

            // SQUARE and RATIO_43 both get the square dimension on both sides, WIDE gets the
            // rectangle width and height, and any other format keeps the size from the layout.
            switch (widgetParams.mThumbFormat) {
                case SQUARE:
                case RATIO_43:
                {
                    imageLayoutParams.width = resources.getDimensionPixelSize(R.dimen.widget_article_classic_icon_square_size);
                    imageLayoutParams.height = resources.getDimensionPixelSize(R.dimen.widget_article_classic_icon_square_size);
                    break;
                }
                case WIDE:
                {
                    imageLayoutParams.width = resources.getDimensionPixelSize(R.dimen.widget_article_classic_icon_rectangle_w);
                    imageLayoutParams.height = resources.getDimensionPixelSize(R.dimen.widget_article_classic_icon_rectangle_h);
                    break;
                }
                default:
                    break;
            }
            mImage.setLayoutParams(imageLayoutParams);

            // Duration view depends on whether the thumbnail is shown
            mDuration = (TextView) findViewById(R.id.cell_duration_bottom);
        } else {
            // Without a thumbnail the duration goes to the standalone view; either way mDuration
            // is null until initUI runs.
            mDuration = (TextView) findViewById(R.id.cell_duration_no_thumb);
        }

        // Removing before adding keeps repeated initUI calls from registering this cell more than
        // once on the title's observer.
        ViewTreeObserver titleObserver = mItemTitleView.getTitleView().getViewTreeObserver();
        titleObserver.removeOnPreDrawListener(this);
        titleObserver.addOnPreDrawListener(this);

    }

    /**
     * The texts changed: the next pre-draw gives the subtitle the lines the title leaves.
     */
    public void setDataChanged() {
        isDataChanged = true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // On attach the listener is dropped from the title's observer and registered on the cell's
        // own; removing first avoids duplicates when the cell is re-attached.
        mItemTitleView.getTitleView().getViewTreeObserver().removeOnPreDrawListener(this);
        getViewTreeObserver().removeOnPreDrawListener(this);
        getViewTreeObserver().addOnPreDrawListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregisters so a detached cell no longer gets pre-draw callbacks.
        getViewTreeObserver().removeOnPreDrawListener(this);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onPreDraw()
    {
        // The null checks cover a pre-draw before the views are bound; with the flag false,
        // nothing changes.
        if (isDataChanged && mItemTitleView != null && mSubtitle != null)
        {
            // subtitle gets the lines left over by the title, at least one
            int lineCount = 4 - mItemTitleView.getTitleView().getLineCount();

            if (lineCount <= 0)
            {
                lineCount = 1;
            }

            // The limit is changed only when it differs, which avoids extra layout and redraw work
            // on an unchanged count.
            if (lineCount != mSubtitle.getMaxLines())
            {
                mSubtitle.setMaxLines(lineCount);
                mSubtitle.invalidate();
            }

            isDataChanged = false;
        }

        // The draw is never cancelled, even in the pass that just changed the subtitle's line
        // limit.
        return true;
    }

    public static class WVideoListClassicCellUIParameters extends WidgetCommonBaseUIParameters
    {
        public int      mHeaderBackgroundColor;

        @Override
        public WVideoListClassicCellUIParameters generateWidgetParameters(String screenid, String widgetId) {
            super.generateWidgetParameters(screenid, widgetId);

            // The header background color is read from widget settings by widgetId after the base
            // parameters are filled, and the same instance is returned so calls can be chained.
            mHeaderBackgroundColor = WidgetsSettings.getGbsettingsWidgetsHeaderBackgroundcolor(widgetId);

            return this;
        }
    }
}
