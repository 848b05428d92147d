/*
 * Fills a UI parameter set for one widget from that widget's settings. This covers fonts, colors
 * with opacity applied, thumb options, separators, margins, shape, shadow and the global gutter.
 * generateWidgetParameters does the work and returns this for chaining. The banner variant runs it
 * and then zeroes the widget background color. generateParameters is overridden to only return
 * null, so the section-level calls before each fill change no field.
 */
package com.obvizo.v2.core.widgets;

import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.models.GBMargin;
import com.obvizo.v2.core.data.models.settings.GBSettingsFont;
import com.obvizo.v2.core.data.models.settings.GBSettingsGradient;
import com.obvizo.v2.data.Settings;

public class WidgetCommonBaseUIParameters extends CommonListCellBaseUIParameters {
    public int mWidgetBackgroundColor;
    public GBSettingsGradient mWidgetBackgroundGradient;
    public boolean mOpenExternal;
    public boolean mShouldInterpretShape;
    public String mTextContentType;
    public String mInfosContentType;

    public String mWidgetId;
    public GBSettingsFont mTextsFont;

    public WidgetCommonBaseUIParameters generateWidgetParameters(String sectionId, String widgetId) {
        // Calls the override at the end of this class, which returns null; the result is ignored.
        generateParameters(sectionId);
        this.mSectionId = sectionId;
        this.mWidgetId = widgetId;

        //Recover widget's settings
        mShowInfos = WidgetsSettings.getGbsettingsWidgetsShowinfos(mWidgetId);
        mShowThumb = WidgetsSettings.getGbsettingsWidgetsShowthumb(mWidgetId);
        mCellBackgroundColor = WidgetsSettings.getGbsettingsWidgetsCellbackgroundcolor(mWidgetId);
        float bgColorOpacity = WidgetsSettings.getGbsettingsWidgetsCellbackgroundopacity(mWidgetId);
        // Replaces the raw color with the same color carrying the opacity setting. The widget
        // background color gets the same treatment below.
        mCellBackgroundColor = UiUtils.addOpacity(mCellBackgroundColor, bgColorOpacity);
        mTitleFont = WidgetsSettings.getGbsettingsWidgetsTitlefont(mWidgetId);
        mSubtitleFont = WidgetsSettings.getGbsettingsWidgetsSubtitlefont(mWidgetId);
        // mTextFont and mTextsFont are given the same font object.
        mTextFont = mTextsFont = WidgetsSettings.getGbsettingsWidgetsTextfont(mWidgetId);
        mThumbFormat = WidgetsSettings.getGbsettingsWidgetsThumbformat(mWidgetId);
        mThumbPosition = WidgetsSettings.getGbsettingsSectionsThumbposition(mWidgetId);
        mCesureOffset = WidgetsSettings.getGbsettingsWidgetsCesuresummary(mWidgetId);
        mBorderColor = WidgetsSettings.getGbsettingsWidgetsBordercolor(mWidgetId);
        mDividerType = WidgetsSettings.getGbsettingsWidgetsSeparatortype(mWidgetId);
        mDividerColor = WidgetsSettings.getGbsettingsWidgetsSeparatorcolor(mWidgetId);
        mDefaultBitmap = DataManager.instance().getSettingsBitmap(WidgetsSettings.getGbsettingsWidgetsDefaultthumbImageurl(mWidgetId));
        mDefaultThumbColor = WidgetsSettings.getGbsettingsWidgetsDefaultThumbColor(mWidgetId);
        // The default thumb color is read first, so it is available here. It becomes a color
        // bitmap when the settings lookup returns no bitmap for the URL.
        if (mDefaultBitmap == null)
            mDefaultBitmap = UiUtils.generateColorBitmap(mDefaultThumbColor);
        mWidgetBackgroundColor = WidgetsSettings.getGbsettingsWidgetsWidgetbackgroundcolor(mWidgetId);

        float widgetBgColorOpacity = WidgetsSettings.getGbsettingsWidgetsWidgetbackgroundopacity(mWidgetId);
        mWidgetBackgroundColor = UiUtils.addOpacity(mWidgetBackgroundColor, widgetBgColorOpacity);

        // These four margins feed the margin helpers and the side-border checks in
        // WidgetBaseIndicator.
        GBMargin widgetMargin = WidgetsSettings.getGbsettingsWidgetsMargin(mWidgetId, true);
        mMarginLeft = widgetMargin.getMarginLeft();
        mMarginTop = widgetMargin.getMarginTop();
        mMarginRight = widgetMargin.getMarginRight();
        mMarginBottom = widgetMargin.getMarginBottom();

        mIsRtl = WidgetsSettings.getGbsettingsWidgetsIsrtl(mWidgetId);
        mInfosContentType = WidgetsSettings.getGbsettingsWidgetsInfoContentType(mWidgetId);
        mTextContentType = WidgetsSettings.getGbsettingsWidgetsTextcontenttype(mWidgetId);

        mOpenExternal = WidgetsSettings.getGbsettingsWidgetsOpenExternal(mWidgetId);

        mWidgetBackgroundGradient =  WidgetsSettings.getGbsettingsWidgetsWidgetBackgroundcolorgradient(mWidgetId);

        // Background and thumb shapes are read from the same setting.
        mBackgroundShape = WidgetsSettings.getGbsettingsWidgetsShapeWithFallback(mWidgetId);
        mThumbShape = WidgetsSettings.getGbsettingsWidgetsShapeWithFallback(mWidgetId);
        mShadow = WidgetsSettings.getGbsettingsWidgetsShadowWithFallback(mWidgetId);
        mShouldInterpretShape = hasHorizontalMargins();

        // The gutter comes from global settings and does not depend on the widget id.
        mCommonGutter = Settings.getGbsettingsGutter();
        return this;
    }

    /**
     * generateParameters runs here and again inside generateWidgetParameters. The banner therefore
     * ends with a widget background color of 0 whatever the settings hold.
     */
    public WidgetCommonBaseUIParameters generateWidgetBannerParameters(String sectionId, String widgetId) {
        generateParameters(sectionId);
        generateWidgetParameters(sectionId, widgetId);
        mWidgetBackgroundColor = 0;
        return this;
    }

    @Override
    public CommonListCellBaseUIParameters generateParameters(String sectionId) {
        return null;
    }
}
