package com.obvizo.v2.core.widgets.content.photos.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.obvizo.v2.R;
import com.obvizo.v2.core.common.views.GBImageView;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.common.views.WidgetCommonCell;
import com.obvizo.v2.data.SettingsConstants;

/**
 * One photo of the classic photo banner: the image alone, as high as the banner and of a fixed
 * width.
 */
public class WPhotoBannerClassicCell extends WidgetCommonCell {

    private final static int ID = R.layout.widget_photo_banner_classic_cell;

    private GBImageView mImage;

    public WPhotoBannerClassicCell(Context context) {
        super(context);

        LayoutInflater.from(context).inflate(ID, mContent, true);
    }

    @Override
    protected void findViews() {
        mImage = findViewById(R.id.cell_image);
    }

    @Override
    public void initUI(WidgetCommonBaseUIParameters params) {
        super.initUI(params);

        // The cell is as high as the banner, and the content and the frame around it too.
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        for (View view = mContent; view != this; view = (View) view.getParent()) {
            view.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        FrameLayout.LayoutParams contentParams = (FrameLayout.LayoutParams) mContent.getLayoutParams();
        contentParams.width = getResources().getDimensionPixelSize(R.dimen.widget_photo_banner_classic_image_w);
        mContent.setLayoutParams(contentParams);

        mImage.setGBSettingsShapeWithRules(params, SettingsConstants.ContentPosition.BOTTOM_OF_IMAGE);
    }

    public GBImageView getViewImage() {
        return mImage;
    }

    /**
     * Parameters of the classic photo banner: the widget's banner parameters.
     */
    public static class WidgetPhotoBannerClassicCellUIParams extends WidgetCommonBaseUIParameters {
    }
}
