/*
 * Holds everything a list cell needs apart from its content: its group ids, its share of the row
 * width, first and last flags, which borders, margins, paddings and rounded corners to draw, a
 * fixed size, a decoration and a click listener. The nested AbsBuilder wraps an item the caller
 * has already created, which may be a subclass, and writes its private fields directly, so build()
 * hands back that same object. A few setters on the item itself change values after building.
 * Until something sets them, spanWidth is 1, every flag is false, sizes are 0 and references are
 * null.
 */
package com.obvizo.v2.core.data.models.config;

import android.view.View;

import com.obvizo.v2.core.common.cell_parameters.UniversalWidgetUIParameters;
import com.obvizo.v2.core.common.indicators.universal.helpers.GBUniversalIndicatorHelper;
import com.obvizo.v2.core.data.models.content.GBItem;

/**
 * What a list cell needs besides its data: its group (the widget) and place in it, its width in
 * the row, which margins, paddings, borders and corners apply, and its click. Built through
 * AbsBuilder.
 */
public class GBCellConfigItem {

    /**
     * Written only through AbsBuilder.setId; the item has no setter for it.
     */
    private String id;
    /**
     * AbsBuilder has no setter for this field, so a built item keeps null here until setGroupId is
     * called on it.
     */
    private String groupId;
    private String parentGroupSectionId;
    /** Part of the row the cell takes: 1 is the whole width, 0.5 a half. */
    private float spanWidth = 1f;
    private int groupRankPosition;
    private int groupChildPosition;
    /**
     * Written both by the builder and by the item's own setters, so list code can mark the ends
     * after the items exist; whichever write comes last wins.
     */
    private boolean isFirstItem, isLastItem;
    /**
     * These flags and the margin, padding and corner flags below all start false, so a cell built
     * without the matching setters draws no border, margin, padding or rounded corner.
     */
    private boolean showBorderTop, showBorderBottom;
    private boolean shouldApplyMarginTop, shouldApplyMarginBottom;
    private boolean shouldApplyMarginLeft, shouldApplyMarginRight;
    private boolean shouldApplyPaddingLeft, shouldApplyPaddingTop, shouldApplyPaddingRight, shouldApplyPaddingBottom;
    private boolean shouldApplyLeftCorners, shouldApplyTopCorners, shouldApplyRightCorners, shouldApplyBottomCorners;
    private boolean shouldBeginUnderNavbar;
    private boolean autoScrollAuthorized;
    /**
     * Null when no setter is called; the item stores the listener and does nothing else with it.
     */
    private View.OnClickListener clickListener;
    /** The content item the cell shows, for the cells that take it as it is. */
    private GBItem gbData;
    /** Fixed size of the cell in pixels; 0 leaves it to the layout. */
    private int specificWidth, specificHeight;
    /** A CellDecorationHorizontalConf or a CellDecorationVerticalConf. */
    private Object decorationConfig;
    /**
     * Like the field below, this can be set both through the builder and on the item after
     * build().
     */
    private GBUniversalIndicatorHelper universalIndicatorHelper;
    private UniversalWidgetUIParameters universalUIParameters;

    public String getId() { return id; }
    public String getGroupId() { return groupId; }
    /**
     * The only place groupId is written.
     */
    public void setGroupId(String groupId) { this.groupId = groupId; }
    public String getParentGroupSectionId() { return parentGroupSectionId; }
    public float getSpanWidth() { return spanWidth; }
    public int getGroupRankPosition() { return groupRankPosition; }
    public int getGroupChildPosition() { return groupChildPosition; }
    public boolean isFirstItem() { return isFirstItem; }
    public void setIsFirstItem(boolean isFirstItem) { this.isFirstItem = isFirstItem; }
    public boolean isLastItem() { return isLastItem; }
    public void setIsLastItem(boolean isLastItem) { this.isLastItem = isLastItem; }
    public boolean getShowBorderTop() { return showBorderTop; }
    public boolean getShowBorderBottom() { return showBorderBottom; }
    public boolean getShouldApplyMarginTop() { return shouldApplyMarginTop; }
    public boolean getShouldApplyMarginBottom() { return shouldApplyMarginBottom; }
    public boolean getShouldApplyPaddingLeft() { return shouldApplyPaddingLeft; }
    /**
     * The padding setters let a cell's padding be changed after the item is built; margins and
     * corners can only be set through the builder.
     */
    public void setShouldApplyPaddingLeft(boolean apply) { shouldApplyPaddingLeft = apply; }
    public boolean getShouldApplyPaddingTop() { return shouldApplyPaddingTop; }
    public void setShouldApplyPaddingTop(boolean apply) { shouldApplyPaddingTop = apply; }
    public boolean getShouldApplyPaddingRight() { return shouldApplyPaddingRight; }
    public void setShouldApplyPaddingRight(boolean apply) { shouldApplyPaddingRight = apply; }
    public boolean getShouldApplyPaddingBottom() { return shouldApplyPaddingBottom; }
    public void setShouldApplyPaddingBottom(boolean apply) { shouldApplyPaddingBottom = apply; }
    public boolean getShouldApplyLeftCorners() { return shouldApplyLeftCorners; }
    public boolean getShouldApplyTopCorners() { return shouldApplyTopCorners; }
    public boolean getShouldApplyRightCorners() { return shouldApplyRightCorners; }
    public boolean getShouldApplyBottomCorners() { return shouldApplyBottomCorners; }
    public boolean getShouldBeginUnderNavbar() { return shouldBeginUnderNavbar; }
    public boolean getAutoScrollAuthorized() { return autoScrollAuthorized; }
    public View.OnClickListener getClickListener() { return clickListener; }
    public GBItem getGBData() { return gbData; }
    public int getSpecificWidth() { return specificWidth; }
    public int getSpecificHeight() { return specificHeight; }
    /**
     * Only the height can be changed after build(); the width is written only by the builder.
     */
    public void setSpecificHeight(int specificHeight) { this.specificHeight = specificHeight; }
    /**
     * Returned as Object, so callers must test its class before using it as one of the decoration
     * types.
     */
    public Object getDecorationConfig() { return decorationConfig; }
    public GBUniversalIndicatorHelper getUniversalIndicatorHelper() { return universalIndicatorHelper; }
    public void setUniversalIndicatorHelper(GBUniversalIndicatorHelper helper) { this.universalIndicatorHelper = helper; }
    public UniversalWidgetUIParameters getUniversalUIParameters() { return universalUIParameters; }
    public void setUniversalUIParameters(UniversalWidgetUIParameters uiParameters) { this.universalUIParameters = uiParameters; }

    /**
     * Fills the item it was given: subclass builders pass their own item type and cast
     * getCellConfigItem() back to it in their setters.
     */
    public static class AbsBuilder<T extends GBCellConfigItem> {

        /**
         * The builder never creates the item; the caller supplies it, so a subclass instance keeps
         * its own type and its own fields.
         */
        private final T cellConfigItem;

        /**
         * The item must not be null: config() would return null and every setter would then throw
         * NullPointerException.
         */
        public AbsBuilder(T cellConfigItem) {
            this.cellConfigItem = cellConfigItem;
        }

        /**
         * Returns the live item, not a copy, so later setter calls still show through this
         * reference.
         */
        public T getCellConfigItem() {
            return cellConfigItem;
        }

        /**
         * Returns the same instance on every call; setters called after build() still change the
         * item that was returned.
         */
        public T build() {
            return cellConfigItem;
        }

        /** The item as GBCellConfigItem, whose private fields the setters write. */
        private GBCellConfigItem config() {
            // Widening to GBCellConfigItem is what makes the private fields reachable, because
            // private members are not members of the type variable T.
            return cellConfigItem;
        }

        /**
         * Every setter returns this typed as AbsBuilder<T>, so a chain continuing from it sees
         * only AbsBuilder methods, while build() still returns T.
         */
        public AbsBuilder<T> setId(String id) {
            config().id = id;
            return this;
        }

        public AbsBuilder<T> setParentGroupSectionId(String parentGroupSectionId) {
            config().parentGroupSectionId = parentGroupSectionId;
            return this;
        }

        /**
         * The value is stored as given with no range check; for example 0.5 makes a half-width
         * cell.
         */
        public AbsBuilder<T> setSpanWidth(float spanWidth) {
            config().spanWidth = spanWidth;
            return this;
        }

        /**
         * Writes the same field as the item's setIsFirstItem, so a later call on either side
         * overrides this one.
         */
        public AbsBuilder<T> setIsFirstItem(boolean isFirstItem) {
            config().isFirstItem = isFirstItem;
            return this;
        }

        public AbsBuilder<T> setIsLastItem(boolean isLastItem) {
            config().isLastItem = isLastItem;
            return this;
        }

        public AbsBuilder<T> setShowBorderTop(boolean show) {
            config().showBorderTop = show;
            return this;
        }

        public AbsBuilder<T> setShowBorderBottom(boolean show) {
            config().showBorderBottom = show;
            return this;
        }

        /**
         * The margin setters only record which sides get a margin; the size of the margin is not
         * part of this item.
         */
        public AbsBuilder<T> setShouldApplyMarginTop(boolean apply) {
            config().shouldApplyMarginTop = apply;
            return this;
        }

        public AbsBuilder<T> setShouldApplyMarginBottom(boolean apply) {
            config().shouldApplyMarginBottom = apply;
            return this;
        }

        public AbsBuilder<T> setShouldApplyMarginLeft(boolean apply) {
            config().shouldApplyMarginLeft = apply;
            return this;
        }

        public AbsBuilder<T> setShouldApplyMarginRight(boolean apply) {
            config().shouldApplyMarginRight = apply;
            return this;
        }

        public AbsBuilder<T> setShouldApplyPaddingLeft(boolean apply) {
            config().shouldApplyPaddingLeft = apply;
            return this;
        }

        public AbsBuilder<T> setShouldApplyPaddingTop(boolean apply) {
            config().shouldApplyPaddingTop = apply;
            return this;
        }

        public AbsBuilder<T> setShouldApplyPaddingRight(boolean apply) {
            config().shouldApplyPaddingRight = apply;
            return this;
        }

        public AbsBuilder<T> setShouldApplyPaddingBottom(boolean apply) {
            config().shouldApplyPaddingBottom = apply;
            return this;
        }

        public AbsBuilder<T> setShouldApplyLeftCorners(boolean apply) {
            config().shouldApplyLeftCorners = apply;
            return this;
        }

        public AbsBuilder<T> setShouldApplyTopCorners(boolean apply) {
            config().shouldApplyTopCorners = apply;
            return this;
        }

        public AbsBuilder<T> setShouldApplyRightCorners(boolean apply) {
            config().shouldApplyRightCorners = apply;
            return this;
        }

        public AbsBuilder<T> setShouldApplyBottomCorners(boolean apply) {
            config().shouldApplyBottomCorners = apply;
            return this;
        }

        public AbsBuilder<T> setShouldBeginUnderNavbar(boolean underNavbar) {
            config().shouldBeginUnderNavbar = underNavbar;
            return this;
        }

        public AbsBuilder<T> setAutoScrollAuthorized(boolean authorized) {
            config().autoScrollAuthorized = authorized;
            return this;
        }

        /**
         * Null is accepted and simply leaves the cell without a listener.
         */
        public AbsBuilder<T> setClickListener(View.OnClickListener clickListener) {
            config().clickListener = clickListener;
            return this;
        }

        /**
         * Stored as given; the item keeps this reference and does not read it.
         */
        public AbsBuilder<T> setGBData(GBItem gbData) {
            config().gbData = gbData;
            return this;
        }

        /**
         * Stored without a check, so zero or a negative value is kept as is.
         */
        public AbsBuilder<T> setSpecificWidth(int specificWidth) {
            config().specificWidth = specificWidth;
            return this;
        }

        public AbsBuilder<T> setSpecificHeight(int specificHeight) {
            config().specificHeight = specificHeight;
            return this;
        }

        /**
         * Takes any object; its type is not checked here.
         */
        public AbsBuilder<T> setDecorationConfig(Object decorationConfig) {
            config().decorationConfig = decorationConfig;
            return this;
        }

        /**
         * Writes the same field as setUniversalIndicatorHelper on the item, so either can replace
         * the other's value.
         */
        public AbsBuilder<T> setUniversalIndicatorHelper(GBUniversalIndicatorHelper helper) {
            config().universalIndicatorHelper = helper;
            return this;
        }

        public AbsBuilder<T> setUniversalUIParameters(UniversalWidgetUIParameters uiParameters) {
            config().universalUIParameters = uiParameters;
            return this;
        }
    }
}
