/*
 * Holds the live content for one widget item; the private constructor means instances come only
 * from Builder, which hands a new one to the GBWidgetItem builder with the parent section id and
 * item position.
 */
package com.obvizo.v2.core.widgets.content.live.data;

import com.obvizo.v2.core.data.models.content.GBLivePlus;
import com.obvizo.v2.core.widgets.GBWidgetItem;

public class GBWidgetLive extends GBWidgetItem {
    private GBLivePlus mLive;

    private GBWidgetLive() { }

    public GBLivePlus getLive() {
        return mLive;
    }

    public void setLive(GBLivePlus live) {
        mLive = live;
    }


    public static class Builder extends GBWidgetItem.Builder {

        public Builder(String parentGroupSectionId, int itemPosition) {
            super(new GBWidgetLive(), parentGroupSectionId, itemPosition);
        }

        public GBWidgetLive.Builder setLive(GBLivePlus live) {
            ((GBWidgetLive) getCellConfigItem()).setLive(live);
            return this;
        }
    }

}
