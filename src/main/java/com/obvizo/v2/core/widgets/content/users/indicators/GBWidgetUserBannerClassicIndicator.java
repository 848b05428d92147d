/*
 * Binds a GBWidgetUser to a WUserBannerClassicCell, filling in the display name, a subtitle built
 * from the group's info content-type setting, the distance, and the photo, then padding the cell
 * by a gutter. The UI parameters come from the item itself, not from the block id, and initCell
 * casts them to the banner cell's own parameter type. The thumb format given to the constructor is
 * passed along to the cell's initUI. refreshCell runs the base refresh first and then reads the
 * user from getObjectData on every bind.
 */
package com.obvizo.v2.core.widgets.content.users.indicators;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.utils.ui.GutterType;
import com.obvizo.v2.core.common.utils.ui.UiUtilsExtKt;
import com.obvizo.v2.core.data.images.GBImageLoader;
import com.obvizo.v2.core.data.images.plugins.FadeDisplayImagePlugin;
import com.obvizo.v2.core.data.models.content.GBUser;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetBaseIndicator;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.content.users.data.GBWidgetUser;
import com.obvizo.v2.core.widgets.content.users.views.WUserBannerClassicCell;

/**
 * Indicator for the UserBannerClassic cell
 */
public class GBWidgetUserBannerClassicIndicator extends WidgetBaseIndicator {

    /**
     * Set once in the constructor and read only when initCell passes it to initUI.
     */
    private int mThumbFormat;

    public GBWidgetUserBannerClassicIndicator(GBWidgetItem configItem, int thumbFormat) {
        super(configItem);
        mThumbFormat = thumbFormat;
    }

    @Override
    public View getViewCell(Context context, ViewGroup parent) {
        return new WUserBannerClassicCell(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder holder, final CommonListCellBaseUIParameters parameters) {
        ((WUserBannerClassicCell) holder.itemView).initUI((WUserBannerClassicCell.WUsersBannerClassicCellUIParameters) parameters, mThumbFormat);
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder holder, GBBaseRecyclerAdapter currentAdapter, CommonListCellBaseUIParameters parameters, int position, int columnPosition) {
        super.refreshCell(holder, currentAdapter, parameters, position, columnPosition);

        WUserBannerClassicCell userBanner = (WUserBannerClassicCell) holder.itemView;

        // The user is dereferenced without a check, so an item built without setGBUser fails here
        // with a NullPointerException.
        GBUser user = getObjectData().getGbUser();
        if (Utils.isStringNonNull(user.getDisplayName())) {
            userBanner.mTitle.setVisibility(View.VISIBLE);
            userBanner.mTitle.setText(user.getDisplayName());
        } else {
            userBanner.mTitle.setVisibility(View.GONE);
        }

        // The group's info content-type string is passed through the user's replaceTagsInString,
        // and the result becomes the subtitle. This happens even when infos are hidden.
        String subtitle = user.replaceTagsInString(WidgetsSettings.getGbsettingsWidgetsInfoContentType(widgetItem.getGroupId()));
        // Unlike the title, the subtitle depends only on mShowInfos, so it stays visible even when
        // the resulting text is empty.
        if (parameters.mShowInfos) {
            userBanner.mSubtitle.setVisibility(View.VISIBLE);
            userBanner.mSubtitle.setText(subtitle);
        } else {
            userBanner.mSubtitle.setVisibility(View.GONE);
        }

        // The distance needs both conditions. If infos are on but the distance string is empty,
        // the view is hidden rather than shown blank.
        if (parameters.mShowInfos && Utils.isStringNonNull(getObjectData().getGbUser().getDistanceString())) {
            userBanner.mDistance.setVisibility(View.VISIBLE);
            userBanner.mDistance.setText(getObjectData().getGbUser().getDistanceString());
        } else {
            userBanner.mDistance.setVisibility(View.GONE);
        }

        // The photo is requested on every bind with no mShowThumb check. It uses the parameters'
        // default bitmap, the image cache, and a fade-in plugin.
        GBImageLoader.Companion.init()
                .url(getObjectData().getGbUser().getUrlPhoto())
                .displayInto(userBanner.mImage)
                .defaultBitmap(parameters.mDefaultBitmap)
                .useCache()
                .addImagePlugin(new FadeDisplayImagePlugin())
                .loadImage();

        int gutter = UiUtilsExtKt.getDynamicGutter(parameters.mCommonGutter, GutterType.NORMAL, true);
        // Only the third value is always the gutter. The first follows the item's top-border flag,
        // and the second and fourth follow its top and bottom padding flags. For example, with a
        // gutter of 16, no top border, top padding on and bottom padding off, the call is (0, 16,
        // 16, 0).
        userBanner.setWidgetPadding(
                widgetItem.getShowBorderTop() ? gutter : 0,
                getObjectData().getShouldApplyPaddingTop() ? gutter : 0,
                gutter,
                getObjectData().getShouldApplyPaddingBottom() ? gutter : 0);
    }

    @Override
    public WUserBannerClassicCell.WUsersBannerClassicCellUIParameters getUIParameters(String blockId) {
        // blockId is ignored. The parameters stored on the item are returned, and the cast fails
        // if the item was built with a different parameter type.
        return (WUserBannerClassicCell.WUsersBannerClassicCellUIParameters) getObjectData().getWidgetUiParameters();
    }

    @Override
    public GBWidgetUser getObjectData() {
        return (GBWidgetUser) super.getObjectData();
    }
}
