/*
 * Maps a widget's stored settings to the object that builds its items. The widget id is used to
 * read two numbers: the type picks a content family, and the template picks a layout within that
 * family. Each call constructs a new loader and passes the same context, widget id and listener
 * through unchanged; the factory keeps no state between calls. A pair with no loader yields null,
 * and WidgetsPageFragment then leaves that widget off the page. Across families a template code
 * mostly picks a layout of the same name: code 11 gives a BannerMinimal loader in every family
 * that has one.
 */
package com.obvizo.v2.core.widgets;

import android.content.Context;

import com.obvizo.v2.core.widgets.about.loaders.WidgetLoaderAbout;
import com.obvizo.v2.core.widgets.content.articles.loaders.WidgetLoaderArticleBannerClassic;
import com.obvizo.v2.core.widgets.content.articles.loaders.WidgetLoaderArticleBannerMinimal;
import com.obvizo.v2.core.widgets.content.articles.loaders.WidgetLoaderArticleBannerPolaroid;
import com.obvizo.v2.core.widgets.content.articles.loaders.WidgetLoaderArticleBannerVisual;
import com.obvizo.v2.core.widgets.content.articles.loaders.WidgetLoaderArticleHighlightGrid;
import com.obvizo.v2.core.widgets.content.articles.loaders.WidgetLoaderArticleHighlightUneGrid;
import com.obvizo.v2.core.widgets.content.articles.loaders.WidgetLoaderArticleImmersiveCardBanner;
import com.obvizo.v2.core.widgets.content.articles.loaders.WidgetLoaderArticleImmersiveCardStory;
import com.obvizo.v2.core.widgets.content.articles.loaders.WidgetLoaderArticleListCard;
import com.obvizo.v2.core.widgets.content.articles.loaders.WidgetLoaderArticleListClassic;
import com.obvizo.v2.core.widgets.content.articles.loaders.WidgetLoaderArticleListSplit;
import com.obvizo.v2.core.widgets.content.articles.loaders.WidgetLoaderArticleListUneClassic;
import com.obvizo.v2.core.widgets.content.articles.loaders.WidgetLoaderArticleVisualCards;
import com.obvizo.v2.core.widgets.content.events.loaders.WidgetLoaderEventBannerMinimal;
import com.obvizo.v2.core.widgets.content.events.loaders.WidgetLoaderEventBannerPolaroid;
import com.obvizo.v2.core.widgets.content.events.loaders.WidgetLoaderEventBannerVisual;
import com.obvizo.v2.core.widgets.content.events.loaders.WidgetLoaderEventHighlightGrid;
import com.obvizo.v2.core.widgets.content.events.loaders.WidgetLoaderEventHighlightUneGrid;
import com.obvizo.v2.core.widgets.content.events.loaders.WidgetLoaderEventListCard;
import com.obvizo.v2.core.widgets.content.events.loaders.WidgetLoaderEventListClassic;
import com.obvizo.v2.core.widgets.content.events.loaders.WidgetLoaderEventListSplit;
import com.obvizo.v2.core.widgets.content.events.loaders.WidgetLoaderEventListUneClassic;
import com.obvizo.v2.core.widgets.content.live.loaders.WidgetLoaderLiveBannerClassic;
import com.obvizo.v2.core.widgets.content.live.loaders.WidgetLoaderLiveBannerMinimal;
import com.obvizo.v2.core.widgets.content.maps.loaders.WidgetLoaderMapBannerMinimal;
import com.obvizo.v2.core.widgets.content.maps.loaders.WidgetLoaderMapBannerPolaroid;
import com.obvizo.v2.core.widgets.content.maps.loaders.WidgetLoaderMapBannerVisual;
import com.obvizo.v2.core.widgets.content.maps.loaders.WidgetLoaderMapHighlightGrid;
import com.obvizo.v2.core.widgets.content.maps.loaders.WidgetLoaderMapHighlightUneGrid;
import com.obvizo.v2.core.widgets.content.maps.loaders.WidgetLoaderMapImmersiveCardBanner;
import com.obvizo.v2.core.widgets.content.maps.loaders.WidgetLoaderMapListCard;
import com.obvizo.v2.core.widgets.content.maps.loaders.WidgetLoaderMapListClassic;
import com.obvizo.v2.core.widgets.content.maps.loaders.WidgetLoaderMapListSplit;
import com.obvizo.v2.core.widgets.content.maps.loaders.WidgetLoaderMapListVisual;
import com.obvizo.v2.core.widgets.content.maps.loaders.WidgetLoaderMapView;
import com.obvizo.v2.core.widgets.content.maps.loaders.WidgetLoaderMapVisualCards;
import com.obvizo.v2.core.widgets.content.maps.loaders.WidgetLoaderMapVisualList;
import com.obvizo.v2.core.widgets.content.newsletter.loaders.WidgetLoaderNewsletterClassic;
import com.obvizo.v2.core.widgets.content.photos.loaders.WidgetLoaderPhotosBannerClassic;
import com.obvizo.v2.core.widgets.content.photos.loaders.WidgetLoaderPhotosBannerMinimal;
import com.obvizo.v2.core.widgets.content.photos.loaders.WidgetLoaderPhotosBannerPolaroid;
import com.obvizo.v2.core.widgets.content.photos.loaders.WidgetLoaderPhotosBannerVisual;
import com.obvizo.v2.core.widgets.content.photos.loaders.WidgetLoaderPhotosHighlightGrid;
import com.obvizo.v2.core.widgets.content.photos.loaders.WidgetLoaderPhotosHighlightUneGrid;
import com.obvizo.v2.core.widgets.content.photos.loaders.WidgetLoaderPhotosListEdgeToEdge;
import com.obvizo.v2.core.widgets.content.photos.loaders.WidgetLoaderPhotosListGrid;
import com.obvizo.v2.core.widgets.content.podcast.loaders.WidgetLoaderPodcastBannerMinimal;
import com.obvizo.v2.core.widgets.content.podcast.loaders.WidgetLoaderPodcastBannerPolaroid;
import com.obvizo.v2.core.widgets.content.podcast.loaders.WidgetLoaderPodcastBannerVisual;
import com.obvizo.v2.core.widgets.content.podcast.loaders.WidgetLoaderPodcastHighlightGrid;
import com.obvizo.v2.core.widgets.content.podcast.loaders.WidgetLoaderPodcastHighlightUneGrid;
import com.obvizo.v2.core.widgets.content.podcast.loaders.WidgetLoaderPodcastListCard;
import com.obvizo.v2.core.widgets.content.podcast.loaders.WidgetLoaderPodcastListCardSplit;
import com.obvizo.v2.core.widgets.content.podcast.loaders.WidgetLoaderPodcastListClassic;
import com.obvizo.v2.core.widgets.content.podcast.loaders.WidgetLoaderPodcastListGrenadine;
import com.obvizo.v2.core.widgets.content.podcast.loaders.WidgetLoaderPodcastListUneClassic;
import com.obvizo.v2.core.widgets.content.separator.loaders.WidgetLoaderSeparator;
import com.obvizo.v2.core.widgets.content.users.loaders.WidgetLoaderUserBannerClassicRounded;
import com.obvizo.v2.core.widgets.content.users.loaders.WidgetLoaderUsersListClassic;
import com.obvizo.v2.core.widgets.content.videos.loaders.WidgetLoaderVideoBannerClassic;
import com.obvizo.v2.core.widgets.content.videos.loaders.WidgetLoaderVideoBannerMinimal;
import com.obvizo.v2.core.widgets.content.videos.loaders.WidgetLoaderVideoBannerPolaroid;
import com.obvizo.v2.core.widgets.content.videos.loaders.WidgetLoaderVideoBannerVisual;
import com.obvizo.v2.core.widgets.content.videos.loaders.WidgetLoaderVideoHighlightGrid;
import com.obvizo.v2.core.widgets.content.videos.loaders.WidgetLoaderVideoHighlightUneGrid;
import com.obvizo.v2.core.widgets.content.videos.loaders.WidgetLoaderVideoListCard;
import com.obvizo.v2.core.widgets.content.videos.loaders.WidgetLoaderVideoListClassic;
import com.obvizo.v2.core.widgets.content.videos.loaders.WidgetLoaderVideoListSplit;
import com.obvizo.v2.core.widgets.content.videos.loaders.WidgetLoaderVideoListUneClassic;
import com.obvizo.v2.core.widgets.content.videos.loaders.WidgetLoaderVideoVisualCards;
import com.obvizo.v2.core.widgets.navigation.loaders.WidgetLoaderBannerNavigationBigCarousel;
import com.obvizo.v2.core.widgets.navigation.loaders.WidgetLoaderBannerNavigationBigSlideshow;
import com.obvizo.v2.core.widgets.navigation.loaders.WidgetLoaderBannerNavigationSmallCarousel;
import com.obvizo.v2.core.widgets.navigation.loaders.WidgetLoaderBannerNavigationSmallSlideshow;
import com.obvizo.v2.core.widgets.navigation.loaders.WidgetLoaderListNavigationGrid;
import com.obvizo.v2.core.widgets.navigation.loaders.WidgetLoaderListNavigationGridIcon;
import com.obvizo.v2.core.widgets.navigation.loaders.WidgetLoaderListNavigationShortcuts;
import com.obvizo.v2.core.widgets.navigation.loaders.WidgetLoaderListNavigationVisual;
import com.obvizo.v2.core.widgets.navigation.loaders.WidgetLoaderListNavigationVisualIcon;
import com.obvizo.v2.core.widgets.navigation.loaders.WidgetLoaderRemoteNavigationGrid;

/**
 * Picks the loader of a widget from its type and template (WidgetsSettings.getGbsettingsWidgetsType
 * and getGbsettingsWidgetsTemplate, whose codes are listed there).
 */
public class WidgetLoaderFactory {

    /**
     * The loader of widget widgetId, or null when no loader builds its type and template.
     */
    public static WidgetLoader createWidgetLoader(Context context, String widgetId, WidgetLoader.WidgetLoaderListener listener) {
        // The template is read once, before the type is known, so it is fetched even for the
        // single-loader types (10, 18, 23) that ignore it. Only the outer switch reads the type;
        // the template is consulted in the nested switches.
        int template = WidgetsSettings.getGbsettingsWidgetsTemplate(widgetId);
        // A type with no case here skips every branch and reaches the final return null. For
        // example, type 11 with any template yields null, and the page never asks that widget to
        // build items.
        switch (WidgetsSettings.getGbsettingsWidgetsType(widgetId)) {
            // Article
            case 1:
                // None of the inner switches has a default. A template missing from this list,
                // such as 5 for an article, drops out of the inner switch to the break below and
                // ends in null.
                switch (template) {
                    case 1: return new WidgetLoaderArticleListUneClassic(context, widgetId, listener);
                    case 2: return new WidgetLoaderArticleListClassic(context, widgetId, listener);
                    case 3: return new WidgetLoaderArticleListSplit(context, widgetId, listener);
                    case 4: return new WidgetLoaderArticleListCard(context, widgetId, listener);
                    case 10: return new WidgetLoaderArticleBannerVisual(context, widgetId, listener);
                    case 11: return new WidgetLoaderArticleBannerMinimal(context, widgetId, listener);
                    case 12: return new WidgetLoaderArticleBannerPolaroid(context, widgetId, listener);
                    case 13: return new WidgetLoaderArticleBannerClassic(context, widgetId, listener);
                    case 18: return new WidgetLoaderArticleHighlightUneGrid(context, widgetId, listener);
                    case 19: return new WidgetLoaderArticleHighlightGrid(context, widgetId, listener);
                    case 29: return new WidgetLoaderArticleImmersiveCardBanner(context, widgetId, listener);
                    case 34: return new WidgetLoaderArticleImmersiveCardStory(context, widgetId, listener);
                    case 35: return new WidgetLoaderArticleVisualCards(context, widgetId, listener);
                }
                // This break is required because Java switch cases fall through. Without it, an
                // article with an unmatched template would run into the video switch, then the
                // later families, and finally reach case 10, wrongly returning a newsletter
                // loader. For example, article template 7 would do that, since no family before
                // newsletter maps 7 except navigation, which maps it to a different loader.
                break;
            // Video
            case 2:
                // Video reuses the article template codes and layouts, except that it has no 29
                // and no 34 entry. A video widget with template 29 therefore yields null, whereas
                // an article widget with template 29 gets an immersive card banner.
                switch (template) {
                    case 1: return new WidgetLoaderVideoListUneClassic(context, widgetId, listener);
                    case 2: return new WidgetLoaderVideoListClassic(context, widgetId, listener);
                    case 3: return new WidgetLoaderVideoListSplit(context, widgetId, listener);
                    case 4: return new WidgetLoaderVideoListCard(context, widgetId, listener);
                    case 10: return new WidgetLoaderVideoBannerVisual(context, widgetId, listener);
                    case 11: return new WidgetLoaderVideoBannerMinimal(context, widgetId, listener);
                    case 12: return new WidgetLoaderVideoBannerPolaroid(context, widgetId, listener);
                    case 13: return new WidgetLoaderVideoBannerClassic(context, widgetId, listener);
                    case 18: return new WidgetLoaderVideoHighlightUneGrid(context, widgetId, listener);
                    case 19: return new WidgetLoaderVideoHighlightGrid(context, widgetId, listener);
                    case 35: return new WidgetLoaderVideoVisualCards(context, widgetId, listener);
                }
                // Same fall-through guard as for articles. Without it, an unmatched video template
                // would be tried against the live switch next.
                break;
            // Live
            case 3:
                // Live accepts only two templates. Any other value, such as the list template 2,
                // leads to null through the break below.
                switch (template) {
                    case 11: return new WidgetLoaderLiveBannerMinimal(context, widgetId, listener);
                    case 13: return new WidgetLoaderLiveBannerClassic(context, widgetId, listener);
                }
                break;
            // Map
            case 4:
                // Map is the only family here with templates 21 and 27. It has no entries for 1 or
                // 13, so a map widget set to template 1 yields null. Map shares 6 with navigation,
                // but the loaders differ by family: a map list visual here, a navigation list
                // visual under type 9.
                switch (template) {
                    case 2: return new WidgetLoaderMapListClassic(context, widgetId, listener);
                    case 3: return new WidgetLoaderMapListSplit(context, widgetId, listener);
                    case 4: return new WidgetLoaderMapListCard(context, widgetId, listener);
                    case 6: return new WidgetLoaderMapListVisual(context, widgetId, listener);
                    case 10: return new WidgetLoaderMapBannerVisual(context, widgetId, listener);
                    case 11: return new WidgetLoaderMapBannerMinimal(context, widgetId, listener);
                    case 12: return new WidgetLoaderMapBannerPolaroid(context, widgetId, listener);
                    case 18: return new WidgetLoaderMapHighlightUneGrid(context, widgetId, listener);
                    case 19: return new WidgetLoaderMapHighlightGrid(context, widgetId, listener);
                    case 21: return new WidgetLoaderMapView(context, widgetId, listener);
                    case 27: return new WidgetLoaderMapVisualList(context, widgetId, listener);
                    case 29: return new WidgetLoaderMapImmersiveCardBanner(context, widgetId, listener);
                    case 35: return new WidgetLoaderMapVisualCards(context, widgetId, listener);
                }
                // Keeps an unmatched map template from being tried against the event templates
                // below.
                break;
            // Event
            case 5:
                // Events follow the article codes for lists (1 to 4), banners 10 to 12 and
                // highlights 18 and 19. There is no 13, so an event set to template 13 yields
                // null, unlike an article, video or photo widget.
                switch (template) {
                    case 1: return new WidgetLoaderEventListUneClassic(context, widgetId, listener);
                    case 2: return new WidgetLoaderEventListClassic(context, widgetId, listener);
                    case 3: return new WidgetLoaderEventListSplit(context, widgetId, listener);
                    case 4: return new WidgetLoaderEventListCard(context, widgetId, listener);
                    case 10: return new WidgetLoaderEventBannerVisual(context, widgetId, listener);
                    case 11: return new WidgetLoaderEventBannerMinimal(context, widgetId, listener);
                    case 12: return new WidgetLoaderEventBannerPolaroid(context, widgetId, listener);
                    case 18: return new WidgetLoaderEventHighlightUneGrid(context, widgetId, listener);
                    case 19: return new WidgetLoaderEventHighlightGrid(context, widgetId, listener);
                }
                break;
            // Photo
            case 6:
                // Photos have no 1 to 4 list templates. Their lists use 5 and 8, and 8 means a
                // different loader under navigation. A photo widget with template 2 yields null.
                switch (template) {
                    case 5: return new WidgetLoaderPhotosListEdgeToEdge(context, widgetId, listener);
                    case 8: return new WidgetLoaderPhotosListGrid(context, widgetId, listener);
                    case 10: return new WidgetLoaderPhotosBannerVisual(context, widgetId, listener);
                    case 11: return new WidgetLoaderPhotosBannerMinimal(context, widgetId, listener);
                    case 12: return new WidgetLoaderPhotosBannerPolaroid(context, widgetId, listener);
                    case 13: return new WidgetLoaderPhotosBannerClassic(context, widgetId, listener);
                    case 18: return new WidgetLoaderPhotosHighlightUneGrid(context, widgetId, listener);
                    case 19: return new WidgetLoaderPhotosHighlightGrid(context, widgetId, listener);
                }
                break;
            // Sound (podcasts)
            case 7:
                // For podcasts, template 3 maps to the card split loader rather than a plain split
                // loader. Template 30 appears only in this family.
                switch (template) {
                    case 1: return new WidgetLoaderPodcastListUneClassic(context, widgetId, listener);
                    case 2: return new WidgetLoaderPodcastListClassic(context, widgetId, listener);
                    case 3: return new WidgetLoaderPodcastListCardSplit(context, widgetId, listener);
                    case 4: return new WidgetLoaderPodcastListCard(context, widgetId, listener);
                    case 10: return new WidgetLoaderPodcastBannerVisual(context, widgetId, listener);
                    case 11: return new WidgetLoaderPodcastBannerMinimal(context, widgetId, listener);
                    case 12: return new WidgetLoaderPodcastBannerPolaroid(context, widgetId, listener);
                    case 18: return new WidgetLoaderPodcastHighlightUneGrid(context, widgetId, listener);
                    case 19: return new WidgetLoaderPodcastHighlightGrid(context, widgetId, listener);
                    case 30: return new WidgetLoaderPodcastListGrenadine(context, widgetId, listener);
                }
                // Keeps an unmatched podcast template from falling into the users switch.
                break;
            // Users
            case 8:
                // Users take template 13 too, but it maps to a rounded classic banner, not the
                // plain classic banner that articles, videos, live and photos get for 13.
                switch (template) {
                    case 2: return new WidgetLoaderUsersListClassic(context, widgetId, listener);
                    case 13: return new WidgetLoaderUserBannerClassicRounded(context, widgetId, listener);
                }
                break;
            // Navigation
            case 9:
                // Navigation uses its own run of codes, 6 to 9 and 14 to 17, plus 20 and 25. The
                // 18 and 19 highlight codes of the content families are absent here, so a
                // navigation widget with template 18 yields null.
                switch (template) {
                    case 6: return new WidgetLoaderListNavigationVisual(context, widgetId, listener);
                    case 7: return new WidgetLoaderListNavigationVisualIcon(context, widgetId, listener);
                    case 8: return new WidgetLoaderListNavigationGrid(context, widgetId, listener);
                    case 9: return new WidgetLoaderListNavigationGridIcon(context, widgetId, listener);
                    case 14: return new WidgetLoaderBannerNavigationSmallSlideshow(context, widgetId, listener);
                    case 15: return new WidgetLoaderBannerNavigationBigSlideshow(context, widgetId, listener);
                    case 16: return new WidgetLoaderBannerNavigationSmallCarousel(context, widgetId, listener);
                    case 17: return new WidgetLoaderBannerNavigationBigCarousel(context, widgetId, listener);
                    case 20: return new WidgetLoaderRemoteNavigationGrid(context, widgetId, listener);
                    case 25: return new WidgetLoaderListNavigationShortcuts(context, widgetId, listener);
                }
                // This break matters most: without it, an unmatched navigation template would fall
                // straight into case 10 and return a newsletter loader instead of null.
                break;
            // The newsletter, separator and about widgets have one loader each, whatever the
            // template.
            case 10:
                // The template read above is not checked here. A newsletter widget with any
                // template, including one that would be unknown elsewhere, always receives this
                // loader.
                return new WidgetLoaderNewsletterClassic(context, widgetId, listener);
            case 18:
                return new WidgetLoaderSeparator(context, widgetId, listener);
            case 23:
                return new WidgetLoaderAbout(context, widgetId, listener);
        }
        // Reached for an unknown type and for any unmatched template of the nine families that
        // have nested switches. The fragment skips such widgets, so they never get isFirstWidget
        // set and never occupy the first position.
        return null;
    }
}
