package com.obvizo.v2.core.widgets.content.newsletter;

import com.obvizo.v2.core.widgets.GBWidgetItem;

/**
 * Widget item of the newsletter block. The block draws its own header, so the item carries the
 * header paddings that the loader works out.
 */
public class GBWidgetNewsletter extends GBWidgetItem {

    private boolean mShouldApplyHeaderPaddingTop;
    private boolean mShouldApplyHeaderHorizontalsPadding;

    public boolean getShouldApplyHeaderPaddingTop() {
        return mShouldApplyHeaderPaddingTop;
    }

    public boolean getShouldApplyHeaderHorizontalsPadding() {
        return mShouldApplyHeaderHorizontalsPadding;
    }

    /**
     * Creates a GBWidgetNewsletter; the two header setters write into it and return this.
     */
    public static class Builder extends GBWidgetItem.Builder {

        public Builder(String groupId, int widgetItemType) {
            super(new GBWidgetNewsletter(), groupId, widgetItemType);
        }

        public GBWidgetNewsletter.Builder setShouldApplyHeaderPaddingTop(boolean apply) {
            ((GBWidgetNewsletter) getCellConfigItem()).mShouldApplyHeaderPaddingTop = apply;
            return this;
        }

        public GBWidgetNewsletter.Builder setShouldApplyHeaderHorizontalsPadding(boolean apply) {
            ((GBWidgetNewsletter) getCellConfigItem()).mShouldApplyHeaderHorizontalsPadding = apply;
            return this;
        }
    }
}
