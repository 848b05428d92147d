/*
 * Turns a list of content items into rows for a podcast grid: one header tile, then one half-width
 * tile per sound, and then signals the refresh. The header's width depends on how many items were
 * kept, so that the header and the sounds pack into rows of two. Clicking the header opens the
 * section through a deep link built from the parent section id and the subcategory index. Clicking
 * a sound opens a detail screen that receives the whole trimmed list and the tapped position.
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
import com.obvizo.v2.core.widgets.WidgetLoader;
import com.obvizo.v2.core.widgets.WidgetLoaderContent;
import com.obvizo.v2.core.widgets.WidgetUtils;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.content.articles.data.GBWidgetArticle;
import com.obvizo.v2.core.widgets.content.podcast.data.GBWidgetPodcast;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class WidgetLoaderPodcastHighlightGrid extends WidgetLoaderContent
{
    public WidgetLoaderPodcastHighlightGrid(Context context, String mainSectionWidgetId, WidgetLoader.WidgetLoaderListener listener)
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
        // Copies at most mNbItems leading elements into a new list, so the click listeners hold a
        // list that later structural changes to elementsList cannot alter.
        final ArrayList<GBItem> items = new ArrayList<GBItem>(elementsList.subList(0, Math.min(elementsList.size(), mNbItems)));

        mWidgetItems.clear();
        // Counts every kept item, including items that are not GBSound, so the row arithmetic
        // below treats each kept item as one tile.
        int mainGridCount = items.size();

        final boolean isHeaderVisible = WidgetsSettings.getGbsettingsWidgetsHeaderEnabled(mWidgetId);

        // The header fills a full row for an even count and half a row for an odd one. With 3
        // items the header is 0.5 wide, so it shares row one with the first sound and the other
        // two sounds fill row two. With 4 items the header fills its own row, followed by two rows
        // of two.
        float firstItemSpanWidthHorizontal  = mainGridCount % 2 == 0 ? 1F : 0.5F;

        // HEADER
        if(!items.isEmpty())
        {
            // The header is added only when at least one item was kept, and it takes a bottom
            // margin only when exactly one item follows it.
            mWidgetItems.add(new GBWidgetArticle.Builder(mWidgetId, 51)
                             .setId(mWidgetId)
                             .setSpanWidth(firstItemSpanWidthHorizontal)
                             .setParentGroupSectionId(WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId))
                             .setShouldApplyMarginTop(!isHeaderVisible)
                             .setShouldApplyMarginBottom(items.size() < 2)
                             .setClickListener(new View.OnClickListener()
                                {
                                @Override
                                public void onClick(View v)
                                    {
                                    String subsectionIndex = WidgetUtils.getWidgetSubCategoryIndex(mWidgetId);
                                    // The same parent section id and subcategory index go into the
                                    // deep-link string and are passed again as navigation
                                    // arguments.
                                    GBLinksManager.instance().navigateToSection(GBLinkContextBundle.createSectionContext(mContext, CommonConstants.DEEP_LINKING_CUSTOM_SCHEME  + "section=" + mParentSectionWidgetId +"&cat="+subsectionIndex, null), mParentSectionWidgetId, subsectionIndex);
                                    }
                                })
                             .build());
        }

        for (int j = 0; j < items.size(); ++j)
        {
            if(items.get(j) instanceof GBSound)
            {
                // Captured so each listener keeps its own position, which indexes items and not a
                // sound-only subset.
                final int mainGridPosition = j;
                final GBSound tmpGBSound = (GBSound)items.get(j);

                // Each sound takes half a row, and the last two positions always end up in the
                // bottom row, so both get a bottom margin. With a single item, position 0 is also
                // the last one and gets the margin.
                mWidgetItems.add(new GBWidgetPodcast.Builder(mWidgetId, 53).setGBSound(tmpGBSound)
                                 .setId(tmpGBSound.getId())
                                 .setSpanWidth(0.5F)
                                 .setParentGroupSectionId(WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId))
                                 .setClickListener(new View.OnClickListener()
                                    {
                                    @Override
                                    public void onClick(View v)
                                        {
                                        final SettingsConstants.Service mainSectionService = Settings.getGbsettingsSectionsService(mParentSectionWidgetId);

                                        // Stays -1 when the parent id is not made only of digits;
                                        // StringUtils.isNumeric also returns false for null or
                                        // empty ids.
                                        int mainSectionId = -1;
                                        if(StringUtils.isNumeric(mParentSectionWidgetId))
                                            {
                                            mainSectionId = Integer.parseInt(mParentSectionWidgetId);
                                            }

                                        final Intent i = NavigationAndDetailsFactory.createSoundDetailIntent(mParentSectionWidgetId, items, mainGridPosition, mContext, mainSectionService, mainSectionId, mWidgetId);

                                        startActivityWithAnim(i, R.anim.activity_forward_enter_lateral_animation, R.anim.activity_forward_exit_lateral_animation);
                                        }
                                    })
                                 // With an odd count the header only takes half a row, so the first sound sits in the top row
                                 .setShouldApplyMarginTop((mainGridPosition == 0 && mainGridCount % 2 != 0 && !isHeaderVisible))
                                 .setShouldApplyMarginBottom((mainGridPosition == mainGridCount - 1) || (mainGridPosition == mainGridCount - 2))
                                 .build());
            }
        }

        // Called only after the header and every sound tile have been added to mWidgetItems.
        notifyDataRefreshed();
    }

    @Override
    protected boolean applyTopBorderToHeader()
    {
        return false;
    }
}
