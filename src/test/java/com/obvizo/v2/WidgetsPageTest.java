/*
 * Drives MainActivity's widgets page against a ContentServer serving stubs/content and checks the
 * page's cells: the order of headers, the taps on headers and navigation, a widget whose feed is
 * missing, the pager banner, native ads, and an indicator for every item type that the loaders
 * build. setUp moves the settings' content-server url one port on and starts the server there.
 * tearDown stops the server, restores the url and clears DataManager's static instance. start
 * builds the activity and polls the main looper until a predicate on the page's cells holds;
 * headers, homeShown, first and pager then read those cells.
 */
package com.obvizo.v2;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.obvizo.recyclerindicator.GBRecyclerView;
import com.obvizo.stubs.ContentServer;
import com.obvizo.stubs.admob.AdmobNativeAdCell;
import com.obvizo.v2.core.common.activities.ItemDetailActivity;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.widgets.GBWidgetBannerItem;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetBannerCell;
import com.obvizo.v2.core.widgets.WidgetIndicatorFactory;
import com.obvizo.v2.core.widgets.WidgetLoader;
import com.obvizo.v2.core.widgets.WidgetLoaderFactory;
import com.obvizo.v2.core.widgets.about.views.WAboutTextCell;
import com.obvizo.v2.core.widgets.common.header.views.WHeaderCell;
import com.obvizo.v2.core.widgets.content.articles.views.WArticleListClassicCell;
import com.obvizo.v2.core.widgets.navigation.views.WListNavigationShortcutsCell;
import com.obvizo.v2.data.Settings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.net.URI;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Predicate;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The widgets page of the start (MainActivity) over the content of stubs/content, on a screen tall
 * enough for all the widgets of a section.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h8000dp-mdpi")
public class WidgetsPageTest {

    /**
     * The home page's header titles in their order on screen; homeShown takes their count, eight,
     * as one sign that the page is complete.
     */
    private static final List<String> HOME_HEADERS = Arrays.asList("Latest articles", "Featured videos", "Latest podcasts",
            "Photo visual banner", "Nearby places", "Coming events", "Members", "On air");

    /**
     * Started in setUp and stopped in tearDown, once per test.
     */
    private ContentServer mServer;
    /**
     * The url the settings held before, put back in tearDown.
     */
    private String mSettingsServerUrl;
    /**
     * Set by start; cells() and the tests' intent checks read from it.
     */
    private MainActivity mActivity;

    /**
     * What the app fetched stays kept for the whole run: the images by their address, the lists by
     * widget. So that the other tests, which serve their own files, never get what these fetched,
     * the pages here get stubs/content from an address of their own (the next port), and a new
     * DataManager follows them.
     */
    @Before
    public void setUp() throws Exception {
        ObjectNode contentServer = (ObjectNode) Settings.getGbsettings().path("contentServer");
        mSettingsServerUrl = contentServer.path("url").asText();
        URI url = URI.create(mSettingsServerUrl);
        // One port on, so a url on port 8080 becomes one on 8081; ListSectionsTest moves its own
        // by two, so the two classes never share an address.
        contentServer.put("url", new URI(url.getScheme(), null, url.getHost(), url.getPort() + 1, url.getPath(), null, null).toString());
        // Started after the edit, so it listens where the app now fetches from.
        mServer = ContentServer.start(Settings.getGbsettingsContentServerUrl(), Paths.get("stubs/content"));
    }

    @After
    public void tearDown() throws Exception {
        // The server is stopped before the url is restored and the DataManager cleared.
        mServer.stop();
        ((ObjectNode) Settings.getGbsettings().path("contentServer")).put("url", mSettingsServerUrl);
        // Reflection sets DataManager's static sInstance to null. getDeclaredField throws
        // NoSuchFieldException if DataManager has no field by that name.
        Field instance = DataManager.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** Starts the section and waits until its cells satisfy done (10 s at most). */
    private List<View> start(String sectionId, Predicate<List<View>> done) throws InterruptedException {
        // start(null, ...) puts a null section id, and the tests expect the home page then.
        Intent intent = new Intent().putExtra(MainActivity.EXTRA_SECTION_ID, sectionId);
        mActivity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // The cells are read again on every round, because the RecyclerView's children change
        // while content arrives.
        List<View> cells = cells();
        long end = System.currentTimeMillis() + 10000;
        while (!done.test(cells) && System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
            cells = cells();
        }
        return cells;
    }

    /** The page's cells: the screen is tall enough for all of them. */
    private List<View> cells() {
        // The first child of section_container is taken to be the page's RecyclerView; the cast
        // fails if it is anything else.
        RecyclerView page = (RecyclerView) ((ViewGroup) mActivity.findViewById(R.id.section_container)).getChildAt(0);
        List<View> cells = new ArrayList<>();
        // Only laid-out children are listed; the 8000dp screen keeps every widget's cells laid
        // out.
        for (int i = 0; i < page.getChildCount(); i++) cells.add(page.getChildAt(i));
        return cells;
    }

    private static List<String> headers(List<View> cells) {
        List<String> titles = new ArrayList<>();
        for (View cell : cells) {
            // Only header cells are counted, in the order they appear on the page.
            if (cell instanceof WHeaderCell) titles.add(((WHeaderCell) cell).mTitle.getText().toString());
        }
        return titles;
    }

    private static boolean homeShown(List<View> cells) {
        // The page counts as complete once it has all eight headers and its last cell is the about
        // text.
        return headers(cells).size() == HOME_HEADERS.size() && cells.get(cells.size() - 1) instanceof WAboutTextCell;
    }

    private static <T> T first(List<View> cells, Class<T> type) {
        for (View cell : cells) {
            // Returns the first match in page order, or null when there is none.
            if (type.isInstance(cell)) return type.cast(cell);
        }
        return null;
    }

    @Test
    public void startShowsTheHomeWidgetsInOrderEachHeaderBeforeItsItems() throws Exception {
        // start(null, ...) opens the home page, since MainActivity is given no section id.
        List<View> cells = start(null, WidgetsPageTest::homeShown);

        assertEquals("Home", ((android.widget.TextView) mActivity.findViewById(R.id.section_title)).getText().toString());
        assertEquals(HOME_HEADERS, headers(cells));
        for (int i = 0; i < cells.size(); i++) {
            // get(i + 1) stays in range: homeShown ensures that the last cell is the about text,
            // so a header is never last.
            if (cells.get(i) instanceof WHeaderCell) assertFalse(cells.get(i + 1) instanceof WHeaderCell);
        }
        // Cell 0 is the first header; cell 1 is the first article row under it.
        assertTrue(cells.get(1) instanceof WArticleListClassicCell);
    }

    @Test
    public void headerAndNavigationTapsOpenTheirSections() throws Exception {
        List<View> cells = start(null, WidgetsPageTest::homeShown);

        // The first header is "Latest articles"; its tap starts MainActivity on the section
        // "articles".
        assertTrue(first(cells, WHeaderCell.class).performClick());
        Intent opened = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("articles", opened.getStringExtra(MainActivity.EXTRA_SECTION_ID));

        // The other widgets are in a second widgets section, opened from the home's navigation.
        WListNavigationShortcutsCell allWidgets = first(cells, WListNavigationShortcutsCell.class);
        assertEquals("All widgets", allWidgets.getTitle().getText().toString());
        assertTrue(allWidgets.performClick());
        assertEquals("moreWidgets", shadowOf(mActivity).getNextStartedActivity().getStringExtra(MainActivity.EXTRA_SECTION_ID));
        // The section that the shortcut opens is a widgets section in the settings.
        assertEquals("widgets", Settings.getGbsettings().path("sections").path("moreWidgets").path("service").asText());
    }

    @Test
    public void widgetWhoseFeedIsMissingLeavesTheOthersInPlace() throws Exception {
        // The node is cast from path; for an absent widget, path gives a missing node and the cast
        // fails.
        ObjectNode widget = (ObjectNode) Settings.getGbsettings().path("widgets").path("latestPodcasts");
        try {
            // Points the podcasts widget at a feed the server does not have; the finally block
            // removes contentSource afterwards.
            widget.putObject("contentSource").put("url", "feeds/missing.json");
            // Waits for seven headers, one fewer than the home's, with the about text still last.
            List<View> cells = start(null, c -> headers(c).size() == HOME_HEADERS.size() - 1 && c.get(c.size() - 1) instanceof WAboutTextCell);

            List<String> expected = new ArrayList<>(HOME_HEADERS);
            // remove(Object) takes out the podcast title, leaving the others in their order.
            expected.remove("Latest podcasts");
            assertEquals(expected, headers(cells));
        } finally {
            widget.remove("contentSource");
        }
    }

    @Test
    public void bannerPagesOverItsItemsAndAChildTapOpensItsDetail() throws Exception {
        // videoBannerMinimal: the pager banner of the video widgets section.
        List<View> cells = start("videoWidgets", c -> pager(c) != null && pager(c).mRecyclerView.getChildCount() > 0);
        WidgetBannerCell banner = pager(cells);
        GBRecyclerView items = banner.mRecyclerView;
        // More than one item, so that there is a next page to move to.
        assertTrue(items.getAdapter().getItemCount() > 1);

        // A swipe to the left, a third of a page dragged then let go: the pager settles on the
        // next page.
        items.scrollBy(items.getWidth() / 3, 0);
        items.fling(4000, 0);
        for (int i = 0; i < 40; i++) {
            // 40 rounds of 50 ms advance the main looper two seconds in all, long enough for the
            // snap to settle.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // Page 1 is now the one fully in view.
        assertEquals(1, ((LinearLayoutManager) items.getLayoutManager()).findFirstCompletelyVisibleItemPosition());

        View page = items.getLayoutManager().findViewByPosition(1);
        assertTrue(page.performClick());
        Intent detail = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(ItemDetailActivity.class.getName(), detail.getComponent().getClassName());
        ItemDetailActivity shown = Robolectric.buildActivity(ItemDetailActivity.class, detail).setup().get();
        shadowOf(getMainLooper()).idle();
        // The detail opens on index 1, the child that was tapped.
        assertEquals(1, ((ViewPager2) shown.findViewById(R.id.item_detail_pager)).getCurrentItem());
    }

    private static WidgetBannerCell pager(List<View> cells) {
        for (View cell : cells) {
            // Only the banner with the pager effect is returned; banners with any other swipe
            // effect are skipped.
            if (cell instanceof WidgetBannerCell && ((WidgetBannerCell) cell).mRecyclerView.getSwipeHorizontalEffect() == GBRecyclerView.SwipeHorizontalEffect.PAGER_EFFECT) {
                return (WidgetBannerCell) cell;
            }
        }
        return null;
    }

    @Test
    public void nativeAdShowsAtItsIndexWithTheAdsModuleOnAndNoneWithItOff() throws Exception {
        // latestArticles puts its ad at row 2; the settings turn the ads module on.
        List<View> cells = start(null, c -> first(c, AdmobNativeAdCell.class) != null);
        // Header at 0, article at 1, ad at 2, article at 3.
        assertTrue(cells.get(1) instanceof WArticleListClassicCell);
        assertTrue(cells.get(2) instanceof AdmobNativeAdCell);
        assertTrue(cells.get(3) instanceof WArticleListClassicCell);

        ObjectNode settings = (ObjectNode) Settings.getGbsettings();
        // The original modules node, put back in the finally block.
        JsonNode modules = settings.get("modules");
        try {
            // putArray replaces the whole list, so only "bookmark" is on and the ads module is
            // off.
            settings.putArray("modules").add("bookmark");
            cells = start(null, WidgetsPageTest::homeShown);
            assertEquals(null, first(cells, AdmobNativeAdCell.class));
            // Without the ad, cell 2 is an article row.
            assertTrue(cells.get(2) instanceof WArticleListClassicCell);
        } finally {
            settings.set("modules", modules);
        }
    }

    /**
     * Every widget of the settings, built by the loader that its type and template choose (with
     * native ads in every list), gives items that all get an indicator, banner children included.
     */
    @Test
    public void everyTypeCodeThatTheLoadersBuildHasAnIndicator() throws Exception {
        // Each widget's node is changed in place below and restored in the finally block.
        ObjectNode widgets = (ObjectNode) Settings.getGbsettings().path("widgets");
        // The widget's original nativeAds node, or null where it had none.
        Map<String, JsonNode> nativeAds = new HashMap<>();
        // The latest list built for each widget id.
        Map<String, List<GBWidgetItem>> built = new HashMap<>();
        WidgetLoader.WidgetLoaderListener listener = new WidgetLoader.WidgetLoaderListener() {
            @Override
            public void onWidgetItemsBuilt(List<GBWidgetItem> list, String widgetId, boolean shouldClearList) {
                // put replaces any earlier list, so a later answer for a widget overwrites the one
                // before it.
                built.put(widgetId, list);
            }

            @Override
            public void onWidgetItemsNotRetrieved(String widgetId) {
                // A widget whose content never comes still counts as answered, with an empty list.
                built.put(widgetId, new ArrayList<>());
            }
        };
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Set<Integer> codes = new TreeSet<>();
        try {
            int loaders = 0;
            for (Iterator<String> ids = widgets.fieldNames(); ids.hasNext(); ) {
                String id = ids.next();
                nativeAds.put(id, widgets.path(id).get("nativeAds"));
                ((ObjectNode) widgets.path(id)).putObject("nativeAds").put("enabled", true).put("index", 2);
                WidgetLoader loader = WidgetLoaderFactory.createWidgetLoader(activity, id, listener);
                // A widget for which the factory builds no loader is skipped and left out of the
                // count.
                if (loader == null) continue;
                loader.buildGBWidgetItems();
                loaders++;
            }
            // Content from the cache comes first, without ads: the fresh copy follows.
            long end = System.currentTimeMillis() + 15000;
            // Waits until every loader has answered and code 104 is among the built items, or
            // until 15 s have passed.
            while ((built.size() < loaders || !codes.contains(104)) && System.currentTimeMillis() < end) {
                shadowOf(getMainLooper()).idle();
                Thread.sleep(20);
                // The codes are built again from scratch on each round, because a later answer may
                // replace a widget's list.
                codes.clear();
                for (List<GBWidgetItem> items : built.values()) addCodes(items, codes);
            }
        } finally {
            for (Map.Entry<String, JsonNode> entry : nativeAds.entrySet()) {
                // A widget that had no nativeAds loses the one added above; any other gets its
                // original back.
                if (entry.getValue() == null) ((ObjectNode) widgets.path(entry.getKey())).remove("nativeAds");
                else ((ObjectNode) widgets.path(entry.getKey())).set("nativeAds", entry.getValue());
            }
        }
        System.out.println("Type codes built: " + codes);
        // containsAll allows codes beyond the listed ones; only a listed code that never appears
        // fails the test.
        assertTrue(codes.containsAll(Arrays.asList(1, 2, 6, 12, 16, 20, 25, 28, 29, 41, 43, 65, 76, 90, 98, 100, 101, 103, 104, 106, 117, 119, 124)));
    }

    /** Checks that each item has an indicator, and notes its type code. */
    private static void addCodes(List<GBWidgetItem> items, Set<Integer> codes) {
        for (GBWidgetItem item : new ArrayList<>(items)) {
            // When a type code gets no indicator, the failure message names it.
            assertNotNull("type " + item.getWidgetItemType(), WidgetIndicatorFactory.getWidgetIndicator(item));
            codes.add(item.getWidgetItemType());
            // A banner's children are walked the same way, so their codes are checked and added
            // too.
            if (item instanceof GBWidgetBannerItem) addCodes(((GBWidgetBannerItem) item).getWidgetItemsList(), codes);
        }
    }
}
