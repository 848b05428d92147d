/*
 * Drives each navigation widget from its loader to a tap under Robolectric. A test hands load a
 * lambda that builds the loader on the fresh activity with a widget id from the settings, then
 * lays the resulting items out in a GBRecyclerView with show. It then picks cells by child index
 * and clicks them. What a tap starts is read back from the activity's shadow: through
 * assertOpensSection for sections, or through the next started intent for web links. The last test
 * skips the list and binds two indicators in turn to one holder, as a recycler would.
 */
package com.obvizo.v2.core.widgets.navigation;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvizo.recyclerindicator.GBRecyclerView;
import com.obvizo.recyclerindicator.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.widgets.GBWidgetBannerItem;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetIndicatorFactory;
import com.obvizo.v2.core.widgets.navigation.indicators.GBWidgetListNavigationGridIconIndicator;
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

import java.util.List;

import static com.obvizo.v2.core.widgets.WidgetTestSupport.assertOpensSection;
import static com.obvizo.v2.core.widgets.WidgetTestSupport.load;
import static com.obvizo.v2.core.widgets.WidgetTestSupport.show;
import static com.obvizo.v2.core.widgets.WidgetTestSupport.withoutHeader;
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

    /**
     * The section id handed to show and getUIParameters for every widget; the loaders get their
     * own widget ids.
     */
    private static final String SECTION = "navigationWidgets";

    /**
     * Rebuilt before every test, so intents started by one test never reach the next. It is both
     * the context of loaders and cells and the activity whose started intents are read.
     */
    private Activity mActivity;

    @Before
    public void setUp() {
        mActivity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void gridCardOpensItsSectionAndItsButtonTheWebPage() throws Exception {
        // Three elements, then a filler that closes the last row.
        List<GBWidgetItem> cards = withoutHeader(load(l -> new WidgetLoaderListNavigationGrid(mActivity, "navigationGrid", l)));
        assertEquals(4, cards.size());
        GBRecyclerView recyclerView = show(mActivity, SECTION, cards);

        WListNavigationGridCell first = (WListNavigationGridCell) recyclerView.getChildAt(0);
        assertEquals("Articles", first.getViewTextTitle().getText().toString());
        // Child 3 is the filler; INVISIBLE rather than GONE keeps its slot in the row.
        assertEquals(View.INVISIBLE, ((WListNavigationGridCell) recyclerView.getChildAt(3)).getContent().getVisibility());
        // performClick returns true only when a click listener is set, so this fails on a card
        // that is not clickable at all.
        assertTrue(first.performClick());
        assertOpensSection(mActivity, "articles");

        // Child 2, the third element, carries the button; tapping the button, not the card, must
        // start a view intent on its URL.
        WListNavigationGridCell web = (WListNavigationGridCell) recyclerView.getChildAt(2);
        assertEquals("Visit", web.getViewButton().getText().toString());
        assertTrue(web.getViewButton().performClick());
        Intent browser = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.example.com/", browser.getDataString());
    }

    @Test
    public void bigSlideshowSlideOpensItsSection() throws Exception {
        // Item 1 of the loader's result is the banner; its slides are its own widget items, shown
        // here as a list of their own.
        GBWidgetBannerItem banner = (GBWidgetBannerItem) load(l -> new WidgetLoaderBannerNavigationBigSlideshow(mActivity, "navigationBigSlideshow", l)).get(1);
        assertEquals("navigationBigSlideshow_BANNER", banner.getId());
        GBRecyclerView recyclerView = show(mActivity, SECTION, banner.getWidgetItemsList());

        WBannerNavigationSlideshowCell slide = (WBannerNavigationSlideshowCell) recyclerView.getChildAt(0);
        assertEquals("The latest news", slide.getViewTextDescription().getText().toString());
        assertEquals(2, slide.getViewTextTitle().getMaxLines());
        assertTrue(slide.performClick());
        assertOpensSection(mActivity, "articles");
    }

    @Test
    public void carouselCardsLeaveRoomForTheirNeighboursAndAnEmptyCarouselStillNotifies() throws Exception {
        List<GBWidgetItem> cards = ((GBWidgetBannerItem) load(l -> new WidgetLoaderBannerNavigationSmallCarousel(mActivity, "navigationSmallCarousel", l)).get(1)).getWidgetItemsList();
        // subList(1, 2) shows only the second card, so child 0 below is that card, "Videos", not
        // the first.
        GBRecyclerView recyclerView = show(mActivity, SECTION, cards.subList(1, 2));

        WBannerNavigationSlideshowCell card = (WBannerNavigationSlideshowCell) recyclerView.getChildAt(0);
        assertEquals("Videos", card.getViewTextTitle().getText().toString());
        // Each card is 80% of the screen width, truncated to int: on a 1080 px screen, (int) (1080
        // * 0.8f) = 864 px, leaving 216 px where the neighbours show.
        assertEquals((int) (UiUtils.getScreenWidth(mActivity) * 0.8f), card.getLayoutParams().width);
        assertTrue(card.performClick());
        assertOpensSection(mActivity, "videosMinimal");

        // An id missing from the settings must still bring load a result, here an empty list,
        // rather than leave it without one.
        assertEquals(0, load(l -> new WidgetLoaderBannerNavigationSmallCarousel(mActivity, "noSuchWidget", l)).size());
    }

    @Test
    public void remoteGridTilesOpenTheirOwnLinksAndATileWithoutLinkNothing() throws Exception {
        List<GBWidgetItem> items = load(l -> new WidgetLoaderRemoteNavigationGrid(mActivity, "navigationRemoteGrid", l));
        assertEquals(1, items.size());
        // The remote grid is a single item whose view, child 0, holds one ViewGroup per row.
        ViewGroup grid = (ViewGroup) show(mActivity, SECTION, items).getChildAt(0);

        // Four elements, two per row.
        assertEquals(2, grid.getChildCount());
        WListNavigationGridIconCell places = (WListNavigationGridIconCell) ((ViewGroup) grid.getChildAt(0)).getChildAt(1);
        assertTrue(places.performClick());
        assertOpensSection(mActivity, "places");

        // Child 1 of row 1 has no link. Its click is still handled, so performClick is true, but
        // it starts no activity, so the next started intent is null.
        WListNavigationGridIconCell soon = (WListNavigationGridIconCell) ((ViewGroup) grid.getChildAt(1)).getChildAt(1);
        assertEquals("Coming soon", ((TextView) soon.getViewTextTitle()).getText().toString());
        assertTrue(soon.performClick());
        assertNull(shadowOf(mActivity).getNextStartedActivity());
    }

    @Test
    public void aRecycledIconTileShowsAgainWhatTheFillerHid() throws Exception {
        // Three elements, then a filler without icon.
        List<GBWidgetItem> tiles = withoutHeader(load(l -> new WidgetLoaderListNavigationGridIcon(mActivity, "navigationGridIcon", l)));
        // Tile 3 is the filler and tile 0 the Articles tile; both indicators will bind the same
        // holder in turn, as a RecyclerView does when it reuses a view.
        GBWidgetListNavigationGridIconIndicator filler = (GBWidgetListNavigationGridIconIndicator) WidgetIndicatorFactory.getWidgetIndicator(tiles.get(3));
        GBWidgetListNavigationGridIconIndicator articles = (GBWidgetListNavigationGridIconIndicator) WidgetIndicatorFactory.getWidgetIndicator(tiles.get(0));
        WListNavigationGridIconCell cell = filler.getViewCell(mActivity, null);
        GBRecyclerViewHolder holder = new GBRecyclerViewHolder(cell);
        CommonListCellBaseUIParameters parameters = filler.getUIParameters(SECTION);
        filler.initCell(holder, parameters);

        filler.refreshCell(holder, null, parameters, 3, 1);
        assertEquals(View.GONE, cell.getViewImageIcon().getVisibility());
        // Rebinding Articles to the holder in which the filler hid the icon must set the icon
        // VISIBLE again; a refresh that only ever hid it would leave recycled tiles without icons.
        articles.refreshCell(holder, null, parameters, 0, 0);
        assertEquals(View.VISIBLE, cell.getViewImageIcon().getVisibility());
        assertEquals("Articles", cell.getViewTextTitle().getText().toString());
    }
}
