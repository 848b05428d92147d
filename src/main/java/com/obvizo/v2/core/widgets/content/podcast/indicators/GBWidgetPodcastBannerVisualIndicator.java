/*
 * Binds podcast data to the visual banner cell and wires its play control to start the item's
 * playlist. After the base refresh, refreshCell sets the title and the play button, the optional
 * subtitle and the thumbnail. It also sizes the cell edge to edge when both borders are shown and
 * sets padding from the common gutter. Finally it subscribes the cell to the player state live
 * data, so the play or pause icon follows what is playing. getUIParameters returns the parameters
 * stored on the item, which initCell and refreshCell cast to WidgetCommonBaseUIParameters.
 */
package com.obvizo.v2.core.widgets.content.podcast.indicators;

import android.content.Context;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.common.feedback.ImmersiveFeedbackManager;
import com.obvizo.v2.core.common.feedback.data.FeedbackConstants;
import com.obvizo.v2.core.common.music.GBSoundPlayerManager;
import com.obvizo.v2.core.common.music.PlayerStatus;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.utils.ui.GutterType;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.utils.ui.UiUtilsExtKt;
import com.obvizo.v2.core.data.images.GBImageLoader;
import com.obvizo.v2.core.data.images.plugins.FadeDisplayImagePlugin;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.content.podcast.views.WPodcastBannerVisualCell;

/**
 * Indicator for podcast banner visual widget
 *
 */

public class GBWidgetPodcastBannerVisualIndicator extends GBWidgetPodcastBaseIndicator {

    public GBWidgetPodcastBannerVisualIndicator(GBWidgetItem configItem) {
        super(configItem);
    }

    @Override
    public WPodcastBannerVisualCell getViewCell(Context context, ViewGroup parent) {
        return new WPodcastBannerVisualCell(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder viewHolder, CommonListCellBaseUIParameters uiParameters) {
        ((WPodcastBannerVisualCell) viewHolder.itemView).initUI((WidgetCommonBaseUIParameters) uiParameters);
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder holder, GBBaseRecyclerAdapter viewAdapter, CommonListCellBaseUIParameters uiParameters,
                            int position, int columnPosition) {

        super.refreshCell(holder, viewAdapter, uiParameters, position, columnPosition);
        WPodcastBannerVisualCell cell = (WPodcastBannerVisualCell) holder.itemView;
        // Only the common widget type is needed here, because getUIParameters returns the item's
        // own stored parameters.
        WidgetCommonBaseUIParameters parameters = (WidgetCommonBaseUIParameters) uiParameters;

        // Title with/without premium items
        if (getObjectData().getGbSound().isAvailableForSubscription()) {
            int fontSize;
            // Fallback title size when no font size is configured
            if (parameters.mTitleFont.getSize() > 0) {
                fontSize = parameters.mTitleFont.getSize();
            } else {
                // Used when the configured title size is 0 or less: size 0 gives 18, and size 20
                // stays 20.
                fontSize = 18;
            }
            cell.getViewTextTitle().configurePremiumItem(fontSize, new SpannableString(getObjectData().getGbSound().getTitle()).toString(), true);
            if (!getObjectData().getGbSound().isFullVersion()) {
                // The control is hidden and its listener removed, so a reused cell that had a
                // listener earlier cannot start playback.
                cell.getViewPlayContainer().setVisibility(View.GONE);
                // desactivate click on this view
                cell.getViewPlayContainer().setOnClickListener(null);
            } else {
                cell.getViewPlayContainer().setVisibility(View.VISIBLE);
                // A click first triggers the CONTROLPLAYER feedback on the tapped view and then
                // starts playback.
                cell.getViewPlayContainer().setOnClickListener(view -> {

                    // Perform feedback
                    ImmersiveFeedbackManager.INSTANCE.performFeedback(FeedbackConstants.FeedbackName.CONTROLPLAYER, view);
                    // The lambda keeps the parameters from this refresh, so the widget id used is
                    // the one that was current when the cell was bound.
                    playSound(parameters);
                });
            }
        } else {
            cell.getViewTextTitle().configurePremiumItem(new SpannableString(getObjectData().getGbSound().getTitle()).toString(), true);
            cell.getViewPlayContainer().setVisibility(View.VISIBLE);
            cell.getViewPlayContainer().setOnClickListener(view -> {
                // Perform feedback
                ImmersiveFeedbackManager.INSTANCE.performFeedback(FeedbackConstants.FeedbackName.CONTROLPLAYER, view);

                playSound(parameters);
            });
        }

        // Displays infos (subtitle date) if enabled
        if (uiParameters.mShowInfos && Utils.isStringValid(getStrText())) {
            // The subtitle needs both mShowInfos and text that Utils accepts. An empty date hides
            // it even when infos are enabled.
            cell.getViewTextSubtitle().setVisibility(View.VISIBLE);
            cell.getViewTextSubtitle().setText(getStrText());
        } else {
            cell.getViewTextSubtitle().setVisibility(View.GONE);
        }

        // Thumbnail display
        GBImageLoader.Companion.init()
                .url(getObjectData().getGbSound().getXLargeThumbnailByDensity())
                .displayInto(cell.getViewImageThumbnail())
                .defaultBitmap(uiParameters.mDefaultBitmap)
                .useCache()
                .addImagePlugin(new FadeDisplayImagePlugin())
                .loadImage();

        // This gutter drives the padding below. The first argument follows the top border flag,
        // the second and fourth follow the item's top and bottom padding flags, and the third is
        // always the gutter. For example, no top border with only bottom padding requested gives
        // (0, 0, g, g).
        int contentGutter = UiUtilsExtKt.getDynamicGutter(uiParameters.mCommonGutter, GutterType.NORMAL, true);

        // if the shape has edge to edge background
        if (widgetItem.getShowBorderTop() && widgetItem.getShowBorderBottom()) {

            // force the content to stretch on all the screen width
            int screenWidth = UiUtils.getScreenWidth(cell.getContext());
            // Runs only when both the top and bottom borders are shown. The outer content then
            // matches its parent, and the inner widget content is set to the exact screen width in
            // pixels.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) cell.getContent().getLayoutParams();
            layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
            cell.getContent().setLayoutParams(layoutParams);
            cell.invalidate();

            // force widget content to be sized on the full screen width
            layoutParams = (FrameLayout.LayoutParams) cell.getWidgetContent().getLayoutParams();
            layoutParams.width = screenWidth; // width of the screen
            cell.getWidgetContent().setLayoutParams(layoutParams);
            cell.invalidate();

        }

        // padding is dynamic according to gutter/background shape or no bg shape
        cell.setWidgetPadding(
                widgetItem.getShowBorderTop() ? contentGutter : 0,
                getObjectData().getShouldApplyPaddingTop() ? contentGutter : 0,
                contentGutter,
                getObjectData().getShouldApplyPaddingBottom() ? contentGutter : 0);

        // Subscribes the cell to player state changes, so its control icon updates without a new
        // refresh.
        observeForCell(cell, GBSoundPlayerManager.INSTANCE.getPlayerStateLiveData(), playerState -> {

            // A null state is ignored, and the icon keeps its current value.
            if (playerState == null) {
                return;
            }

            // Update play/pause icon
            if (Utils.areStringValid(playerState.getPlayingSoundId(), getObjectData().getId()) && playerState.getPlayingSoundId().contentEquals(getObjectData().getId())) {
                // Only the cell whose item id equals the playing sound id shows the live status;
                // every other cell shows STOPPED. For example, while sound A plays, the cell for B
                // shows stopped.
                cell.updateSoundControlIcon(playerState.getStatus());
            } else {
                // set player status stopped to not played sounds
                cell.updateSoundControlIcon(PlayerStatus.STOPPED);
            }
        });
    }

    /**
     * Starts playback of the item's playlist at this item's id, within its parent section and
     * widget. The final argument is passed as false.
     */
    private void playSound(WidgetCommonBaseUIParameters uiParameters) {
        GBSoundPlayerManager.INSTANCE.playPlaylist(
                getObjectData().getParentGroupSectionId(),
                uiParameters.mWidgetId,
                getObjectData().getPlaylist(),
                getObjectData().getId(),
                false);
    }

    @Override
    public CommonListCellBaseUIParameters getUIParameters(String idSection) {
        // Returns the parameters stored on the item rather than building new ones, so they must
        // already be WidgetCommonBaseUIParameters.
        return getObjectData().getWidgetUiParameters();
    }
}
