package com.obvizo.v2.core.widgets.content.articles;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.obvizo.recyclerindicator.GBBaseAdapterConfigs;
import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerView;
import com.obvizo.recyclerindicator.GBRecyclerViewIndicator;
import com.obvizo.stubs.ContentServer;
import com.obvizo.v2.MainActivity;
import com.obvizo.v2.core.common.activities.ItemDetailActivity;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.widgets.GBWidgetBannerItem;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetLoader;
import com.obvizo.v2.core.widgets.common.header.indicators.GBWidgetHeaderListIndicator;
import com.obvizo.v2.core.widgets.common.indicators.GBWidgetCommonHighlightStaticGridIndicator;
import com.obvizo.v2.core.widgets.common.views.WCommonAvatarHighglightGridCell;
import com.obvizo.v2.core.widgets.common.views.WCommonHighlightStaticGridCell;
import com.obvizo.v2.core.widgets.content.articles.indicators.GBWidgetArticleBannerClassicIndicator;
import com.obvizo.v2.core.widgets.content.articles.indicators.GBWidgetArticleHighlightGridIndicator;
import com.obvizo.v2.core.widgets.content.articles.indicators.GBWidgetArticleListClassicIndicator;
import com.obvizo.v2.core.widgets.content.articles.loaders.WidgetLoaderArticleBannerClassic;
import com.obvizo.v2.core.widgets.content.articles.loaders.WidgetLoaderArticleHighlightGrid;
import com.obvizo.v2.core.widgets.content.articles.loaders.WidgetLoaderArticleListClassic;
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

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The article widgets from their loaders to the screen: the widgets of section "articleWidgets"
 * load src/test/resources/content/feeds/news.json (five articles, the fifth for subscribers).
 */
@RunWith(RobolectricTestRunner.class)
public class ArticleWidgetsTest {

    private ContentServer mServer;
    private Activity mActivity;

    /** Keeps what a loader reports. */
    private static class Built implements WidgetLoader.WidgetLoaderListener {
        List<GBWidgetItem> items;

        @Override
        public void onWidgetItemsBuilt(List<GBWidgetItem> list, String widgetId, boolean shouldClearList) {
            items = list;
        }

        @Override
        public void onWidgetItemsNotRetrieved(String widgetId) {
        }
    }

    @Before
    public void setUp() throws Exception {
        mServer = ContentServer.start(Settings.getGbsettingsContentServerUrl(), Paths.get("src/test/resources/content"));
        mActivity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    private List<GBWidgetItem> load(WidgetLoader loader, Built built) throws InterruptedException {
        loader.buildGBWidgetItems();
        long end = System.currentTimeMillis() + 10000;
        while (built.items == null && System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
        return built.items;
    }

    /** The items' indicators, as the widget page picks them by item type, in a GBRecyclerView. */
    private GBRecyclerView show(List<GBWidgetItem> items, int orientation) {
        List<GBRecyclerViewIndicator> indicators = new ArrayList<>();
        for (GBWidgetItem item : items) {
            switch (item.getWidgetItemType()) {
                case 1: indicators.add(new GBWidgetHeaderListIndicator(item)); break;
                case 2: indicators.add(new GBWidgetArticleListClassicIndicator(item)); break;
                case 21: indicators.add(new GBWidgetArticleBannerClassicIndicator(item)); break;
                case 51: indicators.add(new GBWidgetCommonHighlightStaticGridIndicator(item)); break;
                case 59: indicators.add(new GBWidgetArticleHighlightGridIndicator(item, GBWidgetArticleHighlightGridIndicator.ArticleHighlightGridType.GRID_CELL)); break;
            }
        }
        GBBaseRecyclerAdapter<GBRecyclerViewIndicator> adapter = new GBBaseRecyclerAdapter<>(mActivity,
                new GBBaseAdapterConfigs.Builder().setLayoutManagerOrientation(orientation).build(), "articleWidgets");
        adapter.addListData(indicators, true);
        GBRecyclerView recyclerView = new GBRecyclerView(mActivity);
        recyclerView.setGBAdapter(adapter);
        mActivity.setContentView(recyclerView);
        shadowOf(getMainLooper()).idle();
        return recyclerView;
    }

    /** The detail screen that a tap started, checked to open at the tapped article. */
    private void assertDetailOpenedAt(String articleId) {
        Intent started = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(ItemDetailActivity.class.getName(), started.getComponent().getClassName());
        List<?> items = (List<?>) started.getSerializableExtra(ItemDetailActivity.EXTRA_ITEMS);
        assertEquals(articleId, ((GBItem) items.get(started.getIntExtra(ItemDetailActivity.EXTRA_POSITION, -1))).getId());
    }

    @Test
    public void listShowsTheArticlesAndTapOpensTheDetailAtTheTappedOne() throws Exception {
        Built built = new Built();
        List<GBWidgetItem> items = load(new WidgetLoaderArticleListClassic(mActivity, "articleListClassic", built), built);
        // The header, then nbItems (4) of the five articles.
        assertEquals(5, items.size());
        GBRecyclerView list = show(items, RecyclerView.VERTICAL);

        WArticleListClassicCell second = (WArticleListClassicCell) list.getChildAt(2);
        assertEquals("New cycle lanes link the two bridges", second.mItemTitleView.getTitleView().getText().toString());
        assertEquals("Paul Durand", second.mSubtitle.getText().toString().substring(0, 11));
        assertTrue(second.performClick());
        assertDetailOpenedAt("n2");
    }

    @Test
    public void listPutsNativeAdsAtTheirIndexThenEveryFrequency() throws Exception {
        // The ads module on, and ads in the widget from row 2 (1-based), then every 3 rows; the
        // settings are loaded once for all the tests, so they are put back after.
        ObjectNode settings = (ObjectNode) Settings.getGbsettings();
        ObjectNode widget = (ObjectNode) settings.path("widgets").path("articleListClassic");
        JsonNode modules = settings.get("modules");
        JsonNode nativeAds = widget.get("nativeAds");
        settings.putArray("modules").add("ads");
        widget.putObject("nativeAds").put("enabled", true).put("index", 2).put("frequency", 3);
        try {
            Built built = new Built();
            List<GBWidgetItem> items = load(new WidgetLoaderArticleListClassic(mActivity, "articleListClassic", built), built);
            // Content from the cache gets no ads: the fresh copy that follows does.
            List<Integer> types = new ArrayList<>();
            long end = System.currentTimeMillis() + 10000;
            while (!types.contains(101) && System.currentTimeMillis() < end) {
                shadowOf(getMainLooper()).idle();
                Thread.sleep(10);
                types.clear();
                for (GBWidgetItem item : items) types.add(item.getWidgetItemType());
            }
            assertEquals(Arrays.asList(1, 2, 101, 2, 2, 101, 2), types);
            assertTrue(items.get(6).isLastItem());
        } finally {
            if (modules == null) settings.remove("modules"); else settings.set("modules", modules);
            if (nativeAds == null) widget.remove("nativeAds"); else widget.set("nativeAds", nativeAds);
        }
    }

    @Test
    public void bannerChildShowsItsArticleAndOpensIt() throws Exception {
        Built built = new Built();
        List<GBWidgetItem> items = load(new WidgetLoaderArticleBannerClassic(mActivity, "articleBannerClassic", built), built);
        // The header, then one banner holding the articles.
        GBWidgetBannerItem banner = (GBWidgetBannerItem) items.get(1);
        assertEquals(5, banner.getWidgetItemsList().size());
        GBRecyclerView strip = show(banner.getWidgetItemsList(), RecyclerView.HORIZONTAL);

        WArticleBannerClassicCell second = (WArticleBannerClassicCell) strip.getChildAt(1);
        assertEquals("New cycle lanes link the two bridges", second.mItemTitleView.getTitleView().getText().toString());
        assertTrue(second.performClick());
        assertDetailOpenedAt("n2");
    }

    @Test
    public void highlightGridTileOpensItsSectionAndTilesOpenTheirArticle() throws Exception {
        Built built = new Built();
        List<GBWidgetItem> items = load(new WidgetLoaderArticleHighlightGrid(mActivity, "articleHighlightGrid", built), built);
        GBRecyclerView grid = show(items, RecyclerView.VERTICAL);

        // Five articles: the category tile takes half a row, beside the first article.
        WCommonHighlightStaticGridCell tile = (WCommonHighlightStaticGridCell) grid.getChildAt(1);
        assertEquals("News", tile.getViewTextTitle().getText().toString());
        assertEquals(grid.getChildAt(1).getTop(), grid.getChildAt(2).getTop());
        WCommonAvatarHighglightGridCell last = (WCommonAvatarHighglightGridCell) grid.getChildAt(6);
        assertEquals("Budget 2027: where the money goes", last.getItemTitleView().getTitleView().getText().toString());

        assertTrue(tile.performClick());
        Intent section = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), section.getComponent().getClassName());
        assertEquals("articles", section.getStringExtra(MainActivity.EXTRA_SECTION_ID));
        assertTrue(last.performClick());
        assertDetailOpenedAt("n5");
    }
}
