/*
 * Base for loaders that build a widget's list of GBWidgetItem entries and report them to a
 * listener. The constructor stores the context, widget id and listener, looks up the parent
 * section id, and then calls the subclass's selfInit. Subclasses fill mWidgetItems and report
 * through notifyDataRefreshed or notifyDataNotRetrieved. addHeaderWidgetItem puts a header first
 * in the list, and clicking it opens the parent section at the matching subsection. Protected
 * hooks set the header's type, display type, padding, top border and background handling.
 */
package com.obvizo.v2.core.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.fasterxml.jackson.databind.JsonNode;
import com.obvizo.v2.CommonConstants;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.utils.ui.NavigationAnimationUtils;
import com.obvizo.v2.core.data.links.GBLinkContextBundle;
import com.obvizo.v2.core.data.links.GBLinksManager;
import com.obvizo.v2.core.data.models.GBMargin;
import com.obvizo.v2.core.widgets.common.header.data.GBWidgetHeader;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

import java.util.ArrayList;
import java.util.List;

public abstract class WidgetLoader {

    /**
     * Both callbacks receive the widget id, so one listener can tell several loaders apart.
     */
    public interface WidgetLoaderListener {
        void onWidgetItemsBuilt(List<GBWidgetItem> list, String widgetId, boolean shouldClearList);
        void onWidgetItemsNotRetrieved(String widgetId);
    }

    /**
     * Members
     */
    protected int mNbItems = 0;
    protected String mParentSectionWidgetId;
    protected boolean mIsFirstWidget = false;
    protected String mWidgetId;
    protected WidgetLoaderListener mWidgetWidgetLoaderListener;
    protected Context mContext;
    protected boolean mIsNavbarTranslucent = true;
    protected boolean mStandalone = true;
    /**
     * notifyDataRefreshed hands this same list object to the listener, so later changes to it are
     * visible to the listener.
     */
    protected List<GBWidgetItem> mWidgetItems = new ArrayList<>();
    protected boolean mStartBehindHeaderAllowed = false;

    /**
     * Pure virtual methods
     */
    public abstract void selfInit();

    /**
     * This class never calls buildGBWidgetItems itself, unlike selfInit, which the constructor
     * calls.
     */
    public abstract void buildGBWidgetItems();

    /**
     * Its result becomes the header's showBorderTop flag in addHeaderWidgetItem.
     */
    abstract protected boolean applyTopBorderToHeader();

    /**
     * Virtual methods
     */
    public void clean() {

    }

    /**
     * This and the hooks below are read by addHeaderWidgetItem when it builds the header.
     * Subclasses override them to change the header's padding, display type, header type or
     * global-background flag.
     */
    protected boolean shouldApplyHeaderPaddingTop(){
        return true;
    };

    protected boolean shouldApplyHeaderPaddingBottom() {
        return true;
    };

    protected int getDisplayType(){
        return 115;
    };

    protected int getHeaderType() {
        return 1;
    }

    protected boolean isSupportingGlobalBackground() {
        return true;
    }

    /**
     * Public methods
     */

    public WidgetLoader() {}

    public WidgetLoader(Context context, String widgetId, WidgetLoaderListener listener) {
        this.mWidgetId = widgetId;
        mWidgetWidgetLoaderListener = listener;
        mParentSectionWidgetId = WidgetsSettings.getGbsettingsWidgetsSectionid(widgetId);
        mContext = context;
        // Called last, so the context, id, listener and section id are already set. Because it
        // runs from the superclass constructor, it runs before the subclass's own field
        // initializers and constructor body.
        selfInit();
    }

    protected void notifyDataRefreshed() {
        // Always reports shouldClearList as false, and does nothing when no listener was given.
        if(mWidgetWidgetLoaderListener != null)
            mWidgetWidgetLoaderListener.onWidgetItemsBuilt(mWidgetItems, mWidgetId, false);
    }

    protected void notifyDataNotRetrieved() {
        if(mWidgetWidgetLoaderListener != null)
            mWidgetWidgetLoaderListener.onWidgetItemsNotRetrieved(mWidgetId);
    }

    public void startActivityWithAnim(Intent intent, int enterAnim, int exitAnim) {
        // For an Activity context, the HORIZONTAL setting of the parent section uses the caller's
        // enter and exit animations. Any other setting uses the section's forward animation.
        if ((mContext instanceof Activity)) {
            ((Activity) mContext).startActivity(intent);
            if (Settings.getGbsettingsSectionsDetailopeninganimation(mParentSectionWidgetId) == SettingsConstants.DetailOpeningAnimationType.HORIZONTAL) {
                ((Activity) mContext).overridePendingTransition(enterAnim, exitAnim);
            } else {
                NavigationAnimationUtils.overrideForwardAnimation((Activity) mContext, mParentSectionWidgetId);
            }
        } else {
            // No transition override is applied here. Android requires FLAG_ACTIVITY_NEW_TASK on
            // an intent started from a non-Activity context.
            mContext.startActivity(intent);
        }

    }

    public void setIsFirstWidget(boolean firstWidget) {
        mIsFirstWidget = firstWidget;
    }

    public void setIsNavbarTransparent(boolean isNavbarTransparent) {
        mIsNavbarTranslucent = isNavbarTransparent;
    }

    public boolean isStandalone() {
        return mStandalone;
    }

    protected void addHeaderWidgetItem(boolean onlyVerticalMargins) {
        // Inserted at index 0, so the header comes before any items already in the list. Each call
        // adds another header.
        mWidgetItems.add(0, new GBWidgetHeader.Builder(mWidgetId, getHeaderType())
                .setTitle(WidgetsSettings.getGbsettingsWidgetsHeaderTitle(mWidgetId))
                .setOnlyVerticalMargins(onlyVerticalMargins)
                .setManagesGlobalBackground(isSupportingGlobalBackground())
                .setDisplayType(getDisplayType())
                .setParentGroupSectionId(mParentSectionWidgetId)
                .setId("Header_" + mWidgetId)
                .setSpanWidth(1f)
                .setShowBorderTop(applyTopBorderToHeader())
                .setShouldApplyMarginTop(true)
                .setShouldApplyPaddingTop(shouldApplyHeaderPaddingTop())
                .setShouldApplyPaddingBottom(shouldApplyHeaderPaddingBottom())
                .setShouldApplyPaddingRight(shouldApplyHeaderHorizontalsPadding())
                .setShouldApplyPaddingLeft(shouldApplyHeaderHorizontalsPadding())
                .setClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // The click does nothing unless the parent section id is valid and header
                        // clicks are enabled for the widget. Otherwise the deep-link context and
                        // the navigation both use the subsection index from
                        // getWidgetSubCategoryIndex.
                        if (Utils.isStringValid(mParentSectionWidgetId) && WidgetsSettings.getGbsettingsWidgetsHeaderClickenabled(mWidgetId)) {
                            String categoryIndex = WidgetsSettings.getGbsettingsWidgetsContentSourceParamsCategoryindex(mWidgetId);
                            GBLinksManager gbLinksManager = GBLinksManager.instance();
                            GBLinkContextBundle contextBundle = GBLinkContextBundle.createSectionContext(mContext, CommonConstants.DEEP_LINKING_CUSTOM_SCHEME + "section=" + mParentSectionWidgetId + "&cat=" + getWidgetSubCategoryIndex(categoryIndex), null);
                            gbLinksManager.navigateToSection(contextBundle, mParentSectionWidgetId, getWidgetSubCategoryIndex(categoryIndex));
                        }
                    }
                })
                .build());
    }

    /**
     * Returns, as a string, the position of the subsection whose content-source category_index
     * equals the argument. It returns "0" when the section has no subsections or none match, and
     * the last match wins when several do. For subsection categories "5", "8", "5" and input "5",
     * the loop returns "2". A null argument never matches.
     */
    protected String getWidgetSubCategoryIndex(String categoryIndex) {
        String sectionId = WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId);
        JsonNode subsections = Settings.getGbsettingsSectionsSubsections(sectionId);
        String subCategoryIndex = "0";
        if (subsections == null)
            return subCategoryIndex;

        for (int i = 0, n = subsections.size(); i < n; i++) {
            String catIndex = (String) Settings.getGbsettingsSectionsSubsectionsContentsourceObject(sectionId, i).getParams().get("category_index");
            if (catIndex != null && catIndex.equals(categoryIndex)) {
                subCategoryIndex = Integer.toString(i);
            }
        }
        return subCategoryIndex;
    }

    /**
     * Padding is applied if the template is in the isTemplateTypeBanner set, the widget has no
     * horizontal margins, or the header background, widget background or border color is nonzero.
     * Only a widget that fails every one of these conditions gets none.
     */
    protected boolean shouldApplyHeaderHorizontalsPadding() {
        int widgetTemplateCode = WidgetsSettings.getGbsettingsWidgetsTemplate(mWidgetId);
        int headerBackgroundColor = WidgetsSettings.getGbsettingsWidgetsHeaderBackgroundcolor(mWidgetId);
        int widgetBackgroundColor = WidgetsSettings.getGbsettingsWidgetsWidgetbackgroundcolor(mWidgetId);
        int widgetBorderColor = WidgetsSettings.getGbsettingsWidgetsBordercolor(mWidgetId);
        GBMargin widgetMargin = WidgetsSettings.getGbsettingsWidgetsMargin(mWidgetId, true);
        return isTemplateTypeBanner(widgetTemplateCode) ||
                !widgetMargin.hasHorizontalMargins() ||
                headerBackgroundColor != 0 ||
                widgetBackgroundColor != 0 ||
                widgetBorderColor != 0;
    }

    /**
     * Returns a boxed Boolean, which the || in shouldApplyHeaderHorizontalsPadding unboxes. It is
     * true only for template codes 10, 11, 12, 13 and 23.
     */
    public Boolean isTemplateTypeBanner(int templateType) {
        return  13 == templateType ||
                11 == templateType ||
                12 == templateType ||
                10 == templateType ||
                23 == templateType;
    }

    public void setStartBehindHeaderAllowed(boolean isWidgetWithAdBackground) {
        mStartBehindHeaderAllowed = isWidgetWithAdBackground;
    }
}
