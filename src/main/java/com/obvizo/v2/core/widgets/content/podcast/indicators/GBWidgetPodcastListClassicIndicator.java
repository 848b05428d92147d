/*
 * Binds classic podcast list rows. Each refresh sets the title and a play button, whose click
 * sends CONTROLPLAYER feedback and starts the podcast's playlist at this item. It then sets the
 * optional thumbnail, borders, margins and corners, and a bottom divider shown on every row but
 * the last. Through observeForCell, the row follows the shared player state LiveData: the control
 * icon shows the live status when this item is the one playing, and STOPPED otherwise. Padding
 * flags on the data decide the inner spacing, and the UI parameters come from the widget data
 * rather than being generated.
 */
package com.obvizo.v2.core.widgets.content.podcast.indicators;

import android.content.Context;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.common.feedback.ImmersiveFeedbackManager;
import com.obvizo.v2.core.common.feedback.data.FeedbackConstants;
import com.obvizo.v2.core.common.music.GBSoundPlayerManager;
import com.obvizo.v2.core.common.music.PlayerStatus;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.utils.ui.GutterType;
import com.obvizo.v2.core.common.utils.ui.UiUtilsExtKt;
import com.obvizo.v2.core.data.images.GBImageLoader;
import com.obvizo.v2.core.data.images.plugins.FadeDisplayImagePlugin;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.content.podcast.views.WPodcastListClassicCell;

public class GBWidgetPodcastListClassicIndicator extends GBWidgetPodcastBaseIndicator {

    //---------------------------------------------------------------------------------------
    // Constructor
    //---------------------------------------------------------------------------------------
    public GBWidgetPodcastListClassicIndicator(final GBWidgetItem widgetItem) {
        super(widgetItem);
    }

    //---------------------------------------------------------------------------------------
    // View creation/initialization
    //---------------------------------------------------------------------------------------
    @Override
    public View getViewCell(final Context context, final ViewGroup parent) {
        return new WPodcastListClassicCell(context);
    }

    @Override
    public void initCell(final GBRecyclerViewHolder holder, final CommonListCellBaseUIParameters uiParams) {
        WPodcastListClassicCell viewCell = (WPodcastListClassicCell) holder.itemView;
        // The parameters must be the classic cell type or this cast throws.
        viewCell.initUI((WPodcastListClassicCell.WPodcastListClassicCellUIParameters)uiParams);
    }

    @Override
    public void refreshCell(final GBRecyclerViewHolder holder, final GBBaseRecyclerAdapter adapter, final CommonListCellBaseUIParameters uiParams, int position, int columnPosition) {
        // The superclass refresh runs first, and the rest rebinds every visual property for this
        // item.
        super.refreshCell(holder, adapter, uiParams, position, columnPosition);

        final WPodcastListClassicCell viewCell = (WPodcastListClassicCell) holder.itemView;
        final WPodcastListClassicCell.WPodcastListClassicCellUIParameters params = (WPodcastListClassicCell.WPodcastListClassicCellUIParameters) uiParams;

        // Title + play icon
        if(getObjectData().getGbSound().isAvailableForSubscription()) {
                // A configured size that is zero or negative falls back to 22.
                int startDeviceAdaptedTextSize = params.mTitleFont.getSize() > 0 ? params.mTitleFont.getSize() : 22;
                viewCell.getViewTextTitle().configurePremiumItem(startDeviceAdaptedTextSize,(new SpannableString(getObjectData().getGbSound().getTitle())).toString());

                if(getObjectData().getGbSound().isFullVersion()) {
                    viewCell.getViewPlayContainer().setVisibility(View.VISIBLE);
                    // The listener is set again on each bind, so a recycled row plays its current
                    // item, not the one it showed before.
                    viewCell.getViewPlayContainer().setOnClickListener(v -> {
                        ImmersiveFeedbackManager.INSTANCE.performFeedback(FeedbackConstants.FeedbackName.CONTROLPLAYER, v);
                        playSound(params);
                    });
                }else{
                    viewCell.getViewPlayContainer().setVisibility(View.GONE);
                    // The listener is cleared along with hiding the control, so a recycled row
                    // keeps no click from its previous item.
                    viewCell.getViewPlayContainer().setOnClickListener(null);
                }
        }else{
            viewCell.getViewTextTitle().configurePremiumItem((new SpannableString(getObjectData().getGbSound().getTitle())).toString());
            viewCell.getViewPlayContainer().setVisibility(View.VISIBLE);
            // Non-subscription items always get a visible play control with the same feedback and
            // play behaviour.
            viewCell.getViewPlayContainer().setOnClickListener(v -> {
                ImmersiveFeedbackManager.INSTANCE.performFeedback(FeedbackConstants.FeedbackName.CONTROLPLAYER, v);
                playSound(params);
            });
        }

        // Thumbnail
        if (uiParams.mShowThumb) {
            viewCell.getViewImageThumb().setVisibility(View.VISIBLE);
            // The default bitmap shows until the medium thumbnail loads from the cache or the URL.
            GBImageLoader.Companion.init().url(getObjectData().getGbSound().getMediumThumbnailByDensity())
                    .displayInto(viewCell.getViewImageThumb())
                    .defaultBitmap(uiParams.mDefaultBitmap)
                    .useCache()
                    .addImagePlugin(new FadeDisplayImagePlugin())
                    .loadImage();
        } else {
            viewCell.getViewImageThumb().setVisibility(View.GONE);
        }

        manageBorders(viewCell, uiParams);
        manageMargins(viewCell, uiParams);
        manageWidgetCorners(viewCell, uiParams);
        // The divider is hidden only for the last item.
        viewCell.showBottomDivider(!widgetItem.isLastItem());

        // Sound player icon update
        observeForCell(viewCell, GBSoundPlayerManager.INSTANCE.getPlayerStateLiveData(), playerState -> {
            // The cell's context is cast to LifecycleOwner, so it must be one. The observer
            // replaces the row's previous one on each refresh and ignores null states.
            if (playerState != null) {
                // This item's icon follows the player only when its id matches the playing sound
                // id; areStringValid is checked first, so contentEquals is reached only when that
                // check passes.
                if(Utils.areStringValid(playerState.getPlayingSoundId(), getObjectData().getId())
                        && playerState.getPlayingSoundId().contentEquals(getObjectData().getId())) {
                    viewCell.updateSoundControlIcon(playerState.getStatus());
                } else {
                    // Any other sound, or none at all, resets this row to STOPPED.
                    viewCell.updateSoundControlIcon(PlayerStatus.STOPPED);
                }
            }
        });

        // One gutter value serves as the inner spacing on every side that applies.
        final int dynamicCellInnerSpacing = UiUtilsExtKt.getDynamicGutter(params.mCommonGutter, GutterType.NORMAL, true);

        // Bottom padding is always the spacing, and the other sides depend on the data's flags:
        // with a spacing of 16, left on, top off and right on, the padding is (16, 0, 16, 16).
        viewCell.getViewLayoutContainer().setPadding(
            getObjectData().getShouldApplyPaddingLeft() ? dynamicCellInnerSpacing : 0,
            getObjectData().getShouldApplyPaddingTop() ? dynamicCellInnerSpacing : 0,
            getObjectData().getShouldApplyPaddingRight() ? dynamicCellInnerSpacing : 0,
            dynamicCellInnerSpacing);

        // The divider's side margins match the left and right padding, so the divider lines up
        // with the content.
        viewCell.applyBottomDividerHorizontalMargins(getObjectData().getShouldApplyPaddingLeft() ? dynamicCellInnerSpacing : 0, getObjectData().getShouldApplyPaddingRight() ? dynamicCellInnerSpacing : 0);
    }

    //------------------------------------
    private void playSound(WidgetCommonBaseUIParameters params) {
        // Plays this podcast's playlist starting at this item's id, scoped by the parent group
        // section id and the widget id from the parameters, with false as the last argument.
        GBSoundPlayerManager.INSTANCE.playPlaylist(getObjectData().getParentGroupSectionId(), params.mWidgetId, getObjectData().getPlaylist(), getObjectData().getId(), false);
    }

    //------------------------------------
    // Abstract methods
    //------------------------------------
    @Override
    public WPodcastListClassicCell.WPodcastListClassicCellUIParameters getUIParameters(final String personalisationId) {
        // Returns the parameters stored on the widget data, cast to the classic cell type, instead
        // of building new ones from personalisationId.
        return (WPodcastListClassicCell.WPodcastListClassicCellUIParameters)getObjectData().getWidgetUiParameters();
    }


}
