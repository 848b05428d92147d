/*
 * Binds one grenadine podcast row to its sound and keeps its play button in step with the shared
 * player. getViewCell builds a bare cell, and initCell styles it once from the parameters that
 * getUIParameters makes. On each binding, refreshCell fills the title, the two template lines, the
 * duration, the thumbnail and the separator, then sets the play button's click and state. The
 * click hands the item's playlist and sound id to GBSoundPlayerManager, and the player's state
 * LiveData, observed through observeForCell, switches the icon.
 */
package com.obvizo.v2.core.widgets.content.podcast.indicators;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.common.feedback.ImmersiveFeedbackManager;
import com.obvizo.v2.core.common.feedback.data.FeedbackConstants;
import com.obvizo.v2.core.common.music.GBSoundPlayerManager;
import com.obvizo.v2.core.common.music.PlayerStatus;
import com.obvizo.v2.core.data.images.GBImageLoader;
import com.obvizo.v2.core.data.models.content.GBSound;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.content.podcast.views.WPodcastListGrenadinePlayCell;

/**
 * Grenadine podcast row (108): the thumbnail, the title, the two info lines of the widget's
 * templates, the sound's length and a play button that starts the widget's playlist at this
 * sound and follows the player. A subscription sound outside the full version has no play button.
 */
public class GBWidgetPodcastListGrenadinePlayIndicator extends GBWidgetPodcastBaseIndicator {

    public GBWidgetPodcastListGrenadinePlayIndicator(GBWidgetItem widgetItem) {
        super(widgetItem);
    }

    @Override
    public View getViewCell(Context context, ViewGroup parent) {
        // Each call makes a new, unstyled cell; initCell styles it later.
        return new WPodcastListGrenadinePlayCell(context);
    }

    /**
     * The cast needs the parameters built by getUIParameters; any other
     * CommonListCellBaseUIParameters type throws ClassCastException.
     */
    @Override
    public void initCell(GBRecyclerViewHolder holder, CommonListCellBaseUIParameters uiParameters) {
        ((WPodcastListGrenadinePlayCell) holder.itemView).initUI((WPodcastListGrenadinePlayCell.WPodcastTypeClassicPlayUIParameters) uiParameters);
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder holder, GBBaseRecyclerAdapter adapter, CommonListCellBaseUIParameters uiParameters, int position, int columnPosition) {
        // The base binding runs first, then the row's own views are overwritten below.
        super.refreshCell(holder, adapter, uiParameters, position, columnPosition);
        final WPodcastListGrenadinePlayCell cell = (WPodcastListGrenadinePlayCell) holder.itemView;
        final WPodcastListGrenadinePlayCell.WPodcastTypeClassicPlayUIParameters params = (WPodcastListGrenadinePlayCell.WPodcastTypeClassicPlayUIParameters) uiParameters;
        final GBSound sound = getObjectData().getGbSound();

        // A subscription sound's title is configured with the title font's size as well as its
        // text; other sounds pass the text alone.
        if (sound.isAvailableForSubscription()) {
            cell.mCellTitle.configurePremiumItem(params.mTitleFont.getSize(), sound.getTitle());
        } else {
            cell.mCellTitle.configurePremiumItem(sound.getTitle());
        }
        cell.mCellInfos1.setText(sound.replaceTagsInString(params.getMInfosBottomTemplate()));
        cell.mCellInfos2.setText(sound.replaceTagsInString(params.getMInfosBottom2Template()));
        // DateUtils.formatElapsedTime reads seconds, so 125 gives "02:05" and 3725 gives
        // "1:02:05". Zero or less writes an empty string, which also clears what a recycled row
        // showed before.
        cell.mCellSoundTimer.setText(sound.getDuration() > 0 ? DateUtils.formatElapsedTime(sound.getDuration()) : "");
        // With mShowThumb off, the thumbnail view is left untouched.
        if (params.mShowThumb) {
            GBImageLoader.Companion.init().url(sound.getMediumThumbnailByDensity()).displayInto(cell.getVisibleThumbView())
                    .defaultBitmap(params.mDefaultBitmap).useCache().loadImage();
        }
        // The last row of the widget has no separator below it.
        cell.mCellSeparator.setVisibility(widgetItem.isLastItem() ? View.GONE : View.VISIBLE);

        // The listener is set in both cases, so a recycled row never keeps another sound's.
        if (sound.isFullVersion()) {
            cell.mCellPlayerIcon.setVisibility(View.VISIBLE);
            cell.mCellPlayerIcon.setOnClickListener(v -> {
                ImmersiveFeedbackManager.INSTANCE.performFeedback(FeedbackConstants.FeedbackName.CONTROLPLAYER, v);
                GBSoundPlayerManager.INSTANCE.playPlaylist(getObjectData().getParentGroupSectionId(), params.mWidgetId,
                        getObjectData().getPlaylist(), getObjectData().getId(), false);
            });
        } else {
            cell.mCellPlayerIcon.setVisibility(View.GONE);
            cell.mCellPlayerIcon.setOnClickListener(null);
        }
        // The sound controls follow the same full-version rule as the button's visibility.
        cell.setSoundControlEnabled(sound.isFullVersion());

        // The observer reads the row's data when the state changes, not when it is attached, and a
        // null state leaves the icon as it is.
        observeForCell(cell, GBSoundPlayerManager.INSTANCE.getPlayerStateLiveData(), playerState -> {
            if (playerState != null) {
                // A row whose id is null never counts as playing. Only rows whose id matches the
                // playing sound show the player's status; all others show STOPPED.
                boolean isThisSound = getObjectData().getId() != null && getObjectData().getId().equals(playerState.getPlayingSoundId());
                cell.updateSoundControlIcon(isThisSound ? playerState.getStatus() : PlayerStatus.STOPPED);
            }
        });
    }

    @Override
    public CommonListCellBaseUIParameters getUIParameters(String sectionId) {
        // Each call builds new parameters from the widget's group id and the given section id.
        return new WPodcastListGrenadinePlayCell.WPodcastTypeClassicPlayUIParameters(widgetItem.getGroupId(), sectionId);
    }
}
