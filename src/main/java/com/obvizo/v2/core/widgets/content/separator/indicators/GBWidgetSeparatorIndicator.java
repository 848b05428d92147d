/*
 * Draws a separator row in a recycler list by creating a WSeparatorView, then colouring and sizing
 * its container from the separator settings of the item's group. On each refresh, margins are
 * applied after the base refresh. getUIParameters builds an inner UIParams for the item's group.
 * initCell casts the parameters it receives back to UIParams, so it must be given the object that
 * getUIParameters returned.
 */
package com.obvizo.v2.core.widgets.content.separator.indicators;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetBaseIndicator;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.content.separator.views.WSeparatorView;

/**
 * Indicator for the Separator cell
 */
public class GBWidgetSeparatorIndicator extends WidgetBaseIndicator {

    public GBWidgetSeparatorIndicator(GBWidgetItem item) {
        super(item);
    }

    @Override
    public View getViewCell(Context context, ViewGroup parent) {
        return new WSeparatorView(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder<View> holder, final CommonListCellBaseUIParameters parameters) {
        // The cast throws ClassCastException if any other parameter subtype is passed in.
        UIParams whois = (UIParams) parameters;

        WSeparatorView separator = (WSeparatorView) holder.getView();

        separator.getSeparatorContainer().setBackgroundColor(whois.separatorColor);
        ViewGroup.LayoutParams layoutParams = separator.getSeparatorContainer().getLayoutParams();
        // The height setting is treated as dp and converted to pixels, so the line keeps the same
        // physical thickness on screens of different density.
        layoutParams.height = UiUtils.convertDpToPixel(whois.separatorHeight);
        // The params object is set back on the view, because changing its height field alone does
        // not make the view lay itself out again.
        separator.getSeparatorContainer().setLayoutParams(layoutParams);
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder holder, GBBaseRecyclerAdapter currentAdapter, CommonListCellBaseUIParameters parameters, int position, int columnPosition) {
        super.refreshCell(holder, currentAdapter, parameters, position, columnPosition);

        final WSeparatorView view = (WSeparatorView) holder.itemView;

        // Margins come from the shared parameters and are applied again on every bind, after the
        // base class has done its own refresh.
        manageMargins(view, parameters);
    }

    @Override
    public CommonListCellBaseUIParameters getUIParameters(String blockId) {
        return new UIParams().generateWidgetParameters(blockId, getObjectData().getGroupId());
    }

    /**
     * Holds the separator colour and height for one group. generateWidgetParameters fills the base
     * fields through super first, then reads these two values, and returns itself so the result
     * can be chained straight off the constructor.
     */
    private class UIParams extends WidgetCommonBaseUIParameters {
        public int separatorColor;
        public int separatorHeight;

        @Override
        public WidgetCommonBaseUIParameters generateWidgetParameters(final String loaderKey, String groupId) {

            super.generateWidgetParameters(loaderKey, groupId);

            separatorColor = WidgetsSettings.getGbsettingsWidgetsSeparatorcolor(groupId);
            separatorHeight = WidgetsSettings.getGbsettingsWidgetsSeparatorHeight(groupId);

            return this;
        }
    }

}
