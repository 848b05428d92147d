/*
 * Builds and fills a SoundListGrenadineCell for one GBSound. initCell applies the UI parameters
 * and ties an observer of the shared player state LiveData to the cell's window attachment.
 * refreshCell tags the cell with the sound id, fills texts, thumbnail, favourite toolbar and play
 * button, and sets the play icon from the current player state. Because the observer compares the
 * playing sound id with the cell's tag, a cell that is reused for another sound follows the new
 * one. The play button passes the adapter's shared playlist and list id to GBSoundPlayerManager,
 * starting at this sound.
 */
package com.obvizo.v2.core.sounds.list.indicators;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerViewHolder;
import com.obvizo.recyclerindicator.GBRecyclerViewIndicator;
import com.obvizo.v2.core.common.music.GBSoundPlayerManager;
import com.obvizo.v2.core.common.music.PlayerSound;
import com.obvizo.v2.core.common.music.PlayerState;
import com.obvizo.v2.core.common.music.PlayerStatus;
import com.obvizo.v2.core.common.utils.ui.GutterType;
import com.obvizo.v2.core.common.utils.ui.UiUtilsExtKt;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.models.content.GBSound;
import com.obvizo.v2.core.sounds.list.views.SoundListGrenadineCell;

import java.util.List;
import java.util.Locale;

/**
 * A sound of the grenadine sound list: its thumbnail, title, author, date and length. Its play
 * button plays the list's playlist from this sound (pauses or resumes it when it is the sound
 * playing); the button's icon follows the player.
 */
public class SoundListGrenadineIndicator extends GBRecyclerViewIndicator<SoundListGrenadineCell, GBSound, SoundListGrenadineCell.SoundGrenadineCellUIParameters> {

    private final List<PlayerSound> mPlaylist;
    private final String mListId;

    public SoundListGrenadineIndicator(GBSound sound, List<PlayerSound> playlist, String listId) {
        super(sound);
        mPlaylist = playlist;
        mListId = listId;
    }

    @Override
    public SoundListGrenadineCell getViewCell(Context context, ViewGroup parent) {
        return new SoundListGrenadineCell(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder<SoundListGrenadineCell> holder, SoundListGrenadineCell.SoundGrenadineCellUIParameters uiParameters) {
        final SoundListGrenadineCell cell = holder.getView();
        cell.initUI(uiParameters);
        // One observer a cell: it shows the state of the sound the cell holds now (its tag).
        final Observer<PlayerState> observer = playerState -> {
            // No state, or no sound playing, counts as stopped. If sound "a" is playing and the
            // cell's tag is "b", the cell shows STOPPED.
            if (playerState != null && playerState.getPlayingSoundId() != null && playerState.getPlayingSoundId().equals(cell.getTag())) {
                cell.updateSoundControlIcon(playerState.getStatus());
            } else {
                cell.updateSoundControlIcon(PlayerStatus.STOPPED);
            }
        };
        // The cell observes only while attached, so detached cells stop receiving player updates.
        // The cell's context must be a LifecycleOwner for the cast to hold.
        cell.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                GBSoundPlayerManager.INSTANCE.getPlayerStateLiveData().observe((LifecycleOwner) cell.getContext(), observer);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                GBSoundPlayerManager.INSTANCE.getPlayerStateLiveData().removeObserver(observer);
            }
        });
        // The listener reacts only to later attachments, so a cell that is already attached starts
        // observing here. Observing again later with the same owner is accepted by LiveData.
        if (cell.isAttachedToWindow()) {
            GBSoundPlayerManager.INSTANCE.getPlayerStateLiveData().observe((LifecycleOwner) cell.getContext(), observer);
        }
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder<SoundListGrenadineCell> holder, GBBaseRecyclerAdapter adapter, SoundListGrenadineCell.SoundGrenadineCellUIParameters uiParameters, int position, int columnPosition) {
        SoundListGrenadineCell cell = holder.getView();
        GBSound sound = getObjectData();
        // The tag is set before anything else, so from now on the observer matches this sound.
        cell.setTag(sound.getId());

        // Only the first row gets the top gutter; every other row gets 0.
        cell.applyCellSpacing(position == 0 ? UiUtilsExtKt.getDynamicGutterOf(uiParameters.mCommonGutter, GutterType.NORMAL, true) : 0);
        // Every row but the last shows a separator, so with 5 rows, rows 0 to 3 show it and row 4
        // does not.
        cell.showSeparator(position < adapter.getItemCount() - 1);
        cell.mTitleView.getTitleView().setText(sound.getTitle());
        // The templates "[AUTHOR]" and "[DATE]" are filled from the sound's own values.
        cell.mInfosBottomView.setText(sound.replaceTagsInString("[AUTHOR]"));
        cell.mInfosBottomView.setVisibility(uiParameters.getMShowInfosBottom() ? View.VISIBLE : View.GONE);
        cell.mInfosBottom2View.setText(sound.replaceTagsInString("[DATE]"));
        cell.mInfosBottom2View.setVisibility(uiParameters.getMShowInfosBottom2() ? View.VISIBLE : View.GONE);
        // The duration is treated as seconds: 125 gives "2:05". Locale.US keeps the digits ASCII.
        cell.mTimerView.setText(String.format(Locale.US, "%d:%02d", sound.getDuration() / 60, sound.getDuration() % 60));
        cell.mToolbarView.setSound(sound, uiParameters.mSectionId);
        DataManager.instance().loadItemImage(sound.getLargeThumbnailByDensity(), cell.getVisibleThumbView(uiParameters), uiParameters.mDefaultBitmap, false, true, false);

        // A sound is playable only with a non-null, non-empty stream URL.
        boolean playable = sound.getStreamUrl() != null && !sound.getStreamUrl().isEmpty();
        cell.setSoundControlEnabled(playable);
        // The listener is cleared for unplayable sounds, so a reused cell does not keep a click
        // from its previous sound.
        cell.mSoundControlView.setOnClickListener(playable ? v -> GBSoundPlayerManager.INSTANCE.playPlaylist(uiParameters.mSectionId, mListId, mPlaylist, sound.getId(), false) : null);
        // The observer reacts only to changes, so each bind reads the current value directly. A
        // null state shows STOPPED.
        PlayerState state = GBSoundPlayerManager.INSTANCE.getPlayerStateLiveData().getValue();
        cell.updateSoundControlIcon(state != null && sound.getId().equals(state.getPlayingSoundId()) ? state.getStatus() : PlayerStatus.STOPPED);
    }

    @Override
    public SoundListGrenadineCell.SoundGrenadineCellUIParameters getUIParameters(String sectionId) {
        return new SoundListGrenadineCell.SoundGrenadineCellUIParameters().generateParameters(sectionId);
    }
}
