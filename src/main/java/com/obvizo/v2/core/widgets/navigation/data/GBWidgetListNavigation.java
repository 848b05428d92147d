package com.obvizo.v2.core.widgets.navigation.data;

import com.obvizo.v2.core.data.models.GBLinkNavigationElement;
import com.obvizo.v2.core.widgets.GBWidgetItem;

/**
 * This class describe a Widget with List of BackOffice Navigation
 */
public class GBWidgetListNavigation extends GBWidgetItem {

    /**
     * Defaults to false. When true, the grid indicators size the cell content as a square of half
     * the screen width and round all four corners.
     */
    private boolean isUnique = false;
    /**
     * Defaults to false. Stored here only; the indicators shown do not read it.
     */
    private boolean hasCarouselEffect = false;

    /**
     * Null until set. The indicators read it in refreshCell without a null check, so the Builder
     * must set a link before the cell is refreshed.
     */
    private GBLinkNavigationElement gbLinkNavigation;

    /**
     * Private so that instances come only from the Builder, which hands a new one to
     * GBWidgetItem.Builder.
     */
    private GBWidgetListNavigation() {}

    /**
     * Get The link of the Navigation for this widget
     * @return The link of the Navigation for this widget
     */
    public GBLinkNavigationElement getGbLinkNavigation() {
        return gbLinkNavigation;
    }

    /**
     * Set the link of the Navigation for this widget
     * @param gbLinkNavigation The link of the Navigation for this widget
     */
    public void setGbLinkNavigation(GBLinkNavigationElement gbLinkNavigation) {
        this.gbLinkNavigation = gbLinkNavigation;
    }

    /**
     * Get if this Navigation Elements is unique, otherwise return false
     * @return Get if this Navigation Elements is unique, otherwise return false
     */
    public boolean isUnique() {
        return isUnique;
    }

    /**
     * Set if this Navigation Elements is unique
     * @param isUnique  if this Navigation Elements is unique
     */
    public void setUnique(boolean isUnique) {
        this.isUnique = isUnique;
    }

    /**
     * Get if this Navigation Elements has Carousel Effect in the configuration, otherwise return false
     * @return Get if this Navigation Elements has Carousel Effect in the configuration, otherwise return false
     */
    public boolean hasCarouselEffect() {
        return hasCarouselEffect;
    }

    /**
     * Set if this Navigation Elements has Carousel Effect in the configuration
     * @param hasCarouselEffect  if this Navigation Elements has Carousel Effect in the configuration
     */
    public void setHasCarouselEffect(boolean hasCarouselEffect) {
        this.hasCarouselEffect = hasCarouselEffect;
    }

    /**
     * Builder Class - See {@link GBWidgetItem.Builder} for more informations
     */
    public static class Builder extends GBWidgetItem.Builder {

        public Builder(String groupId, int valueTypeRecycler) {
            // The setters below cast getCellConfigItem() back to GBWidgetListNavigation. That cast
            // holds only because this constructor passes a GBWidgetListNavigation to super.
            super(new GBWidgetListNavigation(), groupId, valueTypeRecycler);
        }

        /**
         * Set The {@link GBLinkNavigationElement} for this Widget
         * @param link The {@link GBLinkNavigationElement} for this Widget
         * @return Current instance of the Builder
         */
        public Builder setGBLinkNavigation(GBLinkNavigationElement link){
            ((GBWidgetListNavigation)getCellConfigItem()).setGbLinkNavigation(link);
            // Returns the same Builder so that calls can be chained.
            return this;
        }

        /**
         * Set if the Navigation element is unique
         * @param isUnique if the Navigation element is unique
         * @return Current instance of the Builder
         */
        public Builder setIsUnique(boolean isUnique){
            ((GBWidgetListNavigation)getCellConfigItem()).setUnique(isUnique);
            return this;
        }

        /**
         * Set if the Carousel Effect is enabled in the configuration
         * @param has if the Carousel Effect is enabled in the configuration
         * @return Current instance of the Builder
         */
        public Builder setHasCarouselEffect(boolean has){
            ((GBWidgetListNavigation)getCellConfigItem()).setHasCarouselEffect(has);
            return this;
        }
    }
}
