/*
 * Produces exactly one newsletter widget item and ignores any data list it is given.
 * buildGBWidgetItems calls createGBWidgetItemsFromDataList with null. That method clears
 * mWidgetItems, builds cell UI parameters from the parent section id and this widget's id, adds
 * one GBWidgetNewsletter with all borders, margins and corners enabled, then calls
 * notifyDataRefreshed. The two header padding checks read per-widget settings and feed that
 * builder, the default title header is suppressed, and the top border always goes to the header.
 */
package com.obvizo.v2.core.widgets.content.newsletter.loaders;

import android.content.Context;

import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetLoader;
import com.obvizo.v2.core.widgets.WidgetLoaderContent;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.content.newsletter.GBWidgetNewsletter;
import com.obvizo.v2.core.widgets.content.newsletter.views.WNewsletterClassicCell;

import java.util.List;

/**
 * Loader for Classic Newsletter base widget
 */
public class WidgetLoaderNewsletterClassic extends WidgetLoaderContent {

    public WidgetLoaderNewsletterClassic(Context context, String mParentSectionWidgetId, WidgetLoader.WidgetLoaderListener listener) {
        super(context, mParentSectionWidgetId, listener);
        // Set after super() returns, so this value is what the instance holds once construction
        // ends, whatever the base constructor assigned.
        this.mStandalone = true;
    }

    @Override
    public void buildGBWidgetItems() {
        // createGBWidgetItemsFromDataList never reads its list, so passing null is harmless here.
        createGBWidgetItemsFromDataList(null);
    }

    @Override
    public void createGBWidgetItemsFromDataList(List<GBItem> dataList) {
        // Clearing first means each rebuild replaces the list, leaving exactly one item rather
        // than accumulating duplicates.
        mWidgetItems.clear();

        // -------------------------------------------------------------
        // UI Parameters
        // -------------------------------------------------------------
        WNewsletterClassicCell.WNewsletterCellUIparams params = new WNewsletterClassicCell.WNewsletterCellUIparams();
        params.generateWidgetParameters(mParentSectionWidgetId, mWidgetId);

        // Header padding flags are evaluated from settings at this point, so a settings change
        // only shows after the next build.
        mWidgetItems.add((GBWidgetItem) new GBWidgetNewsletter.Builder(mWidgetId, 76)
                .setShouldApplyHeaderPaddingTop(shouldApplyHeaderPaddingTop())
                .setShouldApplyHeaderHorizontalsPadding(shouldApplyHeaderHorizontalsPadding())
                .setWidgetUiParameters(params)
                .setSpanWidth(1)
                .setId(mWidgetId)
                .setParentGroupSectionId("")
                .setShouldBeginUnderNavbar(false)
                .setShouldApplyMarginTop(true)
                .setShouldApplyMarginBottom(true)
                .setShowBorderTop(true)
                .setShowBorderBottom(true)
                .setShouldApplyLeftCorners(true)
                .setShouldApplyRightCorners(true)
                .setShouldApplyTopCorners(true)
                .setShouldApplyBottomCorners(true)
                .build());

        notifyDataRefreshed();
    }


    @Override
    protected void addHeaderWidgetItem(boolean createSectionTitleHeader) {/***> Do NOT use the default title header **/}

    @Override
    protected boolean shouldApplyHeaderPaddingTop() {
        // True unless a top margin exists and all three colors are 0; e.g. top margin set with
        // widget background 0, border 0 and header background 0 gives false, while any non-zero
        // color gives true.
        return !WidgetsSettings.getGbsettingsWidgetsMargin(mWidgetId, false).hasTopMargin() ||
                WidgetsSettings.getGbsettingsWidgetsWidgetbackgroundcolor(mWidgetId) != 0 ||
                WidgetsSettings.getGbsettingsWidgetsBordercolor(mWidgetId) != 0 ||
                WidgetsSettings.getGbsettingsWidgetsHeaderBackgroundcolor(mWidgetId) != 0;
    }


    @Override
    protected boolean shouldApplyHeaderHorizontalsPadding() {
        // Same rule for horizontal margins; the operands are ORed, so their order only changes
        // which checks run before the first true one.
        return !WidgetsSettings.getGbsettingsWidgetsMargin(mWidgetId, false).hasHorizontalMargins() ||
                WidgetsSettings.getGbsettingsWidgetsHeaderBackgroundcolor(mWidgetId) != 0 ||
                WidgetsSettings.getGbsettingsWidgetsWidgetbackgroundcolor(mWidgetId) != 0 ||
                WidgetsSettings.getGbsettingsWidgetsBordercolor(mWidgetId) != 0;
    }


    // [IMPORTANT]  --> We always add the top border to the header.
    @Override
    protected boolean applyTopBorderToHeader() {
        return true;
    }

    @Override
    protected boolean isSupportingGlobalBackground() {
        return false;
    }
}
