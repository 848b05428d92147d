/*
 * Maps each widget item's integer type code to the GBRecyclerViewIndicator used to display it.
 * getWidgetIndicator switches on the code and builds a built-in indicator; several indicator
 * classes serve two codes and receive an enum or int that selects the variant. For the native-ad
 * codes it returns the ads module's result straight from the switch when that module is active.
 * Otherwise, when nothing matched, it asks the commerce module, then the ads module's general
 * widget factory, then the classic V3 module, and returns null if none answers.
 * getGBWidgetIndicatorsList runs this over a list in order and drops items with no indicator.
 */
package com.obvizo.v2.core.widgets;

import com.obvizo.recyclerindicator.GBRecyclerViewIndicator;
import com.obvizo.v2.core.articles.list.indicators.ArticleImmersiveCardStoryIndicator;
import com.obvizo.v2.core.articles.list.indicators.ArticleListCondensedIndicator;
import com.obvizo.v2.core.articles.list.indicators.ArticleListEnrichedIndicator;
import com.obvizo.v2.core.articles.list.indicators.ArticleVisualCardsIndicator;
import com.obvizo.v2.core.events.list.indicators.EventVisualCardsIndicator;
import com.obvizo.v2.core.maps.list.indicators.MapVisualCardsIndicator;
import com.obvizo.v2.core.sounds.list.indicators.SoundListVisualCardsIndicator;
import com.obvizo.v2.core.users.data.GBApiUserHelper;
import com.obvizo.v2.core.widgets.about.indicators.GBWidgetAboutTextIndicator;
import com.obvizo.v2.core.widgets.common.header.indicators.GBWidgetGrenadineHeaderIndicator;
import com.obvizo.v2.core.widgets.common.header.indicators.GBWidgetHeaderListIndicator;
import com.obvizo.v2.core.widgets.common.header.indicators.GBWidgetV7HeaderIndicator;
import com.obvizo.v2.core.widgets.common.indicators.GBWidgetCommonHighlightStaticGridIndicator;
import com.obvizo.v2.core.widgets.common.indicators.GBWidgetCommonHighlightStaticUneGridIndicator;
import com.obvizo.v2.core.widgets.content.articles.indicators.GBWidgetArticleBannerClassicIndicator;
import com.obvizo.v2.core.widgets.content.articles.indicators.GBWidgetArticleBannerMinimalIndicator;
import com.obvizo.v2.core.widgets.content.articles.indicators.GBWidgetArticleBannerPolaroidIndicator;
import com.obvizo.v2.core.widgets.content.articles.indicators.GBWidgetArticleBannerVisualIndicator;
import com.obvizo.v2.core.widgets.content.articles.indicators.GBWidgetArticleHighlightGridIndicator;
import com.obvizo.v2.core.widgets.content.articles.indicators.GBWidgetArticleImmersiveCardBannerIndicator;
import com.obvizo.v2.core.widgets.content.articles.indicators.GBWidgetArticleListCardIndicator;
import com.obvizo.v2.core.widgets.content.articles.indicators.GBWidgetArticleListClassicIndicator;
import com.obvizo.v2.core.widgets.content.articles.indicators.GBWidgetArticleListVisualIndicator;
import com.obvizo.v2.core.widgets.content.articles.views.WArticleListCardCell;
import com.obvizo.v2.core.widgets.content.events.indicators.GBWidgetEventBannerMinimalIndicator;
import com.obvizo.v2.core.widgets.content.events.indicators.GBWidgetEventBannerPolaroidIndicator;
import com.obvizo.v2.core.widgets.content.events.indicators.GBWidgetEventBannerVisualIndicator;
import com.obvizo.v2.core.widgets.content.events.indicators.GBWidgetEventHighlightGridIndicator;
import com.obvizo.v2.core.widgets.content.events.indicators.GBWidgetEventImmersiveCardBannerIndicator;
import com.obvizo.v2.core.widgets.content.events.indicators.GBWidgetEventListCardIndicator;
import com.obvizo.v2.core.widgets.content.events.indicators.GBWidgetEventListClassicIndicator;
import com.obvizo.v2.core.widgets.content.events.indicators.GBWidgetEventListUneIndicator;
import com.obvizo.v2.core.widgets.content.events.views.WEventListCardCell;
import com.obvizo.v2.core.widgets.content.live.indicators.GBWidgetLiveBannerClassicIndicator;
import com.obvizo.v2.core.widgets.content.live.indicators.GBWidgetLiveBannerMinimalIndicator;
import com.obvizo.v2.core.widgets.content.maps.indicators.GBWidgetMapBannerMinimalIndicator;
import com.obvizo.v2.core.widgets.content.maps.indicators.GBWidgetMapBannerPolaroidIndicator;
import com.obvizo.v2.core.widgets.content.maps.indicators.GBWidgetMapBannerVisualIndicator;
import com.obvizo.v2.core.widgets.content.maps.indicators.GBWidgetMapHighlightGridIndicator;
import com.obvizo.v2.core.widgets.content.maps.indicators.GBWidgetMapImmersiveCardBannerIndicator;
import com.obvizo.v2.core.widgets.content.maps.indicators.GBWidgetMapListCardIndicator;
import com.obvizo.v2.core.widgets.content.maps.indicators.GBWidgetMapListClassicIndicator;
import com.obvizo.v2.core.widgets.content.maps.indicators.GBWidgetMapListVisualIndicator;
import com.obvizo.v2.core.widgets.content.maps.indicators.GBWidgetMapViewIndicator;
import com.obvizo.v2.core.widgets.content.maps.indicators.GBWidgetMapVisualListIndicator;
import com.obvizo.v2.core.widgets.content.maps.views.WMapListCardCell;
import com.obvizo.v2.core.widgets.content.newsletter.indicators.GBWidgetNewsletterClassicIndicator;
import com.obvizo.v2.core.widgets.content.photos.indicators.GBWidgetPhotoBannerClassicIndicator;
import com.obvizo.v2.core.widgets.content.photos.indicators.GBWidgetPhotoBannerMinimalIndicator;
import com.obvizo.v2.core.widgets.content.photos.indicators.GBWidgetPhotoBannerPolaroidIndicator;
import com.obvizo.v2.core.widgets.content.photos.indicators.GBWidgetPhotoBannerVisualIndicator;
import com.obvizo.v2.core.widgets.content.photos.indicators.GBWidgetPhotoEdgeToEdgeIndicator;
import com.obvizo.v2.core.widgets.content.photos.indicators.GBWidgetPhotoHighlightGridIndicator;
import com.obvizo.v2.core.widgets.content.photos.indicators.GBWidgetPhotoListGridIndicator;
import com.obvizo.v2.core.widgets.content.podcast.indicators.GBWIdgetPodcastBannerPolaroidIndicator;
import com.obvizo.v2.core.widgets.content.podcast.indicators.GBWidgetPodcastBannerMinimalIndicator;
import com.obvizo.v2.core.widgets.content.podcast.indicators.GBWidgetPodcastBannerVisualIndicator;
import com.obvizo.v2.core.widgets.content.podcast.indicators.GBWidgetPodcastHighlightGridIndicator;
import com.obvizo.v2.core.widgets.content.podcast.indicators.GBWidgetPodcastImmersiveCardBannerIndicator;
import com.obvizo.v2.core.widgets.content.podcast.indicators.GBWidgetPodcastListCardIndicator;
import com.obvizo.v2.core.widgets.content.podcast.indicators.GBWidgetPodcastListClassicIndicator;
import com.obvizo.v2.core.widgets.content.podcast.indicators.GBWidgetPodcastListGrenadinePlayIndicator;
import com.obvizo.v2.core.widgets.content.podcast.indicators.GBWidgetPodcastListUneIndicator;
import com.obvizo.v2.core.widgets.content.podcast.views.WPodcastListCardCell;
import com.obvizo.v2.core.widgets.content.separator.indicators.GBWidgetSeparatorIndicator;
import com.obvizo.v2.core.widgets.content.users.indicators.GBWidgetUserBannerClassicIndicator;
import com.obvizo.v2.core.widgets.content.users.indicators.GBWidgetUserListClassicIndicator;
import com.obvizo.v2.core.widgets.content.videos.indicators.GBWidgetVideoBannerClassicIndicator;
import com.obvizo.v2.core.widgets.content.videos.indicators.GBWidgetVideoBannerMinimalIndicator;
import com.obvizo.v2.core.widgets.content.videos.indicators.GBWidgetVideoBannerPolaroidIndicator;
import com.obvizo.v2.core.widgets.content.videos.indicators.GBWidgetVideoBannerVisualIndicator;
import com.obvizo.v2.core.widgets.content.videos.indicators.GBWidgetVideoHighlightGridIndicator;
import com.obvizo.v2.core.widgets.content.videos.indicators.GBWidgetVideoImmersiveCardBannerIndicator;
import com.obvizo.v2.core.widgets.content.videos.indicators.GBWidgetVideoListCardIndicator;
import com.obvizo.v2.core.widgets.content.videos.indicators.GBWidgetVideoListClassicIndicator;
import com.obvizo.v2.core.widgets.content.videos.indicators.GBWidgetVideoListVisualIndicator;
import com.obvizo.v2.core.widgets.content.videos.indicators.GBWidgetVideoVisualCardsIndicator;
import com.obvizo.v2.core.widgets.content.videos.views.WVideoListCardCell;
import com.obvizo.v2.core.widgets.custom.indicators.GBWidgetHtmlClassicIndicator;
import com.obvizo.v2.core.widgets.legal.GBWidgetLegalIndicator;
import com.obvizo.v2.core.widgets.navigation.indicators.GBWidgetBannerNavigationCarouselIndicator;
import com.obvizo.v2.core.widgets.navigation.indicators.GBWidgetBannerNavigationSlideshowIndicator;
import com.obvizo.v2.core.widgets.navigation.indicators.GBWidgetListNavigationGridIconIndicator;
import com.obvizo.v2.core.widgets.navigation.indicators.GBWidgetListNavigationGridIndicator;
import com.obvizo.v2.core.widgets.navigation.indicators.GBWidgetListNavigationShortcutsIndicator;
import com.obvizo.v2.core.widgets.navigation.indicators.GBWidgetListNavigationVisualIconIndicator;
import com.obvizo.v2.core.widgets.navigation.indicators.GBWidgetListNavigationVisualIndicator;
import com.obvizo.v2.core.widgets.navigation.indicators.GBWidgetListNavigationVisualShortcutIndicator;
import com.obvizo.v2.core.widgets.navigation.indicators.GBWidgetRemoteNavigationGridIndicator;
import com.obvizo.v2.core.widgets.search.indicators.GBWidgetSearchIndicator;
import com.obvizo.v2.core.widgets.social.indicators.GBWidgetSocialClassicIndicator;
import com.obvizo.v2.core.widgets.story.GBWidgetBannerUniversalStoryIndicator;
import com.obvizo.v2.modules.ads.AdsModuleManager;
import com.obvizo.v2.modules.ads.data.GBWidgetNativeAd;
import com.obvizo.v2.modules.classicV3.GBClassicV3ModuleManager;
import com.obvizo.v2.modules.commerce.GBCommerceModuleManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Provider of {@link GBRecyclerViewIndicator} for each {@link GBWidgetItem} given as parameter
 */
public class WidgetIndicatorFactory {
    /**
     * Get an indicator corresponding to the {@link GBWidgetItem} given as parameter
     * @param item the widget item to display
     * @return the corresponding {@link GBRecyclerViewIndicator}, or null if no indicator handles this type
     */
    public static GBRecyclerViewIndicator getWidgetIndicator(GBWidgetItem item) {
        // Starting at null matters: null is the signal the fallback chain after the switch checks.
        // Any case that breaks without assigning, such as an ad code while the ads module is off
        // or a code with no case at all, reaches the module lookups with indicator still null.
        GBRecyclerViewIndicator indicator = null;
        // The item must be non-null, or getWidgetItemType throws NullPointerException here. Codes
        // are bare int literals with no named constants, so a new widget type needs a new case
        // with its number; reusing a number already listed fails to compile as a duplicate case
        // label.
        switch (item.getWidgetItemType())
        {
            // The header codes 1, 119 and 98 each select a distinct header indicator class; none
            // takes a variant argument.
            case 1:
                indicator = new GBWidgetHeaderListIndicator(item);
                break;

            case 119:
                indicator = new GBWidgetV7HeaderIndicator(item);
                break;

            case 98:
                indicator = new GBWidgetGrenadineHeaderIndicator(item);
                break;

            case 76:
                indicator = new GBWidgetNewsletterClassicIndicator(item);
                break;

            case 20:
                // Codes 20, 117, 106, 97 and 124 are banners not grouped under a content kind;
                // each has its own class, and 124 comes from the story package.
                indicator = new GBWidgetBannerIndicator(item);
                break;

            case 117:
                indicator = new GBWidgetBannerUniversalIndicator(item);
                break;

            case 106:
                indicator = new GBWidgetBannerGrenadineIndicator(item);
                break;

            case 97:
                indicator = new GBWidgetBannerVerticalListIndicator(item);
                break;

            case 124:
                indicator = new GBWidgetBannerUniversalStoryIndicator(item);
                break;

            //Common
            case 51:
                // Codes 51 and 52 use two separate classes rather than one class with a variant
                // flag, unlike the per-content highlight grids further down.
                indicator = new GBWidgetCommonHighlightStaticGridIndicator(item);
                break;

            case 52:
                indicator = new GBWidgetCommonHighlightStaticUneGridIndicator(item);
                break;


            //Articles
            case 2:
                // Article list codes start here; codes 2 and 3 build the classic and visual list
                // indicators.
                indicator = new GBWidgetArticleListClassicIndicator(item);
                break;

            case 3:
                indicator = new GBWidgetArticleListVisualIndicator(item);
                break;

            case 4:
                // Codes 4 and 5 share GBWidgetArticleListCardIndicator, and the CardViewType
                // argument alone picks SPLIT for 4 and CARD for 5. Videos (14, 15) and podcasts
                // (10, 11) follow the same lower-is-SPLIT order, while events and maps reverse it,
                // so check the enum when adding a card code.
                indicator = new GBWidgetArticleListCardIndicator(item, WArticleListCardCell.CardViewType.SPLIT);
                break;

            case 5:
                indicator = new GBWidgetArticleListCardIndicator(item, WArticleListCardCell.CardViewType.CARD);
                break;

            case 105:
                // Code 105 uses a visual-cards indicator from the article list package rather than
                // the widgets package, as do events 126, maps 125 and sounds 127.
                indicator = new ArticleVisualCardsIndicator(item);
                break;

            case 21:
                // Article banner codes are not in style order: 21 is classic, 22 visual, 23
                // minimal, 24 polaroid.
                indicator = new GBWidgetArticleBannerClassicIndicator(item);
                break;

            case 23:
                indicator = new GBWidgetArticleBannerMinimalIndicator(item);
                break;

            case 24:
                indicator = new GBWidgetArticleBannerPolaroidIndicator(item);
                break;

            case 22:
                indicator = new GBWidgetArticleBannerVisualIndicator(item);
                break;

            case 59:
                // Codes 59 and 60 share one class and differ only in the grid type: 59 builds
                // GRID_CELL, 60 UNEGRID_CELL. The same lower-is-GRID_CELL pairing holds for photos
                // 55/56, videos 61/62, podcasts 53/54, events 57/58 and maps 63/64.
                indicator = new GBWidgetArticleHighlightGridIndicator(item,
                        GBWidgetArticleHighlightGridIndicator.ArticleHighlightGridType.GRID_CELL);
                break;

            case 60:
                indicator = new GBWidgetArticleHighlightGridIndicator(item,
                        GBWidgetArticleHighlightGridIndicator.ArticleHighlightGridType.UNEGRID_CELL);
                break;

            case 107:
                // Code 107 is the article immersive card banner; code 123 below is the story
                // variant, built from the article list package.
                indicator = new GBWidgetArticleImmersiveCardBannerIndicator(item);
                break;

            case 123:
                indicator = new ArticleImmersiveCardStoryIndicator(item);
                break;

            case 101:
                // Native-ad case: when the ads module is active this returns directly, skipping
                // the commerce, ads-widget and classic V3 fallbacks, and whatever the native ads
                // factory returns, null included, goes back to the caller as is. The cast means an
                // item tagged 101 whose runtime class is not GBWidgetNativeAd throws
                // ClassCastException.
                if (AdsModuleManager.getInstance().isModuleActivated()) {
                    return AdsModuleManager.getInstance()
                            .getBridgeImplementation()
                            .getNativeAdsIndicatorFactory2()
                            .buildWidgetArticleClassic((GBWidgetNativeAd) item);
                }
                // With the ads module off, this break leaves indicator null, so the fallbacks run;
                // the ads fallback is skipped too because it checks the same activation flag, but
                // commerce or classic V3 may still return an indicator for code 101.
                break;

            case 122:
                // Code 122 is handled like 101 but passes the item without a cast to
                // buildEnriched, so any GBWidgetItem subtype is accepted; it sits beside 118, the
                // enriched article list built in-house.
                if (AdsModuleManager.getInstance().isModuleActivated()) {
                    return AdsModuleManager.getInstance()
                            .getBridgeImplementation()
                            .getNativeAdsIndicatorFactory2()
                            .buildEnriched(item);
                }
                break;

            case 118:
                // Code 118 is the enriched article list; its ad counterpart is 122 above.
                indicator = new ArticleListEnrichedIndicator(item);
                break;

            case 120:
                // Code 120 is the condensed article list; its ad counterpart is 121 just below.
                indicator = new ArticleListCondensedIndicator(item);
                break;


            case 121:
                // Like 122, code 121 passes the item uncast, here to buildCondensed, and returns
                // directly when the ads module is active.
                if (AdsModuleManager.getInstance().isModuleActivated()) {
                    return AdsModuleManager.getInstance()
                            .getBridgeImplementation()
                            .getNativeAdsIndicatorFactory2()
                            .buildCondensed(item);
                }
                break;

            //Photos
            case 6:
                // Photo codes start here: 6 is edge-to-edge and 7 a grid list.
                indicator = new GBWidgetPhotoEdgeToEdgeIndicator(item);
                break;

            case 7:
                indicator = new GBWidgetPhotoListGridIndicator(item);
                break;

            case 32:
                // Photo banners run 30 minimal, 31 polaroid, 32 classic, 33 visual, an order that
                // differs from the article banners.
                indicator = new GBWidgetPhotoBannerClassicIndicator(item);
                break;

            case 30:
                indicator = new GBWidgetPhotoBannerMinimalIndicator(item);
                break;

            case 31:
                indicator = new GBWidgetPhotoBannerPolaroidIndicator(item);
                break;

            case 33:
                indicator = new GBWidgetPhotoBannerVisualIndicator(item);
                break;

            case 55:
                indicator = new GBWidgetPhotoHighlightGridIndicator(item,
                        GBWidgetPhotoHighlightGridIndicator.PhotoHighlightGridType.GRID_CELL);
                break;

            case 56:
                indicator = new GBWidgetPhotoHighlightGridIndicator(item,
                        GBWidgetPhotoHighlightGridIndicator.PhotoHighlightGridType.UNEGRID_CELL);
                break;


            //Videos
            case 12:
                // Video codes start here: 12 classic list, 13 visual list.
                indicator = new GBWidgetVideoListClassicIndicator(item);
                break;

            case 13:
                indicator = new GBWidgetVideoListVisualIndicator(item);
                break;

            case 14:
                // Codes 14 and 15 share the video card indicator, SPLIT for 14 and CARD for 15, as
                // with articles.
                indicator = new GBWidgetVideoListCardIndicator(item, WVideoListCardCell.CardViewType.SPLIT);
                break;

            case 15:
                indicator = new GBWidgetVideoListCardIndicator(item, WVideoListCardCell.CardViewType.CARD);
                break;

            case 110:
                // Code 110 uses a visual-cards class from the widgets video package, unlike the
                // article, event, map and sound visual cards that come from list packages.
                indicator = new GBWidgetVideoVisualCardsIndicator(item);
                break;

            case 34:
                indicator = new GBWidgetVideoBannerClassicIndicator(item);
                break;

            case 35:
                indicator = new GBWidgetVideoBannerMinimalIndicator(item);
                break;

            case 36:
                indicator = new GBWidgetVideoBannerPolaroidIndicator(item);
                break;

            case 37:
                indicator = new GBWidgetVideoBannerVisualIndicator(item);
                break;

            case 61:
                indicator = new GBWidgetVideoHighlightGridIndicator(item,
                        GBWidgetVideoHighlightGridIndicator.VideoHighlightGridType.GRID_CELL);
                break;

            case 62:
                indicator = new GBWidgetVideoHighlightGridIndicator(item,
                        GBWidgetVideoHighlightGridIndicator.VideoHighlightGridType.UNEGRID_CELL);
                break;

            case 109:
                indicator = new GBWidgetVideoImmersiveCardBannerIndicator(item);
                break;

            case 102:
                // Video native ad, code 102: same pattern as 101, with a direct return when the
                // ads module is on and a GBWidgetNativeAd cast.
                if (AdsModuleManager.getInstance().isModuleActivated()) {
                    return AdsModuleManager.getInstance()
                            .getBridgeImplementation()
                            .getNativeAdsIndicatorFactory2()
                            .buildWidgetVideoClassic((GBWidgetNativeAd) item);
                }
                break;

            //Podcast
            case 9:
                // Podcast codes start here; the classic list is 9 and the Une list is 8, so the
                // lower code is not the classic one.
                indicator = new GBWidgetPodcastListClassicIndicator(item);
                break;

            case 8:
                indicator = new GBWidgetPodcastListUneIndicator(item);
                break;

            case 10:
                // Codes 10 and 11 share the podcast card indicator, SPLIT for 10 and CARD for 11.
                indicator = new GBWidgetPodcastListCardIndicator(item, WPodcastListCardCell.CardViewType.SPLIT);
                break;

            case 11:
                indicator = new GBWidgetPodcastListCardIndicator(item, WPodcastListCardCell.CardViewType.CARD);
                break;

            case 43:
                indicator = new GBWidgetPodcastBannerMinimalIndicator(item);
                break;

            case 44:
                indicator = new GBWIdgetPodcastBannerPolaroidIndicator(item);
                break;

            case 45:
                indicator = new GBWidgetPodcastBannerVisualIndicator(item);
                break;

            case 53:
                indicator = new GBWidgetPodcastHighlightGridIndicator(item,
                        GBWidgetPodcastHighlightGridIndicator.PodcastHighlightGridType.GRID_CELL);
                break;

            case 54:
                indicator = new GBWidgetPodcastHighlightGridIndicator(item,
                        GBWidgetPodcastHighlightGridIndicator.PodcastHighlightGridType.UNEGRID_CELL);
                break;

            case 108:
                // Code 108 is the Grenadine play list, which has no counterpart in the other
                // content groups.
                indicator = new GBWidgetPodcastListGrenadinePlayIndicator(item);
                break;

            case 116:
                indicator = new GBWidgetPodcastImmersiveCardBannerIndicator(item);
                break;

            case 127:
                // Code 127 sits in the podcast group but builds SoundListVisualCardsIndicator from
                // the sounds list package.
                indicator = new SoundListVisualCardsIndicator(item);
                break;

            case 103:
                // Code 103, the sound native ad, follows the 101 pattern and is built by
                // buildWidgetSoundClassic.
                if (AdsModuleManager.getInstance().isModuleActivated()) {
                    return AdsModuleManager.getInstance()
                            .getBridgeImplementation()
                            .getNativeAdsIndicatorFactory2()
                            .buildWidgetSoundClassic((GBWidgetNativeAd) item);
                }
                break;


            //Event
            case 25:
                // Event codes start here: 25 classic list, 26 Une list.
                indicator = new GBWidgetEventListClassicIndicator(item);
                break;

            case 26:
                indicator = new GBWidgetEventListUneIndicator(item);
                break;

            case 27:
                // Events pair CARD with the lower code 27 and SPLIT with 28, as maps do.
                indicator = new GBWidgetEventListCardIndicator(item, WEventListCardCell.CardViewType.CARD);
                break;

            case 28:
                // Code 28 builds the SPLIT layout.
                indicator = new GBWidgetEventListCardIndicator(item, WEventListCardCell.CardViewType.SPLIT);
                break;

            case 38:
                // Event banners run 38 visual, 39 minimal, 40 polaroid; events have no classic
                // banner case.
                indicator = new GBWidgetEventBannerVisualIndicator(item);
                break;

            case 39:
                indicator = new GBWidgetEventBannerMinimalIndicator(item);
                break;

            case 40 :
                indicator = new GBWidgetEventBannerPolaroidIndicator(item);
                break;

            case 57:
                indicator = new GBWidgetEventHighlightGridIndicator(item,
                        GBWidgetEventHighlightGridIndicator.EventHighlightGridType.GRID_CELL);
                break;

            case 58:
                indicator = new GBWidgetEventHighlightGridIndicator(item,
                        GBWidgetEventHighlightGridIndicator.EventHighlightGridType.UNEGRID_CELL);
                break;

            case 126:
                // Code 126 uses the event visual-cards indicator from the events list package.
                indicator = new EventVisualCardsIndicator(item);
                break;

            case 112:
                indicator = new GBWidgetEventImmersiveCardBannerIndicator(item);
                break;


            //Live
            case 41:
                // Live codes 41 and 42 build the classic and minimal banners; live has no list
                // case.
                indicator = new GBWidgetLiveBannerClassicIndicator(item);
                break;

            case 42:
                indicator = new GBWidgetLiveBannerMinimalIndicator(item);
                break;

            //Users
            case 29:
                // User codes start here; code 29 is the classic user list.
                indicator = new GBWidgetUserListClassicIndicator(item);
                break;

            case 46:
                // Codes 46 and 47 share one class and differ only in the int second argument, 0
                // for 46 and 1 for 47.
                indicator = new GBWidgetUserBannerClassicIndicator(item, 0);
                break;

            case 47:
                indicator = new GBWidgetUserBannerClassicIndicator(item, 1);
                break;


            //Maps
            case 16:
                // Map codes start here; 16 is the classic list.
                indicator = new GBWidgetMapListClassicIndicator(item);
                break;

            case 17:
                // For maps, 17 builds CARD and 18 SPLIT, the reverse of articles, videos and
                // podcasts.
                indicator = new GBWidgetMapListCardIndicator(item, WMapListCardCell.CardViewType.CARD);
                break;

            case 18:
                indicator = new GBWidgetMapListCardIndicator(item, WMapListCardCell.CardViewType.SPLIT);
                break;

            case 19:
                indicator = new GBWidgetMapListVisualIndicator(item);
                break;

            case 125:
                // Code 125 uses the map visual-cards indicator from the maps list package; 19 and
                // 96 below are two further distinct visual list classes.
                indicator = new MapVisualCardsIndicator(item);
                break;

            case 49:
                indicator = new GBWidgetMapBannerMinimalIndicator(item);
                break;

            case 50:
                indicator = new GBWidgetMapBannerPolaroidIndicator(item);
                break;

            case 48:
                // Map banners run 48 visual, 49 minimal, 50 polaroid.
                indicator = new GBWidgetMapBannerVisualIndicator(item);
                break;

            case 63:
                indicator = new GBWidgetMapHighlightGridIndicator(item,
                        GBWidgetMapHighlightGridIndicator.MapHighlightGridType.GRID_CELL);
                break;

            case 64:
                indicator = new GBWidgetMapHighlightGridIndicator(item,
                        GBWidgetMapHighlightGridIndicator.MapHighlightGridType.UNEGRID_CELL);
                break;

            case 74:
                // Code 74 is the map view indicator, distinct from every list and banner case.
                indicator = new GBWidgetMapViewIndicator(item);
                break;

            case 96:
                indicator = new GBWidgetMapVisualListIndicator(item);
                break;

            case 111:
                indicator = new GBWidgetMapImmersiveCardBannerIndicator(item);
                break;

            case 104:
                // Code 104, the map native ad, follows the 101 pattern with buildWidgetMapClassic
                // and a GBWidgetNativeAd cast.
                if (AdsModuleManager.getInstance().isModuleActivated()) {
                    return AdsModuleManager.getInstance()
                            .getBridgeImplementation()
                            .getNativeAdsIndicatorFactory2()
                            .buildWidgetMapClassic((GBWidgetNativeAd) item);
                }
                break;


            //Navigation
            case 65:
                // Navigation codes are not in numeric order: 65 visual, 66 grid, 67 visual icon,
                // 68 grid icon, then 92 shortcuts and 113 visual shortcuts.
                indicator = new GBWidgetListNavigationVisualIndicator(item);
                break;

            case 67:
                indicator = new GBWidgetListNavigationVisualIconIndicator(item);
                break;

            case 66:
                indicator = new GBWidgetListNavigationGridIndicator(item);
                break;

            case 68:
                indicator = new GBWidgetListNavigationGridIconIndicator(item);
                break;

            case 92:
                indicator = new GBWidgetListNavigationShortcutsIndicator(item);
                break;

            case 113:
            indicator = new GBWidgetListNavigationVisualShortcutIndicator(item);
            break;

            case 71:
                // Codes 71 and 72 share the carousel class, SMALL_CARROUSSEL for 71 and
                // BIG_CARROUSSEL for 72; the slideshow class below does the same for 69
                // (SMALL_SLIDE) and 70 (BIG_SLIDE).
                indicator = new GBWidgetBannerNavigationCarouselIndicator(item, GBWidgetBannerNavigationCarouselIndicator.TypeView.SMALL_CARROUSSEL);
                break;

            case 72:
                indicator = new GBWidgetBannerNavigationCarouselIndicator(item, GBWidgetBannerNavigationCarouselIndicator.TypeView.BIG_CARROUSSEL);
                break;
            case 69:
                indicator = new GBWidgetBannerNavigationSlideshowIndicator(item, GBWidgetBannerNavigationSlideshowIndicator.TypeView.SMALL_SLIDE);
                break;
            case 70:
                indicator = new GBWidgetBannerNavigationSlideshowIndicator(item, GBWidgetBannerNavigationSlideshowIndicator.TypeView.BIG_SLIDE);
                break;
            case 73:
                // Code 73 is the remote navigation grid, a class separate from the list navigation
                // grids 66 and 68.
                indicator = new GBWidgetRemoteNavigationGridIndicator(item);
                break;


            //Social
            case 91:
                // The remaining single codes each map to one class: 91 social, 90 separator, 93
                // HTML, 99 legal, 100 about, 89 search.
                indicator = new GBWidgetSocialClassicIndicator(item);
                break;

            //Separator
            case 90:
                indicator = new GBWidgetSeparatorIndicator(item);
                break;


            // HTML
            case 93:
                indicator = new GBWidgetHtmlClassicIndicator(item);
                break;

            // Legal
            case 99:
                indicator = new GBWidgetLegalIndicator(item);
                break;

            // About
            case 100:
                indicator = new GBWidgetAboutTextIndicator(item);
                break;

            // Search
            case 89:
                indicator = new GBWidgetSearchIndicator(item);
                break;

        }

        // Types not handled above are delegated to the optional modules
        //Commerce widget
        if (indicator == null && GBCommerceModuleManager.getInstance().isModuleActivated()) {
            // The commerce module is asked first, so for any code it shares with the ads or
            // classic V3 modules, commerce wins. It sees every item the switch left null,
            // including ad codes while the ads module is off and codes with no case.
            indicator = GBCommerceModuleManager.getInstance()
                    .getBridgeImplementation()
                    .getWidgetsFactoryModule()
                    .getWidgetIndicator(item) ;
        }

        if (indicator == null && AdsModuleManager.getInstance().isModuleActivated()) {
            // Second fallback: the ads module's general widget factory from getWidgetFactory, a
            // different entry point from the native ads factory used inside the switch.
            indicator = AdsModuleManager.getInstance()
                    .getBridgeImplementation()
                    .getWidgetFactory()
                    .getWidgetIndicator(item);
        }

        // The last fallback is gated by GBApiUserHelper.INSTANCE.isClassicV3() rather than by a
        // module activation flag, and it runs only if both earlier lookups left indicator null.
        if (indicator == null && GBApiUserHelper.INSTANCE.isClassicV3()) {
            indicator = GBClassicV3ModuleManager.INSTANCE.getBridgeImplementation().getClassicV3WidgetsModule().getWidgetIndicator(item);
        }


        // Null here means neither the switch nor any enabled module handled the code, so callers
        // of this method must handle null; getGBWidgetIndicatorsList filters it out.
        return indicator;
    }

    /**
     * Get a list of indicators corresponding to the list of GBWidgetItem given as parameter
     * @param items the widget items to display
     * @return the indicators of the items that have one
     */
    public static List<GBRecyclerViewIndicator> getGBWidgetIndicatorsList(List<GBWidgetItem> items) {
        // A new list is built on every call, and its order follows the input order.
        final List<GBRecyclerViewIndicator> indicators = new ArrayList<>();
        // The size is read once, so items must be non-null and must not change length during the
        // loop; a null element fails inside getWidgetIndicator.
        final int size = items.size();

        for (int i = 0; i < size; i++) {
            GBWidgetItem item = items.get(i);
            GBRecyclerViewIndicator indicator = getWidgetIndicator(item);
            // Items without an indicator are dropped, so the result can be shorter than the input
            // and its positions do not match input indices. For example, items with codes 1, 999
            // (with no module handling it) and 90 give two indicators: a header list at index 0
            // and a separator at index 1.
            if (indicator != null) {
                indicators.add(indicator);
            }
        }

        // An empty input gives an empty list, never null.
        return indicators;
    }

}
