package com.obvizo.v2.core.widgets.content.podcast.loaders;

import android.content.Context;

import com.obvizo.v2.core.common.music.PlayerSound;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.data.models.content.GBSound;
import com.obvizo.v2.core.widgets.WidgetLoader;
import com.obvizo.v2.core.widgets.WidgetLoaderContent;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the podcast widgets whose cells play sounds: it keeps the widget playlist, the playable
 * sounds of the content list, that a play button starts at its own sound.
 */
public abstract class WidgetLoaderPodcastBase extends WidgetLoaderContent {

    private List<PlayerSound> mWidgetPlaylist = new ArrayList<>();

    public WidgetLoaderPodcastBase(Context context, String widgetId, WidgetLoader.WidgetLoaderListener listener) {
        super(context, widgetId, listener);
    }

    /**
     * Whether the widget shows only its first mNbItems items; the playlist then holds only the
     * sounds shown.
     */
    public boolean hasLimitedWidgetItems() {
        return false;
    }

    /**
     * Rebuilds the playlist. Subclasses call it first, then build and report their items.
     */
    @Override
    public void createGBWidgetItemsFromDataList(List<GBItem> items) {
        List<GBItem> playedItems = hasLimitedWidgetItems() ? items.subList(0, Math.min(items.size(), mNbItems)) : items;
        mWidgetPlaylist = new ArrayList<>();
        // A subscription sound outside the full version has no play button, so the playlist
        // does not reach it either when the sound before it ends.
        for (GBItem item : playedItems) {
            if (item instanceof GBSound && ((GBSound) item).isFullVersion()) {
                mWidgetPlaylist.add(new PlayerSound((GBSound) item));
            }
        }
    }

    protected List<PlayerSound> getWidgetPlaylist() {
        return mWidgetPlaylist;
    }
}
