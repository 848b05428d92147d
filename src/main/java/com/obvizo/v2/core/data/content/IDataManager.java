package com.obvizo.v2.core.data.content;

import com.obvizo.v2.core.data.models.content.GBItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Listener of {@link DataManager#getItems}: one of the two methods is called on the main thread
 * for each request.
 */
public interface IDataManager {

    void itemsRetrieved(ItemsContainer itemsContainer);

    void itemsNotRetrieved();

    /**
     * The items of one answer. nextPage is the request of the following page, or null on the
     * last page; isFromCache says whether the answer came from the DataManager's cache.
     */
    class ItemsContainer {
        public List<GBItem> items = new ArrayList<>();
        public String nextPage;
        public boolean isFromCache;
    }
}
