package com.obvizo.v2.core.widgets;

import android.content.Context;

import com.obvizo.v2.core.common.utils.GBContentSource;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.content.IDataManager;
import com.obvizo.v2.core.data.models.content.GBItem;

import java.util.List;

/**
 * Base of the widgets that show content items. It fetches the widget's content source, merged
 * over the one of the widget's section, hands at most getItemsNumber() items to
 * createGBWidgetItemsFromDataList and puts the widget header first when the widget enables it.
 */
public abstract class WidgetLoaderContent extends WidgetLoader {

    /**
     * True while the items built come from the DataManager's cache. A fresh copy follows them.
     */
    protected boolean mIsContentFromCache = false;
    protected boolean mHeaderOnlyVerticalMargins = false;

    public WidgetLoaderContent(Context context, String widgetId, WidgetLoaderListener listener) {
        super(context, widgetId, listener);
    }

    /**
     * Builds mWidgetItems from the content items and reports them through notifyDataRefreshed.
     */
    public abstract void createGBWidgetItemsFromDataList(List<GBItem> items);

    @Override
    public void selfInit() {
        mNbItems = getItemsNumber();
    }

    @Override
    public void buildGBWidgetItems() {
        GBContentSource contentSource = WidgetsSettings.getGbsettingsWidgetsContentSourceObject(mWidgetId, mParentSectionWidgetId);
        if (!contentSource.isValid()) {
            notifyDataNotRetrieved();
            return;
        }
        // The list kept from an earlier load answers first, then the network copy.
        DataManager.instance().getItems(new IDataManager() {
            @Override
            public void itemsRetrieved(ItemsContainer itemsContainer) {
                mIsContentFromCache = itemsContainer.isFromCache;
                createGBWidgetItemsFromDataList(getShownItems(itemsContainer.items));
            }

            @Override
            public void itemsNotRetrieved() {
                notifyDataNotRetrieved();
            }
        }, contentSource.getRequestString(), mWidgetId, -1, "", true, false, true, false, true);
    }

    /**
     * The header goes first once the items are built, so every rebuild keeps a single one.
     */
    @Override
    protected void notifyDataRefreshed() {
        if (WidgetsSettings.getGbsettingsWidgetsHeaderEnabled(mWidgetId)) {
            addHeaderWidgetItem(mHeaderOnlyVerticalMargins);
        }
        super.notifyDataRefreshed();
    }

    /**
     * The first getItemsNumber() items, those the widget may show.
     */
    protected List<GBItem> getShownItems(List<GBItem> items) {
        return items.subList(0, Math.min(items.size(), getItemsNumber()));
    }

    /**
     * How many items the widget shows: its nbItems setting.
     */
    protected int getItemsNumber() {
        return WidgetsSettings.getGbsettingsWidgetsNbitems(mWidgetId);
    }

    /**
     * Only the item at position 0 of the first widget of the page may start under the navbar,
     * when the widget has no header and may start behind it.
     */
    protected boolean isUnderNavbarEnabled(int position) {
        return mIsFirstWidget && position == 0
                && !WidgetsSettings.getGbsettingsWidgetsHeaderEnabled(mWidgetId)
                && (mStartBehindHeaderAllowed || WidgetsSettings.getGbsettingsWidgetsCanStartBehindHeader(mWidgetId));
    }

    /**
     * Whether the item at index sits in the last row of a grid of count items in nbColumns
     * columns.
     */
    protected boolean isItemPositionInLastRaw(int index, int count, int nbColumns) {
        return index / nbColumns == (count - 1) / nbColumns;
    }
}
