/*
 * Builds the lead row of an une video list by inflating its layout into the base cell's content
 * container, with its fields bound by findViews. initUI sizes the image to a 16:9 box across the
 * screen width, shapes it, and styles the title and subtitle from the widget parameters. The
 * fields are public, so callers write the title, infos, duration and image directly.
 */
package com.obvizo.v2.core.widgets.content.videos.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.obvizo.v2.R;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.GBImageView;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.common.views.ItemTitleView;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.common.views.WidgetCommonCell;
import com.obvizo.v2.data.SettingsConstants;

/**
 * Visual list cell, the first row of an "une" video list: a full-width 16:9 thumbnail with the
 * duration over it, above a large title and the infos.
 */
public class WVideoListVisualCell extends WidgetCommonCell {

    private final static int ID = R.layout.widget_video_list_visual_cell;

    public ItemTitleView    mItemTitleView;
    public GBTextView       mSubtitle;
    public TextView         mDuration;
    public GBImageView      mImage;
    public View             mContentContainer;

    public WVideoListVisualCell(Context context) {
        super(context);

        LayoutInflater.from(context).inflate(ID, mContent, true);
    }

    @Override
    protected void findViews() {
        mContentContainer = findViewById(R.id.cell_content_container);
        mItemTitleView = findViewById(R.id.cell_title);
        mSubtitle = findViewById(R.id.cell_subtitle);
        // The duration badge is the layout's bottom duration view.
        mDuration = findViewById(R.id.cell_duration_bottom);
        mImage = findViewById(R.id.cell_image);
    }

    @Override
    public void initUI(WidgetCommonBaseUIParameters params) {
        super.initUI(params);

        // The integer arithmetic truncates. For example, a width of 720 gives 720 * 9 / 16 = 405.
        // requestLayout makes the new height take effect.
        mImage.getLayoutParams().height = UiUtils.getScreenWidth(getContext()) * 9 / 16;
        mImage.requestLayout();
        // The shape is chosen from the widget parameters with the content placed below the image.
        mImage.setGBSettingsShapeWithRules(params, SettingsConstants.ContentPosition.BOTTOM_OF_IMAGE);

        mItemTitleView.initWidgetUI(params.mWidgetId);
        // The title is capped at three lines with a trailing ellipsis. It is aligned to the start
        // edge whatever the layout sets, at a base size of 22 sp before the title font is applied.
        mItemTitleView.getTitleView().setMaxLines(3);
        mItemTitleView.getTitleView().setEllipsize(TextUtils.TruncateAt.END);
        mItemTitleView.getTitleView().setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
        mItemTitleView.getTitleView().setTextSize(22);
        mItemTitleView.getTitleView().setGBSettingsFont(params.mTitleFont);
        // The infos line takes the widget's subtitle font.
        mSubtitle.setGBSettingsFont(params.mSubtitleFont);
    }

    /**
     * Parameters of the visual cell: the widget's.
     */
    public static class WVideoListVisualCellUIParameters extends WidgetCommonBaseUIParameters {
    }
}
