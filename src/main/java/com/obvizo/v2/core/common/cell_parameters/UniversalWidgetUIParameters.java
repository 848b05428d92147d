package com.obvizo.v2.core.common.cell_parameters;

import com.obvizo.v2.core.common.cell_parameters.helpers.UniversalWidgetUIParametersHelper;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.data.models.settings.GBSettingsBackground;
import com.obvizo.v2.core.data.models.settings.GBSettingsBorder;
import com.obvizo.v2.core.data.models.settings.GBSettingsFont;
import com.obvizo.v2.core.data.models.settings.GBSettingsPadding;
import com.obvizo.v2.core.data.models.settings.GBSettingsShape;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.WidgetsSettings;

/**
 * UI parameters of the universal cells: the widget's common values, plus the root padding and
 * border of the cell, the padding and spacing of its content and where the shape applies. Read
 * once from widgets.&lt;id&gt; through the helper.
 */
public class UniversalWidgetUIParameters extends WidgetCommonBaseUIParameters {

    public final String mId;
    public final UniversalWidgetUIParametersHelper uiParamsHelper;

    /** Padding of the cell around its content. */
    public GBSettingsPadding rootPadding;
    public GBSettingsBorder rootBorder;
    /** Padding and spacing of the content. All sizes here are in pixels. */
    public int contentPadding;
    public int contentSpacing;
    public boolean mThumbnailPaddingEnabled;
    public GBSettingsShape mThumbnailShape;
    /** Whether the first widget of the page may start under the navbar. */
    public boolean startsBehindHeader;
    /** Backgrounds of the content (the cell's colour) and of the widget. */
    public GBSettingsBackground mContentBackground;
    public GBSettingsBackground mBackground;

    private boolean shapeOnContent;
    private boolean shapeOnThumbnail;

    public UniversalWidgetUIParameters(String id, String parentWidgetSectionId) {
        this(id, new UniversalWidgetUIParametersHelper(id, parentWidgetSectionId));
    }

    public UniversalWidgetUIParameters(String id, UniversalWidgetUIParametersHelper helper) {
        mId = id;
        uiParamsHelper = helper;
        generateWidgetParameters(helper.sectionId, id);

        rootPadding = WidgetsSettings.getGbsettingsWidgetsPadding(id, true);
        rootBorder = WidgetsSettings.getGbsettingsWidgetsCellBorder(id);
        contentPadding = UiUtils.convertDpToPixel(WidgetsSettings.getGbsettingsWidgetsCellPadding(id));
        contentSpacing = UiUtils.convertDpToPixel(WidgetsSettings.getGbsettingsWidgetsCellSpacing(id));
        mThumbnailPaddingEnabled = WidgetsSettings.getGbsettingsWidgetsThumbnailpaddingenabled(id);
        mBackgroundShape = helper.getCellShape();
        mShadow = helper.getCellShadow();
        mThumbnailShape = WidgetsSettings.getGbsettingsWidgetsCellThumbnailShape(id);
        shapeOnContent = WidgetsSettings.getGbsettingsWidgetsShapeOnCell(id);
        shapeOnThumbnail = WidgetsSettings.getGbsettingsWidgetsShapeonthumbnail(id);
        startsBehindHeader = WidgetsSettings.getGbsettingsWidgetsCanStartBehindHeader(id);
        mContentBackground = GBSettingsBackground.Builder(null).setDefaultColor(mCellBackgroundColor).build();
        mBackground = GBSettingsBackground.Builder(null).setDefaultColor(mWidgetBackgroundColor).build();
    }

    public String getParentWidgetSectionId() {
        return uiParamsHelper.sectionId;
    }

    public boolean getShapeOnContent() {
        return shapeOnContent;
    }

    public boolean getShapeOnThumbnail() {
        return shapeOnThumbnail;
    }

    public void setShapeOnThumbnail(boolean shapeOnThumbnail) {
        this.shapeOnThumbnail = shapeOnThumbnail;
    }

    public int getContentSpacing() {
        return contentSpacing;
    }

    // The getters of the common values, in the form the Kotlin cells read them.

    public String getMId() {
        return mId;
    }

    public boolean getMIsRtl() {
        return mIsRtl;
    }

    public GBSettingsFont getMTitleFont() {
        return mTitleFont;
    }

    public GBSettingsFont getMSubtitleFont() {
        return mSubtitleFont;
    }

    public GBSettingsShape getMBackgroundShape() {
        return mBackgroundShape;
    }
}
