/*
 * Turns a list of content items into one full-screen paged banner. Each GBSound becomes a
 * GBWidgetPodcast item whose click opens the sound detail screen. All these items are wrapped into
 * a single GBWidgetBannerItem, which replaces the contents of mWidgetItems, and then
 * notifyDataRefreshed is called. getItemsNumber caps the number of items requested at 24.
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
public class WidgetLoaderPodcastBannerMinimal extends WidgetLoaderContent{

    /**
     * Constructeur du Loader
     *
     * @param context          Le contexte du widget
     * @param parentSectionWidgetId    L'id parent de la section
     * @param loaderListener   Le loaderListener rattaché
     */
    public WidgetLoaderPodcastBannerMinimal(Context context, String parentSectionWidgetId, WidgetLoader.WidgetLoaderListener loaderListener) {
        super(context, parentSectionWidgetId, loaderListener);
    }

    @Override
    public void createGBWidgetItemsFromDataList(List<GBItem> data) {
        // The whole incoming list is copied. Click handlers pass this copy to the detail intent,
        // so later changes to data do not alter what they open.
        final ArrayList<GBItem> subItems = new ArrayList<>(data);

        // Clearing first makes repeated calls replace the items instead of appending to them.
        mWidgetItems.clear();

        mHeaderOnlyVerticalMargins = true;

        // When a header is enabled, the banner skips its own top margin.
        final boolean hasHeader = WidgetsSettings.getGbsettingsWidgetsHeaderEnabled(mWidgetId);

        List<GBWidgetItem> bannerItems = new ArrayList<>();

        for (int i = 0; i < subItems.size(); i++) {
            // Items that are not GBSound are skipped but keep their index. For example, in
            // [article, soundA, soundB], soundA opens the detail screen at position 1 of the full
            // list.
            if (subItems.get(i) instanceof GBSound) {
                final GBSound sound = (GBSound) subItems.get(i);
                // A final copy of the index is needed so the anonymous listener can capture it.
                final int position = i;

                GBWidgetItem item = new GBWidgetPodcast.Builder(mWidgetId, 43)
                        .setGBSound(sound)
                        .setId(sound.getId())
                        .setParentGroupSectionId(WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId))
                        .setClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The service type and content id are read when the user clicks,
                                // not when the item is built.
                                SettingsConstants.Service serviceType = Settings.getGbsettingsSectionsService(mParentSectionWidgetId);
                                // A non-numeric parent id gives -1; for example, "125" gives 125
                                // and "home" gives -1. Digits beyond int range make parseInt
                                // throw.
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

        // No banner is added when there are no sounds. notifyDataRefreshed still runs, with an
        // empty list.
        if (!bannerItems.isEmpty()) {
            // The same isUnderNavbarEnabled(0) result sets both the full-screen height and whether
            // the banner begins under the navbar.
            GBWidgetItem carouselItem = new GBWidgetBannerItem.Builder(mWidgetId,
                    20)
                    .setWidgetItemsList(bannerItems)
                    .setDisplayPagerIndicator(true)
                    .setSwipeHorizontalEffect(GBRecyclerView.SwipeHorizontalEffect.PAGER_EFFECT)
                    .setEnablePagerImmersiveFeedback(true)
                    .setWidgetHeight(WidgetUtils.getHeightForFullScreenWidget(mContext, isUnderNavbarEnabled(0)))
                    .setId(mWidgetId + "_BANNER")
                    .setParentGroupSectionId(WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId))
                    .setShouldApplyMarginTop(!hasHeader)
                    .setShouldApplyMarginBottom(true)
                    .setShouldBeginUnderNavbar(isUnderNavbarEnabled(0))
                    .build();
            mWidgetItems.add(carouselItem);
        }

        // Listeners are notified after the list has been rebuilt, including when it is empty.
        notifyDataRefreshed();
    }


    @Override
    protected int getItemsNumber() {
        // Caps the item count at 24. For example, a base value of 30 gives 24, and 10 stays 10.
        return Math.min(24, super.getItemsNumber());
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
