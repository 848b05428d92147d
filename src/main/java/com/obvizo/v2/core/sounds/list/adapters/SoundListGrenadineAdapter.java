/*
 * Keeps a PlayerSound playlist in step with the list data. addListData empties the playlist when
 * the list is cleared, appends a PlayerSound for each GBSound in the new data while skipping other
 * items, then lets the base adapter store the rows. Every SoundListGrenadineIndicator gets this
 * same list object and a list id, so a play button plays every sound loaded so far, including
 * pages added after the row was created.
 */
package com.obvizo.v2.core.sounds.list.adapters;

import android.content.Context;

import com.obvizo.recyclerindicator.GBBaseAdapterConfigs;
import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerViewIndicator;
import com.obvizo.v2.core.common.music.PlayerSound;
import com.obvizo.v2.core.data.models.content.GBSound;
import com.obvizo.v2.core.sounds.list.indicators.SoundListGrenadineIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the grenadine sound list, one sound a row. The sounds of the list are the playlist
 * that a row's play button plays from its sound.
 */
public class SoundListGrenadineAdapter extends GBBaseRecyclerAdapter<Object> {

    private final int mSubsectionIndex;
    /**
     * One list shared by all indicators of this adapter. It is only added to or cleared, never
     * replaced.
     */
    private final List<PlayerSound> mPlaylist = new ArrayList<>();

    public SoundListGrenadineAdapter(Context context, String sectionId, int subsectionIndex) {
        super(context, new GBBaseAdapterConfigs.Builder().build(), sectionId);
        mSubsectionIndex = subsectionIndex;
    }

    @Override
    public void addListData(List<Object> data, boolean clear) {
        if (clear) {
            mPlaylist.clear();
        }
        // A null page still clears the playlist when clear is true, but adds nothing to it.
        if (data != null) {
            for (Object item : data) {
                if (item instanceof GBSound) mPlaylist.add(new PlayerSound((GBSound) item));
            }
        }
        super.addListData(data, clear);
    }

    @Override
    protected GBRecyclerViewIndicator getIndicator(Object item) {
        // The list id joins the section id and subsection index, so section "s" with index 2 gives
        // "s2". Items that are not sounds get no indicator.
        return item instanceof GBSound ? new SoundListGrenadineIndicator((GBSound) item, mPlaylist, mSectionId + mSubsectionIndex) : null;
    }
}
