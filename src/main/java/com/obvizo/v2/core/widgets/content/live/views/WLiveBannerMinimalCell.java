package com.obvizo.v2.core.widgets.content.live.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.obvizo.v2.R;
import com.obvizo.v2.core.common.views.GBImageView;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.widgets.common.views.WidgetCommonCell;

/**
 * Minimal live banner cell: the image doubles as the background, under the header title, the
 * song image, the live title and the infos line.
 */
public class WLiveBannerMinimalCell extends WidgetCommonCell {

    private final static int ID = R.layout.widget_live_banner_minimal_cell;

    public GBTextView   mHeader;
    public GBTextView   mTitle;
    public GBTextView   mSubtitle;
    public GBImageView  mImage;
    public ImageView    mBackground;

    public WLiveBannerMinimalCell(Context context) {
        super(context);

        LayoutInflater.from(context).inflate(ID, mContent, true);
    }

    @Override
    protected void findViews() {
        mHeader = findViewById(R.id.cell_header);
        mTitle = findViewById(R.id.cell_title);
        mSubtitle = findViewById(R.id.cell_subtitle);
        mImage = findViewById(R.id.cell_image);
        mBackground = findViewById(R.id.cell_background);
    }

    public void initUI(UIParameters params) {
        super.initUI(params);

        mTitle.setGBSettingsFont(params.mTitleFont);
        mSubtitle.setGBSettingsFont(params.mSubtitleFont);
    }

    /**
     * The same parameters as the classic live banner.
     */
    public static class UIParameters extends WLiveBannerClassicCell.UIParameters {
    }
}
