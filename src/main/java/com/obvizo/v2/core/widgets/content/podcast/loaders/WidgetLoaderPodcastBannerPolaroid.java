/*
 * Turns the first mNbItems content items into one full-screen paged banner with a pager indicator.
 * Each GBSound becomes a GBWidgetPodcast item whose click opens the sound detail screen at its
 * index. These items are wrapped in a single GBWidgetBannerItem that replaces mWidgetItems, and
 * then notifyDataRefreshed is called.
 */
package com.obvizo.v2.core.widgets.content.podcast.loaders;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.obvizo.recyclerindicator.GBRecyclerView;
import com.obvizo.v2.R;
import com.obvizo.v2.core.common.routes.NavigationAndDetailsFactory;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.data.models.content.GBSound;
import com.obvizo.v2.core.widgets.GBWidgetBannerItem;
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

/**
 * Un widget de type loader dédié à l'affichage d'un widget de type PodcastBanner
 *
 */
public class WidgetLoaderPodcastBannerPolaroid extends WidgetLoaderContent {


    /**
     * Constructeur du loader
     *
     * @param context          Le contexte du widget
     * @param parentSectionWidgetId    L'id parent de la section
     * @param loaderListener   Le loaderListener rattaché
     */
    public WidgetLoaderPodcastBannerPolaroid(Context context, String parentSectionWidgetId, WidgetLoader.WidgetLoaderListener loaderListener) {
        super(context, parentSectionWidgetId, loaderListener);
    }

    @Override
    public void createGBWidgetItemsFromDataList(List<GBItem> data) {

        // Keeps at most mNbItems items. For example, 12 items with mNbItems 8 keep 8, and 5 items
        // keep all 5. The copy is what the click handlers later pass to the detail intent.
        final ArrayList<GBItem> subItems = new ArrayList<>(data.subList(0, Math.min(data.size(), mNbItems)));

        // Clearing first makes a reload replace the banner instead of adding a second one.
        mWidgetItems.clear();

        mHeaderOnlyVerticalMargins = true;

        // When a header is enabled, the banner's top margin is turned off.
        final boolean hasHeader = WidgetsSettings.getGbsettingsWidgetsHeaderEnabled(mWidgetId);

        List<GBWidgetItem> bannerItems = new ArrayList<>();

        for (int i = 0; i < subItems.size(); i++) {
            // Items that are not GBSound are skipped, but position still indexes the truncated
            // list, so the detail screen opens on the tapped sound.
            if (subItems.get(i) instanceof GBSound) {
                final GBSound sound = (GBSound) subItems.get(i);
                // A final copy of the index is needed so the anonymous listener can capture it.
                final int position = i;

                GBWidgetItem item = new GBWidgetPodcast.Builder(mWidgetId, 44)
                        .setGBSound(sound)
                        .setId(sound.getId())
                        .setParentGroupSectionId(WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId))
                        .setClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The service type is looked up at click time from the parent
                                // section id.
                                SettingsConstants.Service serviceType = Settings.getGbsettingsSectionsService(mParentSectionWidgetId);
                                // A non-numeric parent id gives -1; for example, "42" gives 42 and
                                // "news" gives -1. Digits beyond int range make parseInt throw.
                                int contentId = (StringUtils.isNumeric(mParentSectionWidgetId)) ? Integer.parseInt(mParentSectionWidgetId) : -1;
                                Intent intent = NavigationAndDetailsFactory.createSoundDetailIntent(
                                        mParentSectionWidgetId,
                                        subItems,
                                        position,
                                        mContext,
                                        serviceType,
                                        contentId,
                                        mWidgetId);

                                // Opens the detail screen with the forward lateral enter and exit
                                // animations.
                                startActivityWithAnim(intent, R.anim.activity_forward_enter_lateral_animation, R.anim.activity_forward_exit_lateral_animation);
                            }
                        })
                        .build();
                bannerItems.add(item);
            }
        }

        // No banner is added when none of the kept items are sounds. Listeners are still notified
        // below.
        if (!bannerItems.isEmpty()) {
            // The height comes from the full-screen helper with true as its second argument, and
            // this banner sets no under-navbar flag.
            GBWidgetItem carouselItem = new GBWidgetBannerItem.Builder(mWidgetId,
                    20)
                    .setWidgetItemsList(bannerItems)
                    .setDisplayPagerIndicator(true)
                    .setSwipeHorizontalEffect(GBRecyclerView.SwipeHorizontalEffect.PAGER_EFFECT)
                    .setWidgetHeight(WidgetUtils.getHeightForFullScreenWidget(mContext, true))
                    .setId(mWidgetId + "_BANNER")
                    .setParentGroupSectionId(WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId))
                    .setShouldApplyMarginTop(!hasHeader)
                    .setShouldApplyMarginBottom(true)
                    .build();
            mWidgetItems.add(carouselItem);
        }

        // Runs after the rebuild whether or not a banner was added.
        notifyDataRefreshed();
    }

    @Override
    protected boolean isSupportingGlobalBackground() {
        return false;
    }

    @Override
    protected boolean applyTopBorderToHeader() {
        return false;
    }

}
