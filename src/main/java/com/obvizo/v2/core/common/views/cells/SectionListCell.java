package com.obvizo.v2.core.common.views.cells;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obvizo.v2.R;
import com.obvizo.v2.core.common.views.CommonListSlideshowCell;
import com.obvizo.v2.core.common.views.GBImageView;

/**
 * A cell of a list section (videos, users), drawn by the layout of its template: a picture or a
 * slideshow, a title and a line of infos (ids cell_image, cell_slideshow, cell_title,
 * cell_infos; a layout holds the ones it shows).
 */
public class SectionListCell extends FrameLayout {

    private final GBImageView mImageView;
    private final CommonListSlideshowCell mSlideshowView;
    private final TextView mTitleView;
    private final TextView mInfosView;

    public SectionListCell(Context context, int layoutId) {
        super(context);
        LayoutInflater.from(context).inflate(layoutId, this, true);
        mImageView = findViewById(R.id.cell_image);
        mSlideshowView = findViewById(R.id.cell_slideshow);
        mTitleView = findViewById(R.id.cell_title);
        mInfosView = findViewById(R.id.cell_infos);
    }

    public GBImageView getImageView() {
        return mImageView;
    }

    public CommonListSlideshowCell getSlideshowView() {
        return mSlideshowView;
    }

    public TextView getTitleView() {
        return mTitleView;
    }

    public TextView getInfosView() {
        return mInfosView;
    }
}
