/*
 * Binds one podcast sound into a list cell and keeps its play icon in sync with the shared player.
 * getViewCell builds the cell, and initCell applies the widget UI parameters to it. refreshCell
 * first lets the base indicator refresh, then fills in the title, play button, subtitle, image,
 * paddings and divider for the current position. Last, it observes GBSoundPlayerManager's player
 * state so that the icon follows playback. A tap on the play container fires immersive feedback
 * and then calls playSound, which hands this item's playlist to the player manager.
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
import com.obvizo.v2.core.widgets.content.podcast.views.WPodcastListUneCell;

/**
 * Un widget dédié à l'affichage d'un son dans une liste, de type maxi
 *
 */
public class GBWidgetPodcastListUneIndicator extends GBWidgetPodcastBaseIndicator {

    /**
     * Constructeur de onjet
     * @param item Le GBWidgetItem à utiliser
     */
    public GBWidgetPodcastListUneIndicator(GBWidgetItem item) {
        super(item);
    }

    @Override
    public WPodcastListUneCell getViewCell(Context context, ViewGroup parent) {
        // Each call returns a new WPodcastListUneCell. initCell and refreshCell cast vh.itemView
        // back to this type, so holders passed to them must have been built here.
        return new WPodcastListUneCell(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder vh, CommonListCellBaseUIParameters cellUIParams) {
        WPodcastListUneCell cell = (WPodcastListUneCell) vh.itemView;
        // The parameters must be a WidgetCommonBaseUIParameters, or the cast throws
        // ClassCastException.
        cell.initUI((WidgetCommonBaseUIParameters) cellUIParams);
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder vh, GBBaseRecyclerAdapter wAdapter, CommonListCellBaseUIParameters cellUIParams, int position, int columnPosition) {
        // The base refresh runs first, so everything set below overrides any matching view state
        // it leaves.
        super.refreshCell(vh, wAdapter, cellUIParams, position, columnPosition);
        WPodcastListUneCell cell = (WPodcastListUneCell) vh.itemView;
        // The cast requires WidgetPodcastListVisualUIParams. The play click lambdas capture this
        // object and pass it to playSound.
        final WPodcastListUneCell.WidgetPodcastListVisualUIParams uiParams = (WPodcastListUneCell.WidgetPodcastListVisualUIParams) cellUIParams;

        // Items available for subscription get a configurable title font size. They also show the
        // play control only when the sound is a full version.
        boolean isSubscription = getObjectData().getGbSound().isAvailableForSubscription();
        if (isSubscription) {

            // A size of zero or less falls back to 22. For example, a configured size of 0 gives
            // 22, and 18 stays 18.
            int textTitlefontSize = uiParams.mUneTitleFont.getSize() > 0 ?uiParams.mUneTitleFont.getSize():22;
            SpannableString titleText = new SpannableString(getObjectData().getGbSound().getTitle());
            cell.getViewTextTitle().configurePremiumItem(textTitlefontSize,titleText.toString());
            if (!getObjectData().getGbSound().isFullVersion()) {
                // Non-full versions hide the play control and drop its listener, so a recycled
                // cell cannot keep playing the previous item's sound.
                cell.getViewPlayContainer().setVisibility(View.GONE);
                cell.getViewPlayContainer().setOnClickListener(null);
            } else {

                // The container is made visible again because a recycled cell may have been hidden
                // by an earlier non-full item.
                cell.getViewPlayContainer().setVisibility(View.VISIBLE);
                cell.getViewPlayContainer().setOnClickListener(v -> {
                    // Feedback is performed before playback starts, on the tapped view.
                    ImmersiveFeedbackManager.INSTANCE.performFeedback(FeedbackConstants.FeedbackName.CONTROLPLAYER,v);
                    playSound(uiParams);
                });
            }

        } else {
            SpannableString titleText = new SpannableString(getObjectData().getGbSound().getTitle());
            // Non-subscription items use the configurePremiumItem overload without a font size,
            // and their play control is always shown.
            cell.getViewTextTitle().configurePremiumItem(titleText.toString());
            cell.getViewPlayContainer().setVisibility(View.VISIBLE);
            cell.getViewPlayContainer().setOnClickListener(v -> {
                ImmersiveFeedbackManager.INSTANCE.performFeedback(FeedbackConstants.FeedbackName.CONTROLPLAYER,v);
                playSound(uiParams);
            });
        }

        //SubTtile
        if (Utils.isStringNonNull(getStrText())) {
            // Visibility is set in both branches because cells are recycled. The bottom padding of
            // the title, set further down, depends on this visibility.
            cell.getViewTextSubtitle().setVisibility(View.VISIBLE);
            cell.getViewTextSubtitle().setText(getStrText());
        } else {
            cell.getViewTextSubtitle().setVisibility(View.GONE);
        }

        //Image
        GBImageLoader.Companion.init().url(
                getObjectData().getGbSound().getXLargeThumbnailByDensity())
                .displayInto(cell.getViewImageView())
                .useCache()
                .addImagePlugin(new FadeDisplayImagePlugin())
                .loadImage();

        manageBorders(cell, cellUIParams);

        manageMargins(cell, cellUIParams);

        manageWidgetCorners(cell, cellUIParams);


        // Only the widget's last item hides the bottom divider.
        cell.showBottomDivider(!widgetItem.isLastItem());

        // A single gutter value drives the paddings of the title and subtitle and the margins of
        // the divider.
        int basePadding = UiUtilsExtKt.getDynamicGutter(uiParams.mCommonGutter, GutterType.NORMAL, true);

        int extraSpaceTitle = 0;
        // With no subtitle, the title takes the full basePadding at its bottom to close the cell.
        // Otherwise only R.dimen.common_padding separates it from the subtitle, which then adds
        // basePadding below.
        if (cell.getViewTextSubtitle().getVisibility() == View.GONE) {
                extraSpaceTitle = basePadding;
        } else {
            extraSpaceTitle =  cell.getResources().getDimensionPixelOffset(R.dimen.common_padding);
        }

        // Side padding applies only where the item's flags allow it. For example, with basePadding
        // 16, left flag true and right flag false, the title gets (16, 16, 0, extraSpaceTitle).
        cell.getViewTextTitle().setPadding( getObjectData().getShouldApplyPaddingLeft()?basePadding:0, basePadding, getObjectData().getShouldApplyPaddingRight()?basePadding:0, extraSpaceTitle);

        // The top padding is 0 because the title's bottom padding already provides the gap above
        // the subtitle.
        cell.getViewTextSubtitle().setPadding( getObjectData().getShouldApplyPaddingLeft()?basePadding:0, 0, getObjectData().getShouldApplyPaddingRight()?basePadding:0, basePadding );

        // The divider margins use the same flags as the text side paddings, so the divider lines
        // up with the text.
        int bottomDividerMarginStart = getObjectData().getShouldApplyPaddingLeft()?basePadding:0;
        int bottomDividerMarginEnd = getObjectData().getShouldApplyPaddingRight()?basePadding:0;
        cell.applyBottomDividerHorizontalMargins(bottomDividerMarginStart, bottomDividerMarginEnd);



        // Each player state emission updates this cell's control icon.
        observeForCell(cell, GBSoundPlayerManager.INSTANCE.getPlayerStateLiveData(), playerState -> {
            // A null state leaves the icon unchanged.
            if(playerState != null ){
                // The comparison runs only after Utils.areStringValid accepts both ids. Only the
                // cell whose id matches the playing sound shows the real status; every other cell
                // shows STOPPED.
                if (Utils.areStringValid(playerState.getPlayingSoundId(), getObjectData().getId()) && playerState.getPlayingSoundId().contentEquals(getObjectData().getId())){
                    cell.updateSoundControlIcon(playerState.getStatus());
                } else {
                    cell.updateSoundControlIcon(PlayerStatus.STOPPED);
                }
            }
        });

    }

    /**
     * Méthode de principe de lecture du son
     * @param uiParams Les paramètres d'ui de la cellule
     */
    private void playSound(WidgetCommonBaseUIParameters uiParams) {
        // Starts the item's playlist at this sound's id, scoped to the parent group section and
        // the widget id from the UI parameters.
        GBSoundPlayerManager.INSTANCE.playPlaylist(getObjectData().getParentGroupSectionId(),
                uiParams.mWidgetId,
                getObjectData().getPlaylist(),
                getObjectData().getId(),
                false);

    }

    @Override
    public WidgetCommonBaseUIParameters getUIParameters(String widgetId) {
        // The widgetId argument is ignored; the parameters stored on the item data are returned.
        return getObjectData().getWidgetUiParameters();
    }


}
