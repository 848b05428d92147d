/*
 * Draws the minimal live banner cell, which puts the same picture in a foreground image and a
 * background and shows a header only while the live is on. getViewCell creates the
 * WLiveBannerMinimalCell, initCell applies its UI parameters, and refreshCell fills it from the
 * GBWidgetLive data and the group's widget settings. Unlike the classic banner it has no duration
 * text and sets no padding.
 */
package com.obvizo.v2.core.widgets.content.live.indicators;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.images.GBImageLoader;
import com.obvizo.v2.core.data.images.plugins.FadeDisplayImagePlugin;
import com.obvizo.v2.core.data.models.content.GBLivePlus;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.content.live.data.GBWidgetLive;
import com.obvizo.v2.core.widgets.content.live.views.WLiveBannerMinimalCell;

public class GBWidgetLiveBannerMinimalIndicator extends GBWidgetLiveBannerBaseIndicator {

    /**
     * Narrows the inherited data to GBWidgetLive, throwing if the item holds another type.
     */
    @Override
    public GBWidgetLive getObjectData() {
        return (GBWidgetLive) super.getObjectData();
    }

    public GBWidgetLiveBannerMinimalIndicator (GBWidgetItem widgetData) {
        super(widgetData);
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder holder, GBBaseRecyclerAdapter adapter, CommonListCellBaseUIParameters parameters, int gridPosition, int columnPosition) {
        super.refreshCell(holder, adapter, parameters, gridPosition, columnPosition);
        WLiveBannerMinimalCell cellView = (WLiveBannerMinimalCell) holder.itemView;
        GBLivePlus live = getObjectData().getLive();

        // Needs the WLiveBannerMinimalCell.UIParameters that getUIParameters builds; another type
        // throws here.
        WLiveBannerMinimalCell.UIParameters uiParameters = (WLiveBannerMinimalCell.UIParameters) parameters;

            // Evaluated on every refresh, so a reused cell shows the state that holds when it is
            // rebound.
            if (checkIfLiveIsOn()) {
                cellView.mHeader.setText(WidgetsSettings.getGbsettingsWidgetsHeaderTitle(widgetItem.getGroupId()));
                // Made visible again because the off branch hides the header on this reused view.
                cellView.mHeader.setVisibility(View.VISIBLE);
                cellView.mTitle.setText(live.getTitle());
                cellView.mSubtitle.setText(WidgetsSettings.getGbsettingsWidgetsInfoContentType(widgetItem.getGroupId()));
                // Both image views load the song image with the same fallback, the settings bitmap
                // named by mLiveDefaultThumb.
                GBImageLoader.Companion.init().url(live.getSongImage()).displayInto(cellView.mImage).defaultBitmap(DataManager.instance().getSettingsBitmap(uiParameters.mLiveDefaultThumb)).useCache().addImagePlugin(new FadeDisplayImagePlugin()).loadImage();
                GBImageLoader.Companion.init().url(live.getSongImage()).displayInto(cellView.mBackground).defaultBitmap(DataManager.instance().getSettingsBitmap(uiParameters.mLiveDefaultThumb)).useCache().addImagePlugin(new FadeDisplayImagePlugin()).loadImage();
            } else {
                cellView.mHeader.setVisibility(View.GONE);
                // The title stays the live title when off; only the subtitle changes to the
                // live-off description.
                cellView.mTitle.setText(live.getTitle());
                cellView.mSubtitle.setText(WidgetsSettings.getGbsettingsWidgetsLiveoffdescription(widgetItem.getGroupId()));
                // The off background serves as both URL and fallback key, for the image and the
                // background alike.
                GBImageLoader.Companion.init().url(uiParameters.mLiveOffBackgroundImage).displayInto(cellView.mImage).defaultBitmap(DataManager.instance().getSettingsBitmap(uiParameters.mLiveOffBackgroundImage)).useCache().addImagePlugin(new FadeDisplayImagePlugin()).loadImage();
                GBImageLoader.Companion.init().url(uiParameters.mLiveOffBackgroundImage).displayInto(cellView.mBackground).defaultBitmap(DataManager.instance().getSettingsBitmap(uiParameters.mLiveOffBackgroundImage)).useCache().addImagePlugin(new FadeDisplayImagePlugin()).loadImage();
            }


    }

    @Override
    public View getViewCell(Context context, ViewGroup viewGroup) {
        return new WLiveBannerMinimalCell(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder holder, CommonListCellBaseUIParameters parameters) {
        ((WLiveBannerMinimalCell) holder.itemView).initUI((WLiveBannerMinimalCell.UIParameters) parameters);
    }

    @Override
    public WidgetCommonBaseUIParameters getUIParameters(String mParentGroupId) {
        // Builds banner parameters from the parent group id and this widget's group id, giving
        // initCell and refreshCell the type they cast to.
        return new WLiveBannerMinimalCell.UIParameters().generateWidgetBannerParameters(mParentGroupId, widgetItem.getGroupId());
    }
}
