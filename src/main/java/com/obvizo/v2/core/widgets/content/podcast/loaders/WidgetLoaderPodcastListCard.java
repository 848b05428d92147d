/*
 * Shows each kept sound as a full-width card, one per row, without adding a header tile of its
 * own. Only the first and last cards get outer margins and borders. The first card gets its top
 * margin and border only when the widget header is hidden. Clicking a card opens the sound detail
 * screen for that card's position in the trimmed list.
 */
package com.obvizo.v2.core.widgets.content.podcast.loaders;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.obvizo.v2.R;
import com.obvizo.v2.core.common.routes.NavigationAndDetailsFactory;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.data.models.content.GBSound;
import com.obvizo.v2.core.widgets.WidgetLoader;
import com.obvizo.v2.core.widgets.WidgetLoaderContent;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.content.podcast.data.GBWidgetPodcast;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class WidgetLoaderPodcastListCard extends WidgetLoaderContent
{
    public WidgetLoaderPodcastListCard(Context context, String mainSectionWidgetId, WidgetLoader.WidgetLoaderListener listener)
    {
        super(context, mainSectionWidgetId, listener);
    }

    @Override
    protected boolean isSupportingGlobalBackground()
    {
        return false;
    }

    @Override
    public void createGBWidgetItemsFromDataList(List<GBItem> elementsList)
    {
        // Keeps at most mNbItems leading elements in a copy. The detail intent receives this list,
        // so the position it is given matches j.
        final ArrayList<GBItem> items = new ArrayList<GBItem>(elementsList.subList(0, Math.min(elementsList.size(), mNbItems)));

        mWidgetItems.clear();

        final boolean isHeaderVisible = WidgetsSettings.getGbsettingsWidgetsHeaderEnabled(mWidgetId);

        // The j < mNbItems test never ends the loop earlier than items.size() does, because items
        // is already capped at mNbItems.
        for (int j = 0; j < items.size() && j < mNbItems; ++j)
        {
            if(items.get(j) instanceof GBSound)
            {
                final int mainGridPosition = j;
                final GBSound tmpGBSound = (GBSound)items.get(j);

                // Example with 3 sounds and the header hidden: card 0 gets a top margin and
                // border, card 2 gets a bottom margin and border, and card 1 gets neither. With
                // the header visible, card 0 gets no top decoration. The last position is taken
                // from items.size(), not from the number of sounds.
                mWidgetItems.add(new GBWidgetPodcast.Builder(mWidgetId, 11).setGBSound(tmpGBSound)
                                 .setSpanWidth(1.0F)
                                 .setId(tmpGBSound.getId())
                                 .setParentGroupSectionId(WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId))
                                 .setShouldApplyMarginTop(mainGridPosition == 0 && !isHeaderVisible)
                                 .setShouldApplyMarginBottom(mainGridPosition == items.size() - 1)
                                 .setShowBorderTop(mainGridPosition == 0 && !isHeaderVisible)
                                 .setShowBorderBottom(mainGridPosition == items.size() - 1)
                                 .setShouldBeginUnderNavbar(isUnderNavbarEnabled(j))
                                 .setClickListener(new View.OnClickListener()
                                    {
                                    @Override
                                    public void onClick(View v)
                                        {
                                        final SettingsConstants.Service mainSectionService = Settings.getGbsettingsSectionsService(mParentSectionWidgetId);

                                        // Left at -1 when the parent id is null, empty or not all
                                        // digits.
                                        int mainSectionId = -1;
                                        if(StringUtils.isNumeric(mParentSectionWidgetId))
                                            {
                                            mainSectionId = Integer.parseInt(mParentSectionWidgetId);
                                            }

                                        final Intent i = NavigationAndDetailsFactory.createSoundDetailIntent(mParentSectionWidgetId, items, mainGridPosition, mContext, mainSectionService, mainSectionId, mWidgetId);

                                        startActivityWithAnim(i, R.anim.activity_forward_enter_lateral_animation, R.anim.activity_forward_exit_lateral_animation);
                                        }
                                    })
                                 .build());
            }
        }

        // Called after the loop has added every card.
        notifyDataRefreshed();
    }

    @Override
    protected boolean applyTopBorderToHeader()
    {
        // Returns true, while the first card draws its own top border only when the header is
        // hidden.
        return true;
    }
}
