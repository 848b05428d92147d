/*
 * Binds podcast data to the minimal banner cell in a recycler list. getViewCell creates the cell,
 * and initCell applies the UI parameters to it. refreshCell runs the base refresh and then sets
 * the localized play label, a title that accounts for premium content and the matching play
 * control visibility. It also sets the optional date subtitle and description, loads the thumbnail
 * as a background and shows or hides the author avatar. getUIParameters builds minimal banner
 * parameters, and refreshCell casts its parameters back to that type.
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
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.content.podcast.views.WPodcastBannerMinimalCell;

/**
 * indicator for podcast widget banner minimal
 *
 */

public class GBWidgetPodcastBannerMinimalIndicator extends GBWidgetPodcastBaseIndicator {
    public GBWidgetPodcastBannerMinimalIndicator(GBWidgetItem configItem) {
        super(configItem);
    }

    @Override
    public View getViewCell(Context context, ViewGroup parent) {
        return new WPodcastBannerMinimalCell(context);
    }

    /**
     * The cast throws ClassCastException unless the parameters are WidgetCommonBaseUIParameters.
     */
    @Override
    public void initCell(GBRecyclerViewHolder holder, CommonListCellBaseUIParameters commonUiParameters)  {
        ((WPodcastBannerMinimalCell)holder.itemView).initUI((WidgetCommonBaseUIParameters)commonUiParameters);
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder holder, GBBaseRecyclerAdapter viewAdapter, CommonListCellBaseUIParameters baseUiParameters,
                            int position, int columnPosition) {

        // The base refresh runs before any binding specific to this cell.
        super.refreshCell(holder, viewAdapter, baseUiParameters, position, columnPosition);
        WPodcastBannerMinimalCell cell = (WPodcastBannerMinimalCell) holder.itemView;
        // This cast holds only for parameters built by getUIParameters below.
        WPodcastBannerMinimalCell.WPodcastBannerMinimalUIParameters parameters = (WPodcastBannerMinimalCell.WPodcastBannerMinimalUIParameters)baseUiParameters;

        // Play text definition
        cell.getViewPlayText().setText(Languages.getPlay());

        // Title with/without premium items
        if (getObjectData().getGbSound().isAvailableForSubscription()) {
            int fontSize;
            // Fallback title size when no font size is configured
            if (parameters.mUneTitleFont.getSize() > 0) {
                fontSize = parameters.mUneTitleFont.getSize();
            } else {
                // Used when the configured size is 0 or less: a size of -1 gives 25, and a size of
                // 30 stays 30.
                fontSize = 25;
            }
            // A subscription sound's title goes through the premium overload with an explicit
            // size.
            cell.getViewTitleText().configurePremiumItem(fontSize, new SpannableString(getObjectData().getGbSound().getTitle()).toString());
            // Hides the play control for a subscription sound unless isFullVersion is true.
            if (!getObjectData().getGbSound().isFullVersion()) {
                cell.getViewPlayContainer().setVisibility(View.GONE);
            } else {
                cell.getViewPlayContainer().setVisibility(View.VISIBLE);
            }
        } else {
            // A sound not offered through subscription uses the overload without a size and always
            // shows play.
            cell.getViewTitleText().configurePremiumItem(new SpannableString(getObjectData().getGbSound().getTitle()).toString());
            cell.getViewPlayContainer().setVisibility(View.VISIBLE);
        }

        // Displays infos (subtitle date) if enabled
        if (baseUiParameters.mShowInfos) {
            // The subtitle text comes from getStrText and is shown only when mShowInfos is on.
            cell.getViewSubtitleText().setVisibility(View.VISIBLE);
            cell.getViewSubtitleText().setText(getStrText());
        } else {
            cell.getViewSubtitleText().setVisibility(View.GONE);
        }


        // Description display
        String description = getObjectData().getGbSound().formatSubtitleWithInfosContentType(getObjectData().getParentGroupSectionId(), WidgetsSettings.getGbsettingsWidgetsTextcontenttype(widgetItem.getGroupId()));
        // Both a string accepted by Utils and mShowText are required. Otherwise the description
        // view is hidden.
        if (Utils.isStringNonNull(description) && parameters.mShowText) {
            cell.getViewText().setVisibility(View.VISIBLE);
            cell.getViewText().setText(description);
        } else {
            // Hiding the view here also clears the state of a reused cell.
            cell.getViewText().setVisibility(View.GONE);
        }

        // Background display
        GBImageLoader.Companion.init()
                .url(getObjectData().getGbSound().getXLargeThumbnailByDensity())
                .displayInto(cell.getViewBackgroundImage())
                .useCache()
                .addImagePlugin(new FadeDisplayImagePlugin())
                .loadImage();

        // author avatar display
        if (parameters.mEnableAuthorAvatar) {
            // The avatar needs both the avatar URL and the author value from the sound.
            cell.getViewImageAuthor().setVisibility(View.VISIBLE);
            cell.getViewImageAuthor().setAvatarUI(getObjectData().getGbSound().getAuthorAvatarUrl(), getObjectData().getGbSound().getAuthor());
        } else {
            cell.getViewImageAuthor().setVisibility(View.GONE);
        }
    }

    @Override
    public CommonListCellBaseUIParameters getUIParameters(String idSection) {
        // Builds new banner parameters from the section id and the item's group id.
        return new WPodcastBannerMinimalCell.WPodcastBannerMinimalUIParameters().generateWidgetBannerParameters(idSection, getObjectData().getGroupId());
    }
}
