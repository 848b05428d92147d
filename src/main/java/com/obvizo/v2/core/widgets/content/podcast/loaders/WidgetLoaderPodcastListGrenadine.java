/*
 * Turns the loaded content items into the rows of a grenadine podcast list. The base call first
 * rebuilds the shared playlist from the same first mNbItems items. Then each sound among those
 * items becomes a GBWidgetPodcast of type 108. Each row carries that one playlist, its place flags
 * and a click that opens the sound detail screen on the item copy. The old rows are cleared first,
 * and notifyDataRefreshed reports the new ones once all are built.
 */
package com.obvizo.v2.core.widgets.content.podcast.loaders;

import android.content.Context;
import android.content.Intent;

import com.obvizo.v2.R;
import com.obvizo.v2.core.common.routes.NavigationAndDetailsFactory;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.data.models.content.GBSound;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetLoader;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.content.podcast.data.GBWidgetPodcast;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Builds the items of a podcast widget shown as a list of grenadine rows with a play button, one
 * row per sound among the first mNbItems items.
 */
public class WidgetLoaderPodcastListGrenadine extends WidgetLoaderPodcastBase
{
    public WidgetLoaderPodcastListGrenadine(Context con, String pSectionId, WidgetLoader.WidgetLoaderListener loaderCallback)
    {
        super(con, pSectionId, loaderCallback);
    }

    @Override
    public boolean hasLimitedWidgetItems()
    {
        // True keeps the playlist to the same first mNbItems items that become rows.
        return true;
    }

    @Override
    public void createGBWidgetItemsFromDataList(List<GBItem> pDataItems)
    {
        // This call must come first, because getWidgetPlaylist returns the list it rebuilds and
        // every row below takes that list.
        super.createGBWidgetItemsFromDataList(pDataItems);

        // The click listeners hand this copy to the detail screen.
        List<GBItem> items = new ArrayList<>(pDataItems.subList(0, Math.min(pDataItems.size(), mNbItems)));

        // The list is cleared so a refresh replaces the rows rather than adding to them. For
        // example, 10 items with mNbItems 4 leave rows only for the sounds among items 0 to 3.
        mWidgetItems.clear();
        // With a header, the first row gets neither a top margin nor a top border.
        boolean headerEnabled = WidgetsSettings.getGbsettingsWidgetsHeaderEnabled(mWidgetId);
        String sectionId = WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId);

        // i indexes the copy, which may hold non-sound items that get no row, so the first and
        // last flags follow item positions. For [article, sound, sound], rows exist for i = 1 and
        // 2, and none is marked first.
        for (int i = 0; i < items.size(); i++)
        {
            if (items.get(i) instanceof GBSound)
            {
                final GBSound sound = (GBSound) items.get(i);
                // This is the index within the copy, skipped items included, so the detail screen
                // opens at this sound in the list it receives.
                final int itemPosition = i;
                mWidgetItems.add((GBWidgetItem) new GBWidgetPodcast.Builder(mWidgetId, 108).setGBSound(sound)
                        .setPlaylist(getWidgetPlaylist())
                        .setSpanWidth(1.0f)
                        .setId(sound.getId())
                        .setIsFirstItem(i == 0)
                        .setIsLastItem(i == items.size() - 1)
                        .setParentGroupSectionId(sectionId)
                        .setShouldApplyMarginTop(i == 0 && !headerEnabled)
                        .setShouldApplyMarginBottom(i == items.size() - 1)
                        .setShowBorderTop(i == 0 && !headerEnabled)
                        .setShowBorderBottom(i == items.size() - 1)
                        .setClickListener(v -> {
                            // The service is read when the row is tapped, so the settings current
                            // at that moment apply.
                            SettingsConstants.Service service = Settings.getGbsettingsSectionsService(mParentSectionWidgetId);
                            // A numeric id such as "42" becomes 42; anything else becomes -1.
                            int intSectionWidgetId = StringUtils.isNumeric(mParentSectionWidgetId)
                                    ? Integer.parseInt(mParentSectionWidgetId) : -1;

                            // The detail screen gets the whole item copy, not only this sound.
                            Intent intent = NavigationAndDetailsFactory.createSoundDetailIntent(mParentSectionWidgetId,
                                    items, itemPosition, mContext, service, intSectionWidgetId, mWidgetId);

                            startActivityWithAnim(intent, R.anim.activity_forward_enter_lateral_animation,
                                    R.anim.activity_forward_exit_lateral_animation);
                        })
                        .build());
            }
        }

        // Called once, after every row is in place.
        notifyDataRefreshed();
    }

    @Override
    protected boolean applyTopBorderToHeader()
    {
        return true;
    }
}
