/*
 * Draws the classic live banner cell, switching between an on and an off look each time the cell
 * is refreshed. getViewCell creates the WLiveBannerClassicCell, initCell applies its UI
 * parameters, and refreshCell fills it from the GBWidgetLive data and the group's widget settings.
 * initCell and refreshCell cast the parameters to the cell's UIParameters type, so they must be
 * the kind getUIParameters builds.
 */
package com.obvizo.v2.core.widgets.content.live.indicators;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerViewHolder;
import com.obvizo.v2.R;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.images.GBImageLoader;
import com.obvizo.v2.core.data.images.plugins.FadeDisplayImagePlugin;
import com.obvizo.v2.core.data.models.content.GBLivePlus;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.content.live.data.GBWidgetLive;
import com.obvizo.v2.core.widgets.content.live.views.WLiveBannerClassicCell;

public class GBWidgetLiveBannerClassicIndicator extends GBWidgetLiveBannerBaseIndicator {

    /**
     * Narrows the inherited data to GBWidgetLive; any other data type makes this cast throw.
     */
    @Override
    public GBWidgetLive getObjectData() {
        return (GBWidgetLive) super.getObjectData();
    }

    public GBWidgetLiveBannerClassicIndicator(GBWidgetItem widgetData) {
        super(widgetData);
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder holder, GBBaseRecyclerAdapter adapter, CommonListCellBaseUIParameters parameters, int gridPosition, int columnPosition) {
        super.refreshCell(holder, adapter, parameters, gridPosition, columnPosition);
        WLiveBannerClassicCell cellView = (WLiveBannerClassicCell) holder.itemView;
        GBLivePlus live = getObjectData().getLive();

        WLiveBannerClassicCell.UIParameters uiParameters = (WLiveBannerClassicCell.UIParameters) parameters;

        // Checked on every refresh, so a reused cell follows the schedule as it stands when
        // rebound.
        if (checkIfLiveIsOn()) {
            cellView.mTitle.setText(live.getTitle());
            cellView.mSubtitle.setText(WidgetsSettings.getGbsettingsWidgetsInfoContentType(widgetItem.getGroupId()));
            cellView.mDuration.setText(WidgetsSettings.getGbsettingsWidgetsTextcontenttype(widgetItem.getGroupId()));
            // Reset because the off branch hides this view and holders are reused.
            cellView.mDuration.setVisibility(View.VISIBLE);
            // Loads the song image, falling back to the settings bitmap named by
            // mLiveDefaultThumb.
            GBImageLoader.Companion.init().url(live.getSongImage()).displayInto(cellView.mImage).defaultBitmap(DataManager.instance().getSettingsBitmap(uiParameters.mLiveDefaultThumb)).useCache().addImagePlugin(new FadeDisplayImagePlugin()).loadImage();
        } else {
            cellView.mTitle.setText(live.getTitle());
            cellView.mSubtitle.setText(WidgetsSettings.getGbsettingsWidgetsLiveoffdescription(widgetItem.getGroupId()));
            cellView.mDuration.setVisibility(View.GONE);
            // The off background serves as both the URL and the settings key for the fallback
            // bitmap.
            GBImageLoader.Companion.init().url(uiParameters.mLiveOffBackgroundImage).displayInto(cellView.mImage).defaultBitmap(DataManager.instance().getSettingsBitmap(uiParameters.mLiveOffBackgroundImage)).useCache().addImagePlugin(new FadeDisplayImagePlugin()).loadImage();
        }

        // The first argument follows getShowBorderTop and the third getShowBorderBottom, each full
        // when true and else half by integer division, e.g. 15 becomes 7; the second and fourth
        // are always full.
        int widgetCommonPadding = cellView.getResources().getDimensionPixelOffset(R.dimen.widget_common_padding);
        cellView.setWidgetPadding(widgetItem.getShowBorderTop() ? widgetCommonPadding : widgetCommonPadding/2, widgetCommonPadding, widgetItem.getShowBorderBottom() ? widgetCommonPadding : widgetCommonPadding/2, widgetCommonPadding);

    }

    @Override
    public View getViewCell(Context context, ViewGroup viewGroup) {
        return new WLiveBannerClassicCell(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder holder, CommonListCellBaseUIParameters parameters) {
        ((WLiveBannerClassicCell) holder.itemView).initUI((WLiveBannerClassicCell.UIParameters) parameters);
    }

    @Override
    public WidgetCommonBaseUIParameters getUIParameters(String mParentGroupId) {
        // Builds banner parameters from the parent group id and this widget's own group id.
        return new WLiveBannerClassicCell.UIParameters().generateWidgetBannerParameters(mParentGroupId, widgetItem.getGroupId());
    }
}
