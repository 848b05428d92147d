/*
 * Binds a video widget item to a minimal banner cell. getUIParameters builds fresh banner
 * parameters from the root section and the item's group. initCell applies them, and refreshCell
 * fills the title, subtitle, body text, extra-large thumbnail and author avatar from the item's
 * video. initCell and refreshCell cast the parameters they receive to
 * WVideoBannerMinimalCell.UIParameters, the type getUIParameters produces.
 */
package com.obvizo.v2.core.widgets.content.videos.indicators;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.data.images.GBImageLoader;
import com.obvizo.v2.core.data.images.plugins.FadeDisplayImagePlugin;
import com.obvizo.v2.core.data.models.content.GBVideo;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetBaseIndicator;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.content.videos.data.GBWidgetVideo;
import com.obvizo.v2.core.widgets.content.videos.views.WVideoBannerMinimalCell;

/**
 * Minimal banner video item
 */
public class GBWidgetVideoBannerMinimalIndicator extends WidgetBaseIndicator {

    public GBWidgetVideoBannerMinimalIndicator(GBWidgetItem pWidgetItem) {
        super(pWidgetItem);
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder pHolder, GBBaseRecyclerAdapter pAdapter, CommonListCellBaseUIParameters pUIParams, int pPosition, int pColumnPosition) {
        super.refreshCell(pHolder, pAdapter, pUIParams, pPosition, pColumnPosition);
        WVideoBannerMinimalCell cell = (WVideoBannerMinimalCell) pHolder.itemView;
        WVideoBannerMinimalCell.UIParameters uiParams = (WVideoBannerMinimalCell.UIParameters) pUIParams;

        final GBVideo item = getObjectData().getVideo();

        if (item.isAvailableForSubscription()) {
            // A premium title falls back to size 26 when the configured font size is not positive.
            // For example, a size of 0 gives 26, while 30 stays 30.
            cell.mItemTitleView.configurePremiumItem(pUIParams.mTitleFont.getSize() > 0 ? pUIParams.mTitleFont.getSize() : 26, item.getTitle());
        } else {
            cell.mItemTitleView.configurePremiumItem(item.getTitle());
        }

        // The subtitle format follows the group's info content type setting, and the subtitle is
        // shown only when infos are enabled and the text passes Utils.isStringNonNull.
        String subtitle = item.formatSubtitleWithInfosContentType(WidgetsSettings.getGbsettingsWidgetsInfoContentType(widgetItem.getGroupId()));
        if (pUIParams.mShowInfos && Utils.isStringNonNull(subtitle)) {
            cell.mSubtitle.setVisibility(View.VISIBLE);
            cell.mSubtitle.setText(subtitle);
        } else {
            cell.mSubtitle.setVisibility(View.GONE);
        }

        // The body is formatted by the group's text content type setting and is set only when text
        // display is enabled.
        if (uiParams.mShowText) {
            String body = item.formatTextWithTextContentType(WidgetsSettings.getGbsettingsWidgetsTextcontenttype(widgetItem.getGroupId()));
            cell.mBody.setText(body);
        }

        // Loads the extra-large thumbnail for the screen density through the cache with a fade,
        // with no default bitmap.
        if (pUIParams.mShowThumb) {
            GBImageLoader.Companion.init()
                    .url(item.getXLargeThumbnailByDensity())
                    .displayInto(cell.mImage)
                    .useCache()
                    .addImagePlugin(new FadeDisplayImagePlugin())
                    .loadImage();
        }

        // The avatar view gets the video's author avatar URL and author name, and is hidden when
        // the avatar option is off.
        if (uiParams.mEnableAuthorAvatar) {
            cell.mAuthorAvatar.setVisibility(View.VISIBLE);
            cell.mAuthorAvatar.setAvatarUI(getObjectData().getVideo().getAuthorAvatarUrl(), getObjectData().getVideo().getAuthor());
        } else {
            cell.mAuthorAvatar.setVisibility(View.GONE);
        }
    }


    @Override
    public View getViewCell(Context pContext, ViewGroup pGroup) {
        return new WVideoBannerMinimalCell(pContext);
    }

    @Override
    public void initCell(GBRecyclerViewHolder holder, CommonListCellBaseUIParameters uiParameters) {
        WVideoBannerMinimalCell cell = (WVideoBannerMinimalCell) holder.itemView;
        cell.initUI((WVideoBannerMinimalCell.UIParameters) uiParameters);
    }


    @Override
    public GBWidgetVideo getObjectData() {
        return (GBWidgetVideo) super.getObjectData();
    }

    @Override
    public WidgetCommonBaseUIParameters getUIParameters(String pRootSectionWidgetId) {
        // Built anew on each call from the root section id and the item's group, rather than read
        // from the item as the classic indicator does.
        return new WVideoBannerMinimalCell.UIParameters().generateWidgetBannerParameters(pRootSectionWidgetId, widgetItem.getGroupId());
    }

}
