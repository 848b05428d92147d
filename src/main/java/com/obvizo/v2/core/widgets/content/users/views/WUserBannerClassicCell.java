package com.obvizo.v2.core.widgets.content.users.views;

import android.content.Context;
import android.view.LayoutInflater;

import com.obvizo.gbuikit.styles.GBUIShape;
import com.obvizo.v2.R;
import com.obvizo.v2.core.common.views.GBImageView;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.data.models.settings.GBSettingsShape;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.common.views.WidgetCommonCell;

/**
 * User card of a banner: the photo above the name, the infos line and the distance.
 */
public class WUserBannerClassicCell extends WidgetCommonCell {

    private final static int ID = R.layout.widget_user_banner_classic_cell;

    /** thumbFormat of initUI: round photos. */
    public final static int THUMB_FORMAT_ROUNDED = 0;

    public GBTextView   mTitle;
    public GBTextView   mSubtitle;
    public GBTextView   mDistance;
    public GBImageView  mImage;

    public WUserBannerClassicCell(Context context) {
        super(context);

        LayoutInflater.from(context).inflate(ID, mContent, true);
    }

    @Override
    protected void findViews() {
        mTitle = findViewById(R.id.cell_title);
        mSubtitle = findViewById(R.id.cell_subtitle);
        mDistance = findViewById(R.id.cell_distance);
        mImage = findViewById(R.id.cell_image);
    }

    /**
     * thumbFormat 0 gives round photos (the rounded banner); any other keeps the widget's shape.
     */
    public void initUI(WUsersBannerClassicCellUIParameters params, int thumbFormat) {
        super.initUI(params);

        mTitle.setGBSettingsFont(params.mTitleFont);
        mSubtitle.setGBSettingsFont(params.mSubtitleFont);
        mDistance.setGBSettingsFont(params.mSubtitleFont);

        GBSettingsShape shape = params.mThumbShape;
        if (thumbFormat == THUMB_FORMAT_ROUNDED) {
            shape = new GBSettingsShape();
            shape.setType(GBUIShape.ShapeType.ROUND);
        }
        mImage.setGBSettingsShape(shape);
        mImage.setClipToOutline(true);
    }

    /**
     * Parameters of the user banner cards: the widget's.
     */
    public static class WUsersBannerClassicCellUIParameters extends WidgetCommonBaseUIParameters {
    }
}
