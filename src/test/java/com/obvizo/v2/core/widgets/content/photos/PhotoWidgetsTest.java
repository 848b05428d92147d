package com.obvizo.v2.core.widgets.content.photos;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;

import com.obvizo.recyclerindicator.GBBaseAdapterConfigs;
import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerView;
import com.obvizo.recyclerindicator.GBRecyclerViewIndicator;
import com.obvizo.stubs.ContentServer;
import com.obvizo.v2.R;
import com.obvizo.v2.core.common.activities.ItemDetailActivity;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetLoader;
import com.obvizo.v2.core.widgets.common.header.indicators.GBWidgetHeaderListIndicator;
import com.obvizo.v2.core.widgets.common.indicators.GBWidgetCommonHighlightStaticUneGridIndicator;
import com.obvizo.v2.core.widgets.content.photos.indicators.GBWidgetPhotoHighlightGridIndicator;
import com.obvizo.v2.core.widgets.content.photos.indicators.GBWidgetPhotoListGridIndicator;
import com.obvizo.v2.core.widgets.content.photos.loaders.WidgetLoaderPhotosHighlightUneGrid;
import com.obvizo.v2.core.widgets.content.photos.loaders.WidgetLoaderPhotosListGrid;
import com.obvizo.v2.core.widgets.content.photos.views.WPhotoHighlightGridCell;
import com.obvizo.v2.core.widgets.content.photos.views.WPhotoListGridCell;
import com.obvizo.v2.data.Settings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The photo widgets of section "photoWidgets", from their loaders to the screen, on the five
 * photos (p1 to p5) of stubs/content/feeds/photos.json.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoWidgetsTest {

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
        mServer = ContentServer.start(Settings.getGbsettingsContentServerUrl(), Paths.get("stubs/content"));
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
    private GBRecyclerView show(List<GBWidgetItem> items) {
        List<GBRecyclerViewIndicator> indicators = new ArrayList<>();
        for (GBWidgetItem item : items) {
            switch (item.getWidgetItemType()) {
                case 1: indicators.add(new GBWidgetHeaderListIndicator(item)); break;
                case 7: indicators.add(new GBWidgetPhotoListGridIndicator(item)); break;
                case 52: indicators.add(new GBWidgetCommonHighlightStaticUneGridIndicator(item)); break;
                case 55: indicators.add(new GBWidgetPhotoHighlightGridIndicator(item, GBWidgetPhotoHighlightGridIndicator.PhotoHighlightGridType.GRID_CELL)); break;
                case 56: indicators.add(new GBWidgetPhotoHighlightGridIndicator(item, GBWidgetPhotoHighlightGridIndicator.PhotoHighlightGridType.UNEGRID_CELL)); break;
            }
        }
        GBBaseRecyclerAdapter<GBRecyclerViewIndicator> adapter = new GBBaseRecyclerAdapter<>(mActivity,
                new GBBaseAdapterConfigs.Builder().build(), "photoWidgets");
        adapter.addListData(indicators, true);
        GBRecyclerView recyclerView = new GBRecyclerView(mActivity);
        recyclerView.setGBAdapter(adapter);
        mActivity.setContentView(recyclerView);
        shadowOf(getMainLooper()).idle();
        return recyclerView;
    }

    /** The cell at position, scrolled onto the screen. */
    private android.view.View cellAt(GBRecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The detail screen that a tap started, checked to open at the tapped photo. */
    private void assertDetailOpenedAt(String photoId) {
        Intent started = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(ItemDetailActivity.class.getName(), started.getComponent().getClassName());
        List<?> items = (List<?>) started.getSerializableExtra(ItemDetailActivity.EXTRA_ITEMS);
        assertEquals(photoId, ((GBItem) items.get(started.getIntExtra(ItemDetailActivity.EXTRA_POSITION, -1))).getId());
    }

    @Test
    public void gridOfAnOddCountEndsWithABlankFillerThatDoesNothing() throws Exception {
        Built built = new Built();
        List<GBWidgetItem> items = load(new WidgetLoaderPhotosListGrid(mActivity, "photoListGrid", built), built);
        // The header, the five photos, then the filler that completes the last row.
        assertEquals(7, items.size());
        GBRecyclerView grid = show(items);

        WPhotoListGridCell filler = (WPhotoListGridCell) cellAt(grid, 6);
        WPhotoListGridCell fifth = (WPhotoListGridCell) cellAt(grid, 5);
        assertEquals(fifth.getTop(), filler.getTop());
        assertEquals(fifth.getHeight(), filler.getHeight());
        assertNull(((BitmapDrawable) filler.getImageView().getDrawable()).getBitmap());
        assertFalse(filler.performClick());
        assertNull(shadowOf(mActivity).getNextStartedActivity());

        assertTrue(cellAt(grid, 2).performClick());
        assertDetailOpenedAt("p2");
    }

    @Test
    public void highlightUneGridPairsThePhotosAndGivesTheOddLastOneTheWholeRow() throws Exception {
        Built built = new Built();
        List<GBWidgetItem> items = load(new WidgetLoaderPhotosHighlightUneGrid(mActivity, "photoHighlightUneGrid", built), built);
        GBRecyclerView grid = show(items);

        // The header, the category tile, then p1 beside p2, p3 beside p4, and p5 alone.
        WPhotoHighlightGridCell first = (WPhotoHighlightGridCell) cellAt(grid, 2);
        assertEquals("Sunset on the river", first.getViewTextTitle().getText().toString());
        assertEquals(first.getTop(), cellAt(grid, 3).getTop());
        WPhotoHighlightGridCell last = (WPhotoHighlightGridCell) cellAt(grid, 6);
        assertEquals("Lights on the harbour", last.getViewTextTitle().getText().toString());
        assertEquals(grid.getWidth(), last.getWidth());
        assertEquals(mActivity.getResources().getDimensionPixelSize(R.dimen.widget_podcast_highlight_unegrid_cell_height),
                last.getViewImageBackground().getHeight());

        assertTrue(last.performClick());
        assertDetailOpenedAt("p5");
    }
}
