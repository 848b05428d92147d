package com.obvizo.v2.core.widgets.navigation;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvizo.recyclerindicator.GBBaseAdapterConfigs;
import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerView;
import com.obvizo.recyclerindicator.GBRecyclerViewHolder;
import com.obvizo.recyclerindicator.GBRecyclerViewIndicator;
import com.obvizo.v2.MainActivity;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.widgets.GBWidgetBannerItem;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetLoader;
import com.obvizo.v2.core.widgets.navigation.data.GBWidgetListNavigation;
import com.obvizo.v2.core.widgets.navigation.indicators.GBWidgetBannerNavigationCarouselIndicator;
import com.obvizo.v2.core.widgets.navigation.indicators.GBWidgetBannerNavigationSlideshowIndicator;
import com.obvizo.v2.core.widgets.navigation.indicators.GBWidgetListNavigationGridIconIndicator;
import com.obvizo.v2.core.widgets.navigation.indicators.GBWidgetListNavigationGridIndicator;
import com.obvizo.v2.core.widgets.navigation.indicators.GBWidgetRemoteNavigationGridIndicator;
import com.obvizo.v2.core.widgets.navigation.loaders.WidgetLoaderBannerNavigationBigSlideshow;
import com.obvizo.v2.core.widgets.navigation.loaders.WidgetLoaderBannerNavigationSmallCarousel;
import com.obvizo.v2.core.widgets.navigation.loaders.WidgetLoaderListNavigationGrid;
import com.obvizo.v2.core.widgets.navigation.loaders.WidgetLoaderListNavigationGridIcon;
import com.obvizo.v2.core.widgets.navigation.loaders.WidgetLoaderRemoteNavigationGrid;
import com.obvizo.v2.core.widgets.navigation.views.WBannerNavigationSlideshowCell;
import com.obvizo.v2.core.widgets.navigation.views.WListNavigationGridCell;
import com.obvizo.v2.core.widgets.navigation.views.WListNavigationGridIconCell;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The navigation widgets of the settings' "navigationWidgets" section, from their loaders to what
 * a tap opens.
 */
@RunWith(RobolectricTestRunner.class)
public class NavigationWidgetsTest {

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
    public void setUp() {
        mActivity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The items of a widget without its header. */
    private static List<GBWidgetItem> withoutHeader(Built built) {
        return built.items.subList(1, built.items.size());
    }

    private GBRecyclerView show(List<GBRecyclerViewIndicator> indicators) {
        GBBaseRecyclerAdapter<GBRecyclerViewIndicator> adapter = new GBBaseRecyclerAdapter<>(mActivity, new GBBaseAdapterConfigs.Builder().build(), "navigationWidgets");
        adapter.addListData(indicators, true);
        GBRecyclerView recyclerView = new GBRecyclerView(mActivity);
        recyclerView.setGBAdapter(adapter);
        mActivity.setContentView(recyclerView);
        shadowOf(getMainLooper()).idle();
        return recyclerView;
    }

    private void assertOpensSection(String sectionId) {
        Intent started = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(sectionId, started.getStringExtra(MainActivity.EXTRA_SECTION_ID));
    }

    @Test
    public void gridCardOpensItsSectionAndItsButtonTheWebPage() {
        Built built = new Built();
        new WidgetLoaderListNavigationGrid(mActivity, "navigationGrid", built).buildGBWidgetItems();
        // Three elements, then a filler that closes the last row.
        List<GBRecyclerViewIndicator> indicators = new ArrayList<>();
        for (GBWidgetItem item : withoutHeader(built)) {
            indicators.add(new GBWidgetListNavigationGridIndicator(item));
        }
        assertEquals(4, indicators.size());
        GBRecyclerView recyclerView = show(indicators);

        WListNavigationGridCell first = (WListNavigationGridCell) recyclerView.getChildAt(0);
        assertEquals("Articles", first.getViewTextTitle().getText().toString());
        assertEquals(View.INVISIBLE, ((WListNavigationGridCell) recyclerView.getChildAt(3)).getContent().getVisibility());
        assertTrue(first.performClick());
        assertOpensSection("articles");

        WListNavigationGridCell web = (WListNavigationGridCell) recyclerView.getChildAt(2);
        assertEquals("Visit", web.getViewButton().getText().toString());
        assertTrue(web.getViewButton().performClick());
        Intent browser = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.example.com/", browser.getDataString());
    }

    @Test
    public void bigSlideshowSlideOpensItsSection() {
        Built built = new Built();
        new WidgetLoaderBannerNavigationBigSlideshow(mActivity, "navigationBigSlideshow", built).buildGBWidgetItems();
        GBWidgetBannerItem banner = (GBWidgetBannerItem) built.items.get(1);
        assertEquals("navigationBigSlideshow_BANNER", banner.getId());

        List<GBRecyclerViewIndicator> indicators = new ArrayList<>();
        for (GBWidgetItem slide : banner.getWidgetItemsList()) {
            indicators.add(new GBWidgetBannerNavigationSlideshowIndicator(slide, GBWidgetBannerNavigationSlideshowIndicator.TypeView.BIG_SLIDE));
        }
        GBRecyclerView recyclerView = show(indicators);

        WBannerNavigationSlideshowCell slide = (WBannerNavigationSlideshowCell) recyclerView.getChildAt(0);
        assertEquals("The latest news", slide.getViewTextDescription().getText().toString());
        assertEquals(2, slide.getViewTextTitle().getMaxLines());
        assertTrue(slide.performClick());
        assertOpensSection("articles");
    }

    @Test
    public void carouselCardsLeaveRoomForTheirNeighboursAndAnEmptyCarouselStillNotifies() {
        Built built = new Built();
        new WidgetLoaderBannerNavigationSmallCarousel(mActivity, "navigationSmallCarousel", built).buildGBWidgetItems();
        List<GBWidgetItem> cards = ((GBWidgetBannerItem) built.items.get(1)).getWidgetItemsList();
        List<GBRecyclerViewIndicator> indicators = new ArrayList<>();
        indicators.add(new GBWidgetBannerNavigationCarouselIndicator(cards.get(1), GBWidgetBannerNavigationCarouselIndicator.TypeView.SMALL_CARROUSSEL));
        GBRecyclerView recyclerView = show(indicators);

        WBannerNavigationSlideshowCell card = (WBannerNavigationSlideshowCell) recyclerView.getChildAt(0);
        assertEquals("Videos", card.getViewTextTitle().getText().toString());
        assertEquals((int) (UiUtils.getScreenWidth(mActivity) * 0.8f), card.getLayoutParams().width);
        assertTrue(card.performClick());
        assertOpensSection("videosMinimal");

        Built empty = new Built();
        new WidgetLoaderBannerNavigationSmallCarousel(mActivity, "noSuchWidget", empty).buildGBWidgetItems();
        assertEquals(0, empty.items.size());
    }

    @Test
    public void remoteGridTilesOpenTheirOwnLinksAndATileWithoutLinkNothing() {
        Built built = new Built();
        new WidgetLoaderRemoteNavigationGrid(mActivity, "navigationRemoteGrid", built).buildGBWidgetItems();
        assertEquals(1, built.items.size());
        List<GBRecyclerViewIndicator> indicators = new ArrayList<>();
        indicators.add(new GBWidgetRemoteNavigationGridIndicator(built.items.get(0)));
        ViewGroup grid = (ViewGroup) show(indicators).getChildAt(0);

        // Four elements, two per row.
        assertEquals(2, grid.getChildCount());
        WListNavigationGridIconCell places = (WListNavigationGridIconCell) ((ViewGroup) grid.getChildAt(0)).getChildAt(1);
        assertTrue(places.performClick());
        assertOpensSection("places");

        WListNavigationGridIconCell soon = (WListNavigationGridIconCell) ((ViewGroup) grid.getChildAt(1)).getChildAt(1);
        assertEquals("Coming soon", ((TextView) soon.getViewTextTitle()).getText().toString());
        assertTrue(soon.performClick());
        assertNull(shadowOf(mActivity).getNextStartedActivity());
    }

    @Test
    public void aRecycledIconTileShowsAgainWhatTheFillerHid() {
        Built built = new Built();
        new WidgetLoaderListNavigationGridIcon(mActivity, "navigationGridIcon", built).buildGBWidgetItems();
        // Three elements, then a filler without icon.
        List<GBWidgetItem> tiles = withoutHeader(built);
        GBWidgetListNavigationGridIconIndicator filler = new GBWidgetListNavigationGridIconIndicator(tiles.get(3));
        GBWidgetListNavigationGridIconIndicator articles = new GBWidgetListNavigationGridIconIndicator(tiles.get(0));
        WListNavigationGridIconCell cell = filler.getViewCell(mActivity, null);
        GBRecyclerViewHolder holder = new GBRecyclerViewHolder(cell);
        CommonListCellBaseUIParameters parameters = filler.getUIParameters("navigationWidgets");
        filler.initCell(holder, parameters);

        filler.refreshCell(holder, null, parameters, 3, 1);
        assertEquals(View.GONE, cell.getViewImageIcon().getVisibility());
        articles.refreshCell(holder, null, parameters, 0, 0);
        assertEquals(View.VISIBLE, cell.getViewImageIcon().getVisibility());
        assertEquals("Articles", cell.getViewTextTitle().getText().toString());
    }
}
