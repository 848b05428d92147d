/*
 * Checks two photo grid templates under Robolectric, with a content server started from
 * stubs/content for each test. load builds the items, show lays them out and cellAt brings a
 * position on screen. The tests then compare the cells' positions, sizes and texts, and the detail
 * page a tap starts.
 */
package com.obvizo.v2.core.widgets.content.photos;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.obvizo.recyclerindicator.GBRecyclerView;
import com.obvizo.stubs.ContentServer;
import com.obvizo.v2.R;
import com.obvizo.v2.core.widgets.GBWidgetItem;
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
import java.util.List;

import static android.os.Looper.getMainLooper;
import static com.obvizo.v2.core.widgets.WidgetTestSupport.assertDetailOpenedAt;
import static com.obvizo.v2.core.widgets.WidgetTestSupport.load;
import static com.obvizo.v2.core.widgets.WidgetTestSupport.show;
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

    @Before
    public void setUp() throws Exception {
        mServer = ContentServer.start(Settings.getGbsettingsContentServerUrl(), Paths.get("stubs/content"));
        mActivity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    /** The cell at position, scrolled onto the screen. */
    private View cellAt(GBRecyclerView list, int position) {
        // A grid may not have laid out a far position yet, so the grid scrolls to it first.
        list.scrollToPosition(position);
        // Idling runs the posted layout; without it the view holder below would be null.
        shadowOf(getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void gridOfAnOddCountEndsWithABlankFillerThatDoesNothing() throws Exception {
        List<GBWidgetItem> items = load(l -> new WidgetLoaderPhotosListGrid(mActivity, "photoListGrid", l));
        // The header, the five photos, then the filler that completes the last row.
        assertEquals(7, items.size());
        GBRecyclerView grid = show(mActivity, "photoWidgets", items);

        // Position 6 is the filler and position 5 is p5. The matching top and height below show
        // that they share one row.
        WPhotoListGridCell filler = (WPhotoListGridCell) cellAt(grid, 6);
        WPhotoListGridCell fifth = (WPhotoListGridCell) cellAt(grid, 5);
        assertEquals(fifth.getTop(), filler.getTop());
        assertEquals(fifth.getHeight(), filler.getHeight());
        // The filler's image is a drawable with no bitmap, so the cell draws blank.
        assertNull(((BitmapDrawable) filler.getImageView().getDrawable()).getBitmap());
        // false means the filler has no click listener, and the null next activity confirms that
        // nothing was started.
        assertFalse(filler.performClick());
        assertNull(shadowOf(mActivity).getNextStartedActivity());

        // Position 2 is p2, after the header at 0 and p1 at 1.
        assertTrue(cellAt(grid, 2).performClick());
        assertDetailOpenedAt(mActivity, "p2");
    }

    @Test
    public void highlightUneGridPairsThePhotosAndGivesTheOddLastOneTheWholeRow() throws Exception {
        List<GBWidgetItem> items = load(l -> new WidgetLoaderPhotosHighlightUneGrid(mActivity, "photoHighlightUneGrid", l));
        GBRecyclerView grid = show(mActivity, "photoWidgets", items);

        // The header, the category tile, then p1 beside p2, p3 beside p4, and p5 alone.
        WPhotoHighlightGridCell first = (WPhotoHighlightGridCell) cellAt(grid, 2);
        // Position 2 is p1.
        assertEquals("Sunset on the river", first.getViewTextTitle().getText().toString());
        // Position 3, p2, starts at the same top, so the two share a row.
        assertEquals(first.getTop(), cellAt(grid, 3).getTop());
        // Position 6 is p5, alone in the last row.
        WPhotoHighlightGridCell last = (WPhotoHighlightGridCell) cellAt(grid, 6);
        assertEquals("Lights on the harbour", last.getViewTextTitle().getText().toString());
        // Alone in its row, the cell takes the grid's whole width.
        assertEquals(grid.getWidth(), last.getWidth());
        // At full width the image height stays at that dimension in pixels rather than growing
        // with the width.
        assertEquals(mActivity.getResources().getDimensionPixelSize(R.dimen.widget_podcast_highlight_unegrid_cell_height),
                last.getViewImageBackground().getHeight());

        // The tap opens the detail at p5, the photo of that cell.
        assertTrue(last.performClick());
        assertDetailOpenedAt(mActivity, "p5");
    }
}
