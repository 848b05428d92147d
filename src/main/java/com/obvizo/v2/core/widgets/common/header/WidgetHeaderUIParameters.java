/*
 * Collects the display settings for one widget header into the public fields used to draw it. It
 * reads them from WidgetsSettings, keyed by the widget id, plus the global gutter from Settings.
 * The class adds the header background and the text alignment to the fields it inherits. A new
 * instance holds only defaults until generateWidgetParameters fills every field and returns the
 * same object, so callers can create and fill it in one expression.
 */
package com.obvizo.v2.core.widgets.common.header;

import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.data.models.GBMargin;
import com.obvizo.v2.core.data.models.settings.GBSettingsBackground;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.WidgetsSettingsConstants.HorizontalAlign;
import com.obvizo.v2.data.Settings;

public class WidgetHeaderUIParameters extends WidgetCommonBaseUIParameters {
	/** ---------------------------------------------------------
	 * Properties
	 * ---------------------------------------------------------*/
	/** the background of the header */
	public GBSettingsBackground mHeaderBackground;
	/** The horizontal alignment of the header text */
	public HorizontalAlign		mHorizontalAlign	= HorizontalAlign.LEFT;


	/**
	 * Leaves every field at its default (alignment LEFT, background null), so
	 * generateWidgetParameters must run before the instance is drawn.
	 */
	public WidgetHeaderUIParameters() {
	}

	/** ---------------------------------------------------------
	 * Generate the parameters from application data model (GBSettings and GBWidgets)
	 * @param sectionId the ID of the section where the widget is
	 * @param widgetId the ID of the widget
	 * @return the instance
	 -----------------------------------------------------------*/
	@Override
	public WidgetHeaderUIParameters generateWidgetParameters(String sectionId, String widgetId) {

		// Both ids are stored, but every settings lookup below uses only widgetId.
		mSectionId = sectionId;
		mWidgetId = widgetId;

		// WIDGETS SETTINGS
		mHeaderBackground = WidgetsSettings.getGbsettingsWidgetsHeaderBackground(widgetId);
		// The cell background color comes from the header-specific background color setting, not
		// the generic cell one.
		mCellBackgroundColor = WidgetsSettings.getGbsettingsWidgetsHeaderBackgroundcolor(widgetId);
		mTitleFont = WidgetsSettings.getGbsettingsWidgetsHeaderFont(widgetId);
		mSubtitleFont = WidgetsSettings.getGbsettingsWidgetsSubtitlefont(widgetId);
		mThumbFormat = WidgetsSettings.getGbsettingsWidgetsThumbformat(widgetId);
		mBorderColor = WidgetsSettings.getGbsettingsWidgetsBordercolor(widgetId);
		mDividerType = WidgetsSettings.getGbsettingsWidgetsHeaderSeparatortype(widgetId);
		mDividerColor = WidgetsSettings.getGbsettingsWidgetsHeaderSeparatorcolor(widgetId);
		// The raw color stored here is overwritten two lines later with the opacity blended in, so
		// the read must come before addOpacity.
		mWidgetBackgroundColor = WidgetsSettings.getGbsettingsWidgetsWidgetbackgroundcolor(widgetId);
		float opacity = WidgetsSettings.getGbsettingsWidgetsWidgetbackgroundopacity(widgetId);
		mWidgetBackgroundColor = UiUtils.addOpacity(mWidgetBackgroundColor, opacity);
		// The four sides are copied into separate fields so that the margin object is not kept.
		GBMargin margin = WidgetsSettings.getGbsettingsWidgetsMargin(widgetId, true);
		mMarginLeft = margin.getMarginLeft();
		mMarginTop = margin.getMarginTop();
		mMarginRight = margin.getMarginRight();
		mMarginBottom = margin.getMarginBottom();
		mHorizontalAlign = WidgetsSettings.getGbsettingsWidgetsHeaderAlign(widgetId);
		// The gutter is global and not tied to this widget, unlike every other value read here.
		mCommonGutter = Settings.getGbsettingsGutter();
		return this;
	}

}
