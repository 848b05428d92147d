package com.obvizo.v2.core.widgets.navigation.data;

import com.obvizo.v2.core.data.models.GBLinkNavigationElement;
import com.obvizo.v2.core.widgets.GBWidgetItem;

import java.util.List;

/**
 * This class describe a Widget with List of BackOffice Navigation Remote Grid
 */
public class GBWidgetRemoteGridNavigation extends GBWidgetItem {

    /**
     * Keeps the list reference as given. It is null until set.
     */
    private List<GBLinkNavigationElement> listLinkNavigations;

    /**
     * Private so that instances come only from the Builder.
     */
    private GBWidgetRemoteGridNavigation() {}

    /**
     * Get the list of navigation
     * @return the list of navigation
     */
    public List<GBLinkNavigationElement> getListLinkNavigations() {
        return listLinkNavigations;
    }

    /**
     * Set the list of navigation
     * @param listNavigations The list of navigation
     */
    public void setListLinkNavigations(List<GBLinkNavigationElement> listNavigations) {
        this.listLinkNavigations = listNavigations;
    }

    /**
     * Builder Class - See {@link GBWidgetItem.Builder} for more informations
     */
    public static class Builder extends GBWidgetItem.Builder {

        public Builder(String groupId, int valueTypeRecycler) {
            super(new GBWidgetRemoteGridNavigation(), groupId, valueTypeRecycler);
        }

        /**
         * The cast holds because the constructor passes a GBWidgetRemoteGridNavigation to super.
         * Returns the Builder for chaining.
         */
        public Builder setListLinkNavigation(List<GBLinkNavigationElement> listNavigations){
            ((GBWidgetRemoteGridNavigation)getCellConfigItem()).setListLinkNavigations(listNavigations);
            return this;
        }
    }
}
