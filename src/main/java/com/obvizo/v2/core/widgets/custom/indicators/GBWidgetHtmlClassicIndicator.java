package com.obvizo.v2.core.widgets.custom.indicators;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.recyclerindicator.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.widgets.GBWidgetGrenadineIndicator;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.about.views.WAboutTextCell;

/**
 * HTML widget. No loader of this program builds one; it shows in the about widget's text cell,
 * the closest cell of its kind: the widget's title, its HTML text with links and its button.
 */
public class GBWidgetHtmlClassicIndicator extends GBWidgetGrenadineIndicator {

    public GBWidgetHtmlClassicIndicator(GBWidgetItem widgetItem) {
        super(widgetItem);
    }

    @Override
    public View getViewCell(Context context, ViewGroup parent) {
        return new WAboutTextCell(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder<View> holder, CommonListCellBaseUIParameters uiParameters) {
        super.initCell(holder, uiParameters);
        ((WAboutTextCell) holder.itemView).initUI((WAboutTextCell.WAboutTextCellUIParameters) uiParameters);
    }

    @Override
    public CommonListCellBaseUIParameters getUIParameters(String sectionId) {
        return new WAboutTextCell.WAboutTextCellUIParameters().generateWidgetParameters(sectionId, widgetItem.getGroupId());
    }
}
