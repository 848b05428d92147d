/*
 * Binds podcast list card cells. The card view type is fixed at construction and handed to the
 * cell in initCell. On each refresh the title and play control follow the same subscription and
 * full-version rules as the other podcast cells. The subtitle is recomputed from the parameters'
 * info content type, and an optional infos line is built by replacing tags in a template string.
 * The extra large thumbnail is then loaded, followed by margins as for column 0 of one column and
 * then borders.
 */
package com.obvizo.v2.core.widgets.content.podcast.indicators;

import android.content.Context;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerViewHolder;
import com.obvizo.v2.R;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.data.images.GBImageLoader;
import com.obvizo.v2.core.data.images.plugins.FadeDisplayImagePlugin;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.content.podcast.views.WPodcastListCardCell;

public class GBWidgetPodcastListCardIndicator extends GBWidgetPodcastBaseIndicator {

    /**
     * Given to the cell in initCell rather than on each refresh.
     */
    private WPodcastListCardCell.CardViewType cardViewType;

    //---------------------------------------------------------------------------------------
    // Constructor
    //---------------------------------------------------------------------------------------
    public GBWidgetPodcastListCardIndicator(final GBWidgetItem widgetItem, final WPodcastListCardCell.CardViewType type) {
        super(widgetItem);
        this.cardViewType = type;
    }

    //---------------------------------------------------------------------------------------
    // View creation/initialization
    //---------------------------------------------------------------------------------------
    @Override
    public View getViewCell(final Context context, final ViewGroup parent) {
        return new WPodcastListCardCell(context);
    }

    @Override
    public void initCell(final GBRecyclerViewHolder holder, final CommonListCellBaseUIParameters uiParams) {
        WPodcastListCardCell viewCell = (WPodcastListCardCell) holder.itemView;
        viewCell.initUI((WidgetCommonBaseUIParameters)uiParams);
        // Set after initUI, so the card type is applied on top of the shared UI parameters.
        viewCell.setCurrentCardViewType(cardViewType);
    }

    @Override
    public void refreshCell(final GBRecyclerViewHolder holder, final GBBaseRecyclerAdapter adapter, final CommonListCellBaseUIParameters uiParams, int position, int columnPosition) {
        super.refreshCell(holder, adapter, uiParams, position, columnPosition);

        final WPodcastListCardCell viewCell = (WPodcastListCardCell) holder.itemView;
        final WPodcastListCardCell.WidgetPodcastListCardUIParams params = (WPodcastListCardCell.WidgetPodcastListCardUIParams) uiParams;

        if(getObjectData().getGbSound().isAvailableForSubscription()) {
            // The default size comes from the title text size dimension in pixels, passed through
            // UiUtils.convertPixelsToDp; the int cast drops any fraction.
            int startDeviceAdaptedTextSize = (int)UiUtils.convertPixelsToDp(holder.itemView.getContext().getResources().getDimensionPixelSize(R.dimen.widget_podcast_list_card_title_textsize));
            // A positive configured font size wins over the dimension-based default, while 0 or
            // less keeps that default.
            startDeviceAdaptedTextSize = params.mUneTitleFont.getSize() > 0 ? params.mUneTitleFont.getSize() : startDeviceAdaptedTextSize;

            viewCell.getViewTextTitle().configurePremiumItem(startDeviceAdaptedTextSize, (new SpannableString(getObjectData().getGbSound().getTitle())).toString());

            // Subscription items show the play control only when the full version is available.
            if(getObjectData().getGbSound().isFullVersion()) {
                viewCell.getViewPlayContainer().setVisibility(View.VISIBLE);
            }else{
                viewCell.getViewPlayContainer().setVisibility(View.GONE);
            }
        }else{
            // This overload takes no text size, and non-subscription items always show the play
            // control.
            viewCell.getViewTextTitle().configurePremiumItem((new SpannableString(getObjectData().getGbSound().getTitle())).toString());
            viewCell.getViewPlayContainer().setVisibility(View.VISIBLE);
        }

        // Built on every refresh from the parameters' info content type, unlike the subtitle
        // cached in the base class.
        String subtitle = getObjectData().getGbSound().formatSubtitleWithInfosContentType(
            getObjectData().getParentGroupSectionId(),
            params.mInfosContentType
        );

        if(params.mShowInfos) {
            viewCell.getViewTextSubtitle().setVisibility(View.VISIBLE);
            viewCell.getViewTextSubtitle().setText(subtitle);
        }else{
            // INVISIBLE keeps the subtitle's space, so the card keeps its height; the infos line
            // below uses GONE instead.
            viewCell.getViewTextSubtitle().setVisibility(View.INVISIBLE);
        }

        // A null template is treated as an empty string before tags are replaced.
        String infos = getObjectData().getGbSound().replaceTagsInString(params.mTextContentType == null ? "" : params.mTextContentType);
        if(params.mShowText) {
            viewCell.getViewTextInfos().setVisibility(View.VISIBLE);
            viewCell.getViewTextInfos().setText(infos);
        }else{
            viewCell.getViewTextInfos().setVisibility(View.GONE);
        }

        // Image
        GBImageLoader.Companion.init().url(getObjectData().getGbSound().getXLargeThumbnailByDensity())
                .displayInto(viewCell.getViewImageThumbnail())
                .useCache()
                .addImagePlugin(new FadeDisplayImagePlugin())
                .loadImage();

        // Always 0, so margins are always laid out as for the first column.
        int position_onScreen = 0;

        // The column count passed is 1.
        manageMargins(viewCell, uiParams, position_onScreen, 1, true);

        // Borders are applied after the margins.
        manageBorders(viewCell, uiParams);
    }


    //------------------------------------
    // Abstract methods
    //------------------------------------
    @Override
    public WidgetCommonBaseUIParameters getUIParameters(final String personalisationId) {
        return new WPodcastListCardCell.WidgetPodcastListCardUIParams().generateWidgetParameters(personalisationId,getObjectData().getGroupId());
    }

}
