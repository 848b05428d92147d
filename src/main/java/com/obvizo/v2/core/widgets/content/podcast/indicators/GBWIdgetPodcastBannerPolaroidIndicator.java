/*
 * Binds podcast data to the polaroid banner cell in a recycler list. getViewCell creates the cell,
 * and initCell applies the UI parameters to it. refreshCell runs the base refresh and then fills
 * the cell for one item: a title that accounts for premium content, play control visibility, an
 * optional date subtitle, an optional description, the thumbnail and the author avatar.
 * getUIParameters builds polaroid banner parameters from the section id and the item's group id,
 * and refreshCell casts its parameters back to that type.
 */
package com.obvizo.v2.core.widgets.content.podcast.indicators;

import android.content.Context;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.data.images.GBImageLoader;
import com.obvizo.v2.core.data.images.plugins.FadeDisplayImagePlugin;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.content.podcast.views.WPodcastBannerPolaroidCell;

/**
 * Indicator for podcast banner polaroid widget
 *
 */

public class GBWIdgetPodcastBannerPolaroidIndicator extends GBWidgetPodcastBaseIndicator {

    public GBWIdgetPodcastBannerPolaroidIndicator(GBWidgetItem configItem) {
        super(configItem);
    }

    @Override
    public View getViewCell(Context context, ViewGroup parent) {
        return new WPodcastBannerPolaroidCell(context);
    }

    /**
     * The cast needs parameters that are WidgetCommonBaseUIParameters, otherwise it throws
     * ClassCastException.
     */
    @Override
    public void initCell(GBRecyclerViewHolder viewHolder, CommonListCellBaseUIParameters uiParameters) {
        ((WPodcastBannerPolaroidCell)viewHolder.itemView).initUI((WidgetCommonBaseUIParameters)uiParameters);
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder holder, GBBaseRecyclerAdapter viewAdapter, CommonListCellBaseUIParameters uiParameters,
                            int position, int columnPosition) {

        // The base refresh runs before any binding specific to this cell.
        super.refreshCell(holder, viewAdapter, uiParameters, position, columnPosition);
        WPodcastBannerPolaroidCell cell = (WPodcastBannerPolaroidCell) holder.itemView;
        // This cast holds only for parameters built by getUIParameters below, which returns the
        // polaroid type.
        WPodcastBannerPolaroidCell.WPodcastBannerPolaroidUIParameters parameters = (WPodcastBannerPolaroidCell.WPodcastBannerPolaroidUIParameters)uiParameters;

        // Title with/without premium items
        if (getObjectData().getGbSound().isAvailableForSubscription()) {
            int fontSize;
            // Fallback title size when no font size is configured
            if (parameters.mUneTitleFont.getSize() > 0) {
                fontSize = parameters.mUneTitleFont.getSize();
            } else {
                // Used when the configured size is 0 or less: a size of 0 gives 28, and a size of
                // 32 stays 32.
                fontSize = 28;
            }
             // Wrapping the title in a SpannableString and calling toString passes the same text
             // on as a plain String.
             cell.getViewTitleText().configurePremiumItem(fontSize, new SpannableString(getObjectData().getGbSound().getTitle()).toString());
            // For a sound offered through subscription, the play control shows only when
            // isFullVersion is true. Other sounds always show it.
            if (!getObjectData().getGbSound().isFullVersion()) {
                cell.getViewPlayContainer().setVisibility(View.GONE);
            } else {
                cell.getViewPlayContainer().setVisibility(View.VISIBLE);
            }
        } else {
            cell.getViewTitleText().configurePremiumItem(new SpannableString(getObjectData().getGbSound().getTitle()).toString());
            cell.getViewPlayContainer().setVisibility(View.VISIBLE);
        }

        // Displays infos (subtitle date) if enabled
        if (uiParameters.mShowInfos) {
            // Every branch sets visibility explicitly, so a reused cell never keeps the state of
            // the previous item.
            cell.getViewSubtitleText().setVisibility(View.VISIBLE);
            cell.getViewSubtitleText().setText(getStrText());
        } else {
            cell.getViewSubtitleText().setVisibility(View.GONE);
        }


        // Description display
        String description = getObjectData().getGbSound().formatSubtitleWithInfosContentType(getObjectData().getParentGroupSectionId(), WidgetsSettings.getGbsettingsWidgetsTextcontenttype(widgetItem.getGroupId()));
        // The description shows only when Utils accepts the string and mShowText is on. Otherwise
        // the view is hidden.
        if (Utils.isStringNonNull(description) && parameters.mShowText) {
            cell.getViewInfosText().setVisibility(View.VISIBLE);
            cell.getViewInfosText().setText(description);
        } else {
            cell.getViewInfosText().setVisibility(View.GONE);
        }

        // Thumbnail display
        if (Utils.isStringNonNull(getObjectData().getGbSound().getXLargeThumbnailByDensity())) {
            // The image is loaded through the cache and fades in when it is displayed.
            cell.getViewThumbnailImage().setVisibility(View.VISIBLE);
            GBImageLoader.Companion.init()
                    .url(getObjectData().getGbSound().getXLargeThumbnailByDensity())
                    .displayInto(cell.getViewThumbnailImage())
                    .useCache()
                    .addImagePlugin(new FadeDisplayImagePlugin())
                    .loadImage();
        } else {
            // With no thumbnail URL the image view is removed from layout, so no empty frame is
            // left.
            cell.getViewThumbnailImage().setVisibility(View.GONE);
        }


        // author avatar display
        if (parameters.mEnableAuthorAvatar) {
            // Loads the avatar from the sound's avatar URL together with its author value.
            cell.getViewImageAuthor().setVisibility(View.VISIBLE);
            cell.getViewImageAuthor().setAvatarUI(getObjectData().getGbSound().getAuthorAvatarUrl(), getObjectData().getGbSound().getAuthor());
        } else {
            cell.getViewImageAuthor().setVisibility(View.GONE);
        }
    }

    @Override
    public WPodcastBannerPolaroidCell.WPodcastBannerPolaroidUIParameters getUIParameters(String idSection) {
        // Builds new banner parameters for this section and the item's group on each call.
        return new WPodcastBannerPolaroidCell.WPodcastBannerPolaroidUIParameters().generateWidgetBannerParameters(idSection, getObjectData().getGroupId());
    }

}
