/*
 * Binds a GBWidgetUser to a WUsersListClassicCell row by setting the title, the info block with
 * distance, and the profile photo, then applying margins, borders, corners and a bottom divider.
 * UI parameters are generated fresh for each block from the item's group id. initCell only needs
 * them to be WidgetCommonBaseUIParameters. Each part gets its visibility set in both branches on
 * every refresh, because a recycled holder may still show the state of the user it bound last.
 */
package com.obvizo.v2.core.widgets.content.users.indicators;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.data.images.GBImageLoader;
import com.obvizo.v2.core.data.images.plugins.FadeDisplayImagePlugin;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetBaseIndicator;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.content.users.data.GBWidgetUser;
import com.obvizo.v2.core.widgets.content.users.views.WUsersListClassicCell;

/**
 * Indicator for the UserListClassic cell
 */
public class GBWidgetUserListClassicIndicator extends WidgetBaseIndicator {

    public GBWidgetUserListClassicIndicator(GBWidgetItem configItem) {
        super(configItem);
    }

    @Override
    public View getViewCell(Context context, ViewGroup parent) {
        return new WUsersListClassicCell(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder holder, final CommonListCellBaseUIParameters parameters) {
        ((WUsersListClassicCell) holder.itemView).initUI((WidgetCommonBaseUIParameters) parameters);
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder holder, GBBaseRecyclerAdapter currentAdapter, CommonListCellBaseUIParameters parameters, int position, int columnPosition) {
        super.refreshCell(holder, currentAdapter, parameters, position, columnPosition);

        WUsersListClassicCell wUserCell = (WUsersListClassicCell) holder.itemView;

        // Title
        if (Utils.isStringNonNull(getObjectData().getGbUser().getDisplayName())) {
            wUserCell.getViewTextTitle().setVisibility(View.VISIBLE);
            wUserCell.getViewTextTitle().setText(getObjectData().getGbUser().getDisplayName());
        } else {
            wUserCell.getViewTextTitle().setVisibility(View.GONE);
        }

        // Infos
        if (parameters.mShowInfos) {
            // The container is shown before its texts are set, then hidden again when the
            // formatted info fails isStringValid. Whether it stays visible depends on the info
            // string alone, not on the distance.
            wUserCell.getViewAddressContainer().setVisibility(View.VISIBLE);
            wUserCell.getViewTextDistance().setText(getObjectData().getGbUser().getDistanceString());
            // The text comes from formatSubtitleWithInfosContentType here, whereas the banner
            // indicator builds its subtitle with replaceTagsInString.
            String info = getObjectData().getGbUser().formatSubtitleWithInfosContentType(WidgetsSettings.getGbsettingsWidgetsInfoContentType(widgetItem.getGroupId()));
            wUserCell.getViewTextAddress().setText(info);
            if (!Utils.isStringValid(info)) {
                wUserCell.getViewAddressContainer().setVisibility(View.GONE);
            }
        } else {
            wUserCell.getViewAddressContainer().setVisibility(View.GONE);
        }

        // Image
        if (parameters.mShowThumb) {
            wUserCell.getViewImageProfile().setVisibility(View.VISIBLE);
            GBImageLoader.Companion.init()
                    .url(getObjectData().getGbUser().getUrlPhoto())
                    .displayInto(wUserCell.getViewImageProfile())
                    .defaultBitmap(parameters.mDefaultBitmap)
                    .useCache()
                    .addImagePlugin(new FadeDisplayImagePlugin())
                    .loadImage();
        } else {
            wUserCell.getViewImageProfile().setVisibility(View.GONE);
        }

        // Decoration is applied after the content. The two trailing ints go to a manageMargins
        // overload, which the separator indicator calls without them.
        manageMargins(wUserCell, parameters, 0, 1);
        manageBorders(wUserCell, parameters);
        manageWidgetCorners(wUserCell, parameters);
        // The divider appears under every row except the item flagged as last, so no line is drawn
        // under the final row.
        wUserCell.showBottomDivider(!widgetItem.isLastItem());
    }

    @Override
    public WUsersListClassicCell.WUsersListClassicCellUIParameters getUIParameters(String blockId) {
        // Builds a new parameter object on each call, filled from the block id and the item's
        // group id.
        return new WUsersListClassicCell.WUsersListClassicCellUIParameters().generateWidgetParameters(blockId, getObjectData().getGroupId());
    }

    @Override
    public GBWidgetUser getObjectData() {
        return (GBWidgetUser) super.getObjectData();
    }
}
