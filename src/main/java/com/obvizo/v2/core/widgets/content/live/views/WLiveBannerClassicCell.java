package com.obvizo.v2.core.widgets.content.live.views;

import android.content.Context;
import android.view.LayoutInflater;

import com.obvizo.v2.R;
import com.obvizo.v2.core.common.views.GBImageView;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.common.views.WidgetCommonCell;

/**
 * Classic live banner cell: the song image beside the live title, the infos line and the
 * "duration" line. The indicator fills them as the live is on or off air.
 */
public class WLiveBannerClassicCell extends WidgetCommonCell {

    private final static int ID = R.layout.widget_live_banner_classic_cell;

    public GBTextView   mTitle;
    public GBTextView   mSubtitle;
    public GBTextView   mDuration;
    public GBImageView  mImage;

    public WLiveBannerClassicCell(Context context) {
        super(context);

        LayoutInflater.from(context).inflate(ID, mContent, true);
    }

    @Override
    protected void findViews() {
        mTitle = findViewById(R.id.cell_title);
        mSubtitle = findViewById(R.id.cell_subtitle);
        mDuration = findViewById(R.id.cell_duration);
        mImage = findViewById(R.id.cell_image);
    }

    public void initUI(UIParameters params) {
        super.initUI(params);

        mTitle.setGBSettingsFont(params.mTitleFont);
        mSubtitle.setGBSettingsFont(params.mSubtitleFont);
        mDuration.setGBSettingsFont(params.mTextFont);
    }

    /**
     * Parameters of the live banners: the widget's, plus the image shown while waiting for the
     * song image and the background shown off air (both URLs).
     */
    public static class UIParameters extends WidgetCommonBaseUIParameters {

        public String mLiveDefaultThumb;
        public String mLiveOffBackgroundImage;

        @Override
        public UIParameters generateWidgetParameters(String sectionId, String widgetId) {
            super.generateWidgetParameters(sectionId, widgetId);
            mLiveDefaultThumb = WidgetsSettings.getGbsettingsWidgetsLivedefaultthumbImageurl(widgetId);
            mLiveOffBackgroundImage = WidgetsSettings.getGbsettingsWidgetsLiveoffBackgroundImageurl(widgetId);
            return this;
        }
    }
}
