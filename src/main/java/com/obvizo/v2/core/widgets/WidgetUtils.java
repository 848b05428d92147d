package com.obvizo.v2.core.widgets;

import android.content.Context;
import android.content.res.Resources;

import com.fasterxml.jackson.databind.JsonNode;
import com.obvizo.v2.R;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.data.Settings;

import java.util.List;
import java.util.Objects;

/**
 * Static helpers shared by the widget loaders.
 */
public class WidgetUtils {

    private WidgetUtils() {
    }

    /**
     * The position, as a string, of the subsection of the widget's section whose content source
     * has the widget's category_index. "0" when there are no subsections or no match; the last
     * match wins, as in WidgetLoader.getWidgetSubCategoryIndex.
     */
    public static String getWidgetSubCategoryIndex(String widgetId) {
        String categoryIndex = WidgetsSettings.getGbsettingsWidgetsContentSourceParamsCategoryindex(widgetId);
        String sectionId = WidgetsSettings.getGbsettingsWidgetsSectionid(widgetId);
        JsonNode subsections = Settings.getGbsettingsSectionsSubsections(sectionId);
        String subCategoryIndex = "0";
        if (subsections == null)
            return subCategoryIndex;

        for (int i = 0, n = subsections.size(); i < n; i++) {
            String catIndex = Settings.getGbsettingsSectionsSubsectionsContentsourceObject(sectionId, i).getParams().get("category_index");
            if (catIndex != null && catIndex.equals(categoryIndex)) {
                subCategoryIndex = Integer.toString(i);
            }
        }
        return subCategoryIndex;
    }

    /**
     * The height of a widget that fills the screen: the screen less the status bar, and less the
     * navbar unless the widget begins under it.
     */
    public static int getHeightForFullScreenWidget(Context context, boolean underNavbar) {
        Resources resources = context.getResources();
        int height = UiUtils.getScreenHeight(context);
        int statusBarId = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (statusBarId > 0) {
            height -= resources.getDimensionPixelSize(statusBarId);
        }
        if (!underNavbar) {
            height -= resources.getDimensionPixelSize(R.dimen.navbar_height);
        }
        return height;
    }

    /**
     * Whether the banner of widgetItems (a header item is skipped) already shows items, in the
     * same order: then a loader keeps its widget items as they are.
     */
    public static boolean areGBItemsTheSameAsGBWidgetBannerItemList(List<GBItem> items, List<GBWidgetItem> widgetItems) {
        for (GBWidgetItem widgetItem : widgetItems) {
            if (!(widgetItem instanceof GBWidgetBannerItem)) continue;
            List<GBWidgetItem> bannerItems = ((GBWidgetBannerItem) widgetItem).getWidgetItemsList();
            if (bannerItems.size() != items.size()) return false;
            for (int i = 0; i < items.size(); i++) {
                if (!Objects.equals(bannerItems.get(i).getGBData(), items.get(i))) return false;
            }
            return true;
        }
        return false;
    }
}
