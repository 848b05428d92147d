/*
 * Builds rows for a podcast grid that starts with a full-width header, followed by sounds placed
 * two per row. When the count is odd, the last sound gets a different view type and spans the
 * whole row, and the bottom margins follow that layout. Clicking the header navigates to the
 * section through a deep link. Clicking a sound opens a detail screen with the trimmed list and
 * the tapped position, using a lateral forward transition.
 */
package com.obvizo.v2.core.widgets.content.podcast.loaders;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.obvizo.v2.CommonConstants;
import com.obvizo.v2.R;
import com.obvizo.v2.core.common.routes.NavigationAndDetailsFactory;
import com.obvizo.v2.core.data.links.GBLinkContextBundle;
import com.obvizo.v2.core.data.links.GBLinksManager;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.data.models.content.GBSound;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetLoader;
import com.obvizo.v2.core.widgets.WidgetLoaderContent;
import com.obvizo.v2.core.widgets.WidgetUtils;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.content.podcast.data.GBWidgetPodcast;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class WidgetLoaderPodcastHighlightUneGrid extends WidgetLoaderContent
{
    public WidgetLoaderPodcastHighlightUneGrid(Context context, String mainSectionWidgetId, WidgetLoader.WidgetLoaderListener listener)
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
        // A detached copy of at most mNbItems leading elements, which every sound listener
        // captures and passes to the detail screen.
        final ArrayList<GBItem> items = new ArrayList<GBItem>(elementsList.subList(0, Math.min(elementsList.size(), mNbItems)));

        mWidgetItems.clear();

        final boolean isHeaderVisible = WidgetsSettings.getGbsettingsWidgetsHeaderEnabled(mWidgetId);

        // Includes items that are not GBSound, so the parity and last-row checks treat every kept
        // item as a tile.
        int mainGridCount = items.size();

        // HEADER
        if(!items.isEmpty())
        {
            // The header always fills a whole row here, so no sound shares a row with it, and no
            // sound needs a top margin. Inside this block the list is non-empty, so the
            // bottom-margin flag below is always false.
            mWidgetItems.add(new GBWidgetItem.Builder(mWidgetId, 52)
                             .setId(mWidgetId)
                             .setSpanWidth(1.0F)
                             .setParentGroupSectionId(WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId))
                             .setShouldApplyMarginTop(!isHeaderVisible)
                             .setShouldApplyMarginBottom(items.isEmpty())
                             .setClickListener(new View.OnClickListener()
                                {
                                @Override
                                public void onClick(View v)
                                    {
                                    String subsectionIndex = WidgetUtils.getWidgetSubCategoryIndex(mWidgetId);
                                    GBLinksManager.instance().navigateToSection(GBLinkContextBundle.createSectionContext(mContext, CommonConstants.DEEP_LINKING_CUSTOM_SCHEME  + "section=" + mParentSectionWidgetId +"&cat="+subsectionIndex, null), mParentSectionWidgetId, subsectionIndex);
                                    }
                                })
                             .build());
        }

        for (int j = 0; j < items.size(); ++j)
        {
            if(items.get(j) instanceof GBSound)
            {
                // Position within items, which the detail intent uses to select the tapped sound.
                final int mainGridPosition = j;
                final GBSound tmpGBSound = (GBSound)items.get(j);

                // A last sound left alone in its row takes the full width
                int type = items.size()%2!=0 && j+1 == items.size() ? 54 : 53;

                // With 3 items, positions 0 and 1 get type 53 at half width and share a row, and
                // position 2 gets type 54 at full width. The bottom margin then goes to position 2
                // only. With 4 items, positions 2 and 3 share the bottom row, so both get it.
                mWidgetItems.add(new GBWidgetPodcast.Builder(mWidgetId, type).setGBSound(tmpGBSound)
                                 .setId(tmpGBSound.getId())
                                 .setSpanWidth(type == 53 ? 0.5F : 1.0F)
                                 .setParentGroupSectionId(WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId))
                                 .setShouldApplyMarginTop(false)
                                 .setShouldApplyMarginBottom(mainGridPosition == mainGridCount - 1 || (mainGridPosition == mainGridCount - 2 && mainGridCount % 2 == 0))
                                 .setClickListener(new View.OnClickListener()
                                    {
                                    @Override
                                    public void onClick(View v)
                                        {
                                        final SettingsConstants.Service mainSectionService = Settings.getGbsettingsSectionsService(mParentSectionWidgetId);

                                        // Stays -1 unless the parent id is entirely digits; null
                                        // or empty ids also leave it at -1.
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

        // Runs once mWidgetItems holds the header and every sound tile.
        notifyDataRefreshed();
    }

    @Override
    protected boolean applyTopBorderToHeader() {
        return false;
    }
}
