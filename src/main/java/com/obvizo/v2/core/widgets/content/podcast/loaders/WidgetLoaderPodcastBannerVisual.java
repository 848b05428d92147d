/*
 * Builds a non-swiping banner of podcast visual cells. It first runs the base podcast loader, then
 * keeps the first mNbItems items and generates two UI parameter sets from the section and widget
 * ids. One set is shared by every sound cell and the other belongs to the banner container. Each
 * GBSound becomes a GBWidgetPodcast carrying the widget playlist, padding flags, border flags and
 * a click that opens the detail screen. The container's height is the video height plus the label
 * height. The header padding overrides derive their results from the widget's margin and color
 * settings.
 */
package com.obvizo.v2.core.widgets.content.podcast.loaders;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import com.obvizo.recyclerindicator.GBRecyclerView;
import com.obvizo.v2.R;
import com.obvizo.v2.core.common.routes.NavigationAndDetailsFactory;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.data.models.config.GBCellConfigItem;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.data.models.content.GBSound;
import com.obvizo.v2.core.widgets.GBWidgetBannerItem;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetBannerCell;
import com.obvizo.v2.core.widgets.WidgetLoader;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.content.podcast.data.GBWidgetPodcast;
import com.obvizo.v2.core.widgets.content.podcast.views.WPodcastBannerVisualCell;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Un widget de type loader dédié à l'affichage d'un widget de type PodcastBanner
 *
 */
public class WidgetLoaderPodcastBannerVisual extends WidgetLoaderPodcastBase {


    /**
     * Constructeur du Loader
     *
     * @param context          Le contexte du widget
     * @param parentSectionWidgetId    L'id parent de la section
     * @param loaderListener   Le loaderListener rattaché
     */
    public WidgetLoaderPodcastBannerVisual(Context context, String parentSectionWidgetId, WidgetLoader.WidgetLoaderListener loaderListener) {
        super(context, parentSectionWidgetId, loaderListener);
    }


    @Override
    public void createGBWidgetItemsFromDataList(List<GBItem> data) {
        // The superclass runs first. Whatever it placed in mWidgetItems is dropped by the clear
        // below; only its other effects remain.
        super.createGBWidgetItemsFromDataList(data);

        // Keeps at most mNbItems items. For example, 10 items with mNbItems 4 keep 4.
        final ArrayList<GBItem> subItems = new ArrayList<>(data.subList(0, Math.min(data.size(), mNbItems)));

        mWidgetItems.clear();
        mHeaderOnlyVerticalMargins = true;

        final boolean hasHeader = WidgetsSettings.getGbsettingsWidgetsHeaderEnabled(mWidgetId);

        // Both parameter objects are generated once and shared by every item built in the loop.
        final WPodcastBannerVisualCell.WidgetPodcastBannerVisualCellUIParams widgetPodcastBannerUiParams = new WPodcastBannerVisualCell.WidgetPodcastBannerVisualCellUIParams();
        final WidgetBannerCell.WidgetBannerCellUIParameters widgetBannerUiParams = new WidgetBannerCell.WidgetBannerCellUIParameters();

        widgetPodcastBannerUiParams.generateWidgetBannerParameters(mParentSectionWidgetId, mWidgetId);
        widgetBannerUiParams.generateWidgetParameters(mParentSectionWidgetId, mWidgetId);

        List<GBWidgetItem> bannerItems = new ArrayList<>();

        for (int i = 0; i < subItems.size(); i++) {
            if (subItems.get(i) instanceof GBSound) {
                final GBSound sound = (GBSound) subItems.get(i);
                final int position = i;


                // Every item gets the same playlist and the same cell parameters. Only the first
                // index gets a top border and only the last index of subItems gets a bottom
                // border. Top and bottom padding follow the two helpers below.
                GBCellConfigItem.AbsBuilder<GBWidgetItem> cellItem =
                        new GBWidgetPodcast.Builder(mWidgetId, 45)
                                .setGBSound(sound)
                                .setPlaylist(getWidgetPlaylist())
                        .setWidgetUiParameters(widgetPodcastBannerUiParams)
                        .setId(sound.getId())
                        .setParentGroupSectionId(WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId))
                        .setShouldApplyPaddingTop(shouldApplyPaddingTop(widgetBannerUiParams,hasHeader))
                        .setShouldApplyPaddingBottom(shouldApplyPaddingBottom(widgetBannerUiParams))
                        .setShowBorderTop(i == 0)
                        .setShowBorderBottom(i == subItems.size() -1)
                        .setClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The service type is resolved at click time from the parent section id.
                        SettingsConstants.Service serviceType = Settings.getGbsettingsSectionsService(mParentSectionWidgetId);
                        // A non-numeric parent id gives -1; for example, "7" gives 7 and "home"
                        // gives -1. Digits beyond int range make parseInt throw.
                        int contentId = (StringUtils.isNumeric(mParentSectionWidgetId)) ? Integer.parseInt(mParentSectionWidgetId) : -1;
                        // Opens the detail screen at the tapped item's index in subItems, which
                        // still includes skipped items that are not sounds.
                        Intent intent = NavigationAndDetailsFactory.createSoundDetailIntent(
                                mParentSectionWidgetId,
                                subItems,
                                position,
                                mContext,
                                serviceType,
                                contentId,
                                mWidgetId);

                        startActivityWithAnim(intent, R.anim.activity_forward_enter_lateral_animation, R.anim.activity_forward_exit_lateral_animation);
                    }
                });
                // The item is built only after its click listener is set.
                bannerItems.add(cellItem.build());
            }
        }

        // A configured info content type selects the maximum label height; otherwise the minimum
        // height is used.
        int labelHeight = mContext.getResources().getDimensionPixelSize(Utils.isStringValid(WidgetsSettings.getGbsettingsWidgetsInfoContentType(mWidgetId)) ? R.dimen.widget_common_banner_visual_info_container_h_max : R.dimen.widget_common_banner_visual_info_container_h_min);
        // The video area is 90% of the screen width at a 4:3 ratio, truncated to an int. For
        // example, a width of 1080 gives 1080 × 0.9 × 3 / 4 = 729.
        int videoHeight = (int) (UiUtils.getScreenWidth(mContext) * 0.90 * 3f / 4f);


        if (!bannerItems.isEmpty()) {
            // There is no pager indicator and swiping uses no horizontal effect. The height is the
            // video height plus the label height.
            GBWidgetItem carouselItem = new GBWidgetBannerItem.Builder(mWidgetId,
                    20)
                    .setWidgetItemsList(bannerItems)
                    .setDisplayPagerIndicator(false)
                    .setSwipeHorizontalEffect(GBRecyclerView.SwipeHorizontalEffect.NONE)
                    .setWidgetHeight(videoHeight + labelHeight)
                    .setWidgetUiParameters(widgetBannerUiParams)
                    .setId(mWidgetId + "_BANNER")
                    .setParentGroupSectionId(WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId))
                    .setShouldApplyMarginTop(!hasHeader)
                    .setShouldApplyMarginBottom(true)
                    .build();
            mWidgetItems.add(carouselItem);
        }

        // Runs even when no banner was added.
        notifyDataRefreshed();
    }

    private boolean shouldApplyPaddingTop(WidgetBannerCell.WidgetBannerCellUIParameters uiParams, boolean hasHeader) {
        // Top padding applies when a header is shown, when there is no positive top margin, or
        // when the background is not transparent. For example, no header, marginTop 16 and a
        // transparent background give false.
        return hasHeader || uiParams.mMarginTop <= 0 || uiParams.mWidgetBackgroundColor != Color.TRANSPARENT;
    }

    private boolean shouldApplyPaddingBottom(WidgetBannerCell.WidgetBannerCellUIParameters uiParams) {
        // Bottom padding applies when there is no positive bottom margin or when the background is
        // not transparent.
        return uiParams.mMarginBottom <= 0 || uiParams.mWidgetBackgroundColor != Color.TRANSPARENT;
    }

    @Override
    protected boolean shouldApplyHeaderPaddingTop() {
        // The header gets top padding when the widget has no top margin, or when either the header
        // background or the widget background is not transparent.
        return !WidgetsSettings.getGbsettingsWidgetsMargin(mWidgetId, false).hasTopMargin() ||
                WidgetsSettings.getGbsettingsWidgetsHeaderBackgroundcolor(mWidgetId) != Color.TRANSPARENT ||
                WidgetsSettings.getGbsettingsWidgetsWidgetbackgroundcolor(mWidgetId) != Color.TRANSPARENT;
    }

    @Override
    protected boolean shouldApplyHeaderPaddingBottom() {
        // The header gets bottom padding when its background or separator color is not
        // transparent.
        return WidgetsSettings.getGbsettingsWidgetsHeaderBackgroundcolor(mWidgetId) != Color.TRANSPARENT ||
                WidgetsSettings.getGbsettingsWidgetsHeaderSeparatorcolor(mWidgetId) != Color.TRANSPARENT;
    }

    @Override
    protected boolean applyTopBorderToHeader() {
        return false;
    }

    @Override
    protected boolean shouldApplyHeaderHorizontalsPadding() {
        return true;
    }


    @Override
    protected boolean isSupportingGlobalBackground() {
        return false;
    }


    @Override
    public boolean hasLimitedWidgetItems() {
        return true;
    }
}
