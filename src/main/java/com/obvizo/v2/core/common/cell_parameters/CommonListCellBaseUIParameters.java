package com.obvizo.v2.core.common.cell_parameters;

import android.graphics.Bitmap;

import com.obvizo.gbuikit.styles.GBUIShape;
import com.obvizo.v2.core.data.models.settings.GBSettingsFont;
import com.obvizo.v2.core.data.models.settings.GBSettingsShadow;
import com.obvizo.v2.core.data.models.settings.GBSettingsShape;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

/**
 * The look shared by the cells of a list, read once per section from the settings and handed to
 * every cell. Subclasses add their own values after generateParameters.
 */
public class CommonListCellBaseUIParameters {

    public String mSectionId;
    public boolean mIsRtl;
    public boolean mShowInfos = true;
    public boolean mShowThumb = true;

    public GBSettingsFont mTitleFont = new GBSettingsFont();
    public GBSettingsFont mSubtitleFont = new GBSettingsFont();
    public GBSettingsFont mTextFont = new GBSettingsFont();
    public int mCesureOffset;

    public int mCellBackgroundColor;
    public int mBorderColor;
    public int mBorderSize;
    public SettingsConstants.SeparatorType mDividerType = SettingsConstants.SeparatorType.PLAIN;
    public int mDividerColor;

    public SettingsConstants.ThumbFormat mThumbFormat = SettingsConstants.ThumbFormat.WIDE;
    public SettingsConstants.ThumbPosition mThumbPosition = SettingsConstants.ThumbPosition.LEFT;
    public int mDefaultThumbColor;
    public Bitmap mDefaultBitmap;

    /** Margins of the cells, in pixels. */
    public int mMarginLeft, mMarginTop, mMarginRight, mMarginBottom;
    /** The settings gutter, in dp. */
    public int mCommonGutter;

    public GBSettingsShape mBackgroundShape = new GBSettingsShape();
    public GBSettingsShape mThumbShape = new GBSettingsShape();
    public GBSettingsShadow mShadow = new GBSettingsShadow();

    /**
     * Reads the app-wide values for the section: direction, gutter, separator, shape and shadow.
     * Returns this so that it can be chained.
     */
    public CommonListCellBaseUIParameters generateParameters(String sectionId) {
        mSectionId = sectionId;
        mIsRtl = Settings.getGbsettingsIsrtl();
        mCommonGutter = Settings.getGbsettingsGutter();
        mDividerType = Settings.getGbsettingsSeparatortype();
        mDividerColor = Settings.getGbsettingsSeparatorcolor();
        mBackgroundShape = new GBSettingsShape(Settings.getGbsettingsShape(), GBUIShape.ShapeType.SHARP);
        mThumbShape = new GBSettingsShape(mBackgroundShape);
        mShadow = new GBSettingsShadow(Settings.getGbsettingsShadow());
        return this;
    }

    public boolean hasHorizontalMargins() {
        return mMarginLeft > 0 || mMarginRight > 0;
    }
}
