/*
 * Takes the classic list, classic banner, front-page list and highlight-grid article widgets from
 * their loaders to the screen, with a fresh content server and activity for each test. Two tests
 * change the settings JSON that Settings keeps for every test: the widget's nativeAds and the
 * modules list. Each restores them in a finally block, so the tests run in any order. Taps are
 * checked through the next started intent, either the item detail at an article id or a section.
 */
package com.obvizo.v2.core.widgets.content.articles;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.obvizo.recyclerindicator.GBRecyclerView;
import com.obvizo.stubs.ContentServer;
import com.obvizo.v2.core.widgets.GBWidgetBannerItem;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.common.views.WCommonAvatarHighglightGridCell;
import com.obvizo.v2.core.widgets.common.views.WCommonHighlightStaticGridCell;
import com.obvizo.v2.core.widgets.content.articles.loaders.WidgetLoaderArticleBannerClassic;
import com.obvizo.v2.core.widgets.content.articles.loaders.WidgetLoaderArticleHighlightGrid;
import com.obvizo.v2.core.widgets.content.articles.loaders.WidgetLoaderArticleListClassic;
import com.obvizo.v2.core.widgets.content.articles.loaders.WidgetLoaderArticleListUneClassic;
import com.obvizo.v2.core.widgets.content.articles.views.WArticleBannerClassicCell;
import com.obvizo.v2.core.widgets.content.articles.views.WArticleListClassicCell;
import com.obvizo.v2.data.Settings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.obvizo.v2.core.widgets.WidgetTestSupport.assertDetailOpenedAt;
import static com.obvizo.v2.core.widgets.WidgetTestSupport.assertOpensSection;
import static com.obvizo.v2.core.widgets.WidgetTestSupport.load;
import static com.obvizo.v2.core.widgets.WidgetTestSupport.loadFirstWithAdOnTop;
import static com.obvizo.v2.core.widgets.WidgetTestSupport.show;
import static com.obvizo.v2.core.widgets.WidgetTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The article widgets from their loaders to the screen: the widgets of section "articleWidgets"
 * load src/test/resources/content/feeds/news.json (five articles, the fifth for subscribers).
 */
@RunWith(RobolectricTestRunner.class)
public class ArticleWidgetsTest {

    /**
     * Section id given to every adapter built by show in this class.
     */
    private static final String SECTION = "articleWidgets";
    /**
     * Title of the second article, id n2. In the list it is child 2, after the header and the
     * first article. In the banner it is child 1.
     */
    private static final String SECOND_TITLE = "New cycle lanes link the two bridges";

    private ContentServer mServer;
    private Activity mActivity;

    @Before
    public void setUp() throws Exception {
        mServer = ContentServer.start(Settings.getGbsettingsContentServerUrl(), Paths.get("src/test/resources/content"));
        mActivity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    @Test
    public void listAndBannerShowTheArticlesAndTapOpensTheDetailAtTheTappedOne() throws Exception {
        List<GBWidgetItem> items = load(l -> new WidgetLoaderArticleListClassic(mActivity, "articleListClassic", l));
        // The header, then nbItems (4) of the five articles.
        assertEquals(5, items.size());
        // Child 0 is the header and child 1 the first article, so child 2 is the second article.
        WArticleListClassicCell row = (WArticleListClassicCell) show(mActivity, SECTION, items).getChildAt(2);
        assertEquals(SECOND_TITLE, row.mItemTitleView.getTitleView().getText().toString());
        // substring(0, 11) keeps the length of "Paul Durand", so the subtitle only has to begin
        // with the author's name.
        assertEquals("Paul Durand", row.mSubtitle.getText().toString().substring(0, 11));
        assertTrue(row.performClick());
        assertDetailOpenedAt(mActivity, "n2");

        // The banner: the header, then one banner holding the articles.
        GBWidgetBannerItem banner = (GBWidgetBannerItem) load(l -> new WidgetLoaderArticleBannerClassic(mActivity, "articleBannerClassic", l)).get(1);
        // The banner holds all five articles of the feed, where the list widget above kept four.
        assertEquals(5, banner.getWidgetItemsList().size());
        // The banner's items are laid out horizontally, one page each, so child 1 is the second
        // article's page.
        WArticleBannerClassicCell page = (WArticleBannerClassicCell) show(mActivity, SECTION, RecyclerView.HORIZONTAL, banner.getWidgetItemsList()).getChildAt(1);
        assertEquals(SECOND_TITLE, page.mItemTitleView.getTitleView().getText().toString());
        assertTrue(page.performClick());
        assertDetailOpenedAt(mActivity, "n2");
    }

    @Test
    public void listPutsNativeAdsAtTheirIndexThenEveryFrequency() throws Exception {
        // The ads module on, and ads in the widget from row 2 (1-based), then every 3 rows; the
        // settings are loaded once for all the tests, so they are put back after.
        ObjectNode settings = (ObjectNode) Settings.getGbsettings();
        // path returns a missing node when a key is absent, and the cast would then fail. The
        // settings must therefore already contain widgets.articleListClassic.
        ObjectNode widget = (ObjectNode) settings.path("widgets").path("articleListClassic");
        JsonNode modules = settings.get("modules");
        // Both old values are kept for the finally block; null means the key was absent.
        JsonNode nativeAds = widget.get("nativeAds");
        // putArray replaces the whole modules list with just "ads" for this test.
        settings.putArray("modules").add("ads");
        widget.putObject("nativeAds").put("enabled", true).put("index", 2).put("frequency", 3);
        try {
            // load returns the first list the loader reports, which may come from the cache.
            List<GBWidgetItem> items = load(l -> new WidgetLoaderArticleListClassic(mActivity, "articleListClassic", l));
            // Content from the cache gets no ads: the fresh copy that follows does.
            List<Integer> types = new ArrayList<>();
            // Polls the list that load returned, so the fresh copy is only seen if the loader
            // fills that same list object again.
            waitFor(() -> {
                // Each poll rebuilds types from scratch; without clear, types would pile up across
                // polls.
                types.clear();
                for (GBWidgetItem item : items) types.add(item.getWidgetItemType());
                return types.contains(101);
            });
            // With index 2 and frequency 3, counting rows from 1 after the header type 1, the 101
            // entries land on rows 2 and 5. The four articles plus two inserted entries give seven
            // items.
            assertEquals(Arrays.asList(1, 2, 101, 2, 2, 101, 2), types);
            // The seventh item, an article row, must still be flagged as the last item once the
            // entries are inserted.
            assertTrue(items.get(6).isLastItem());
        } finally {
            // Puts back the old value, or removes a key that was absent before, so later tests see
            // the settings unchanged.
            if (modules == null) settings.remove("modules"); else settings.set("modules", modules);
            if (nativeAds == null) widget.remove("nativeAds"); else widget.set("nativeAds", nativeAds);
        }
    }

    @Test
    public void frontPageAdOnTheFirstRowBeginsUnderTheNavbar() throws Exception {
        // The helper turns off the header, marks the widget as first on its page and puts the ad
        // on row 1. It waits until item 0 is a native ad.
        List<GBWidgetItem> items = loadFirstWithAdOnTop("articleListUneClassic", l -> new WidgetLoaderArticleListUneClassic(mActivity, "articleListUneClassic", l));
        // Only the top item, here the ad, begins under the navbar; the item after it does not.
        assertTrue(items.get(0).getShouldBeginUnderNavbar());
        assertFalse(items.get(1).getShouldBeginUnderNavbar());
    }

    @Test
    public void highlightGridTileOpensItsSectionAndTilesOpenTheirArticle() throws Exception {
        List<GBWidgetItem> items = load(l -> new WidgetLoaderArticleHighlightGrid(mActivity, "articleHighlightGrid", l));
        // All items are shown, header included, so the grid's cells start at child 1.
        GBRecyclerView grid = show(mActivity, SECTION, items);

        // Five articles: the category tile takes half a row, beside the first article.
        WCommonHighlightStaticGridCell tile = (WCommonHighlightStaticGridCell) grid.getChildAt(1);
        // Child 1 is the category tile, titled with the section's name.
        assertEquals("News", tile.getViewTextTitle().getText().toString());
        // Equal tops mean the tile and child 2, the first article, share a row.
        assertEquals(grid.getChildAt(1).getTop(), grid.getChildAt(2).getTop());
        // Child 0 is the header, child 1 the tile and children 2 to 6 the five articles, so child
        // 6 is the fifth.
        WCommonAvatarHighglightGridCell last = (WCommonAvatarHighglightGridCell) grid.getChildAt(6);
        assertEquals("Budget 2027: where the money goes", last.getItemTitleView().getTitleView().getText().toString());

        assertTrue(tile.performClick());
        assertOpensSection(mActivity, "articles");
        assertTrue(last.performClick());
        // The fifth article, id n5, opens the item detail like the others.
        assertDetailOpenedAt(mActivity, "n5");
    }
}
