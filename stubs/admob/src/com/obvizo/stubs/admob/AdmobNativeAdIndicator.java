/*
 * Stand-in for an AdMob native ad in a widget list (the network is outside this program): a plain
 * cell marked as an ad, with the widget's side margins.
 */
package com.obvizo.stubs.admob;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetBaseIndicator;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;

public class AdmobNativeAdIndicator extends WidgetBaseIndicator {

    public AdmobNativeAdIndicator(GBWidgetItem widgetItem) {
        super(widgetItem);
    }

    @Override
    public View getViewCell(Context context, ViewGroup parent) {
        AdmobNativeAdCell cell = new AdmobNativeAdCell(context);
        cell.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        return cell;
    }

    /**
     * This binds nothing, so the cell shows only its fixed ad mark. An AdMob native ad view is
     * instead given the assets of a loaded ad, such as its headline.
     */
    @Override
    public void initCell(GBRecyclerViewHolder holder, CommonListCellBaseUIParameters uiParameters) {
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder holder, GBBaseRecyclerAdapter adapter, CommonListCellBaseUIParameters uiParameters, int position, int columnPosition) {
        super.refreshCell(holder, adapter, uiParameters, position, columnPosition);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
        params.leftMargin = uiParameters.mMarginLeft;
        params.rightMargin = uiParameters.mMarginRight;
        holder.itemView.setLayoutParams(params);
    }

    @Override
    public CommonListCellBaseUIParameters getUIParameters(String sectionId) {
        return new WidgetCommonBaseUIParameters().generateWidgetParameters(widgetItem.getParentGroupSectionId(), widgetItem.getGroupId());
    }
}
