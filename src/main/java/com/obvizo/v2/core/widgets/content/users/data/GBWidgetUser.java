/*
 * A widget item that carries one GBUser for the user cells. Its Builder creates a GBWidgetUser up
 * front and hands it to the base builder. That lets setGBUser cast the item under construction
 * back to GBWidgetUser and store the user on it before build.
 */
package com.obvizo.v2.core.widgets.content.users.data;

import com.obvizo.v2.core.data.models.content.GBUser;
import com.obvizo.v2.core.widgets.GBWidgetItem;

/**
 * Object model for the Users cell
 */
public class GBWidgetUser extends GBWidgetItem {

    private GBUser gbUser;

    public GBUser getGbUser() {
        return gbUser;
    }

    public void setGbUser(GBUser gbUser) {
        this.gbUser = gbUser;
    }

    public static class Builder extends GBWidgetItem.Builder {

        public Builder(String widgetId, int maxthumb) {
            super(new GBWidgetUser(), widgetId, maxthumb);
        }

        public Builder setGBUser(GBUser gbUser) {
           ((GBWidgetUser)getCellConfigItem()).setGbUser(gbUser);
            return this;
        }
    }

}
