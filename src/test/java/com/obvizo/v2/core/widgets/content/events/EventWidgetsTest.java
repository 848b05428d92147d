/*
 * Runs two event widget templates against a content server under Robolectric. Each test builds a
 * loader for one widget id, gets its items from load, lays them out with show and checks the cells
 * and the detail page a tap opens. setUp starts a fresh server and activity for each test, and
 * tearDown stops that server.
 */
package com.obvizo.v2.core.widgets.content.events;

import android.app.Activity;
import android.view.View;

import com.obvizo.recyclerindicator.GBRecyclerView;
import com.obvizo.stubs.ContentServer;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.content.events.loaders.WidgetLoaderEventListClassic;
import com.obvizo.v2.core.widgets.content.events.loaders.WidgetLoaderEventListSplit;
import com.obvizo.v2.core.widgets.content.events.views.WEventListCardCell;
import com.obvizo.v2.core.widgets.content.events.views.WEventListClassicCell;
import com.obvizo.v2.data.Settings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;
import java.util.Collections;
import java.util.List;

import static com.obvizo.v2.core.widgets.WidgetTestSupport.assertDetailOpenedAt;
import static com.obvizo.v2.core.widgets.WidgetTestSupport.load;
import static com.obvizo.v2.core.widgets.WidgetTestSupport.show;
import static com.obvizo.v2.core.widgets.WidgetTestSupport.withoutHeader;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Event widgets from the feed of stubs/content: e1, e2, e3 (coming), e4 and e5 (over; e5 has a
 * start date only), then e6 (coming).
 */
@RunWith(RobolectricTestRunner.class)
public class EventWidgetsTest {

    private ContentServer mServer;
    private Activity mActivity;

    @Before
    public void setUp() throws Exception {
        // The server answers on the URL the app's settings give and serves the files under
        // stubs/content.
        mServer = ContentServer.start(Settings.getGbsettingsContentServerUrl(), Paths.get("stubs/content"));
        mActivity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Stopping the server here lets the next test's setUp start a new one on the same URL.
        mServer.stop();
    }

    @Test
    public void listDropsPastEventsAndATapOpensThatEvent() throws Exception {
        // With the header dropped, each index of rows matches the child index of the list built
        // next.
        List<GBWidgetItem> rows = withoutHeader(load(l -> new WidgetLoaderEventListClassic(mActivity, "eventListClassic", l)));
        GBRecyclerView list = show(mActivity, "eventWidgets", rows);

        // nbItems is 4: the four coming events, e6 in place of the past e4 and e5.
        assertEquals(4, rows.size());
        // Child 3 is the fourth row: e1, e2, e3, then e6.
        assertEquals("Harvest fair", ((WEventListClassicCell) list.getChildAt(3)).mItemTitleView.getTitleView().getText().toString());

        // performClick returns true only when the cell has a click listener, so this also checks
        // that the row can be tapped.
        assertTrue(list.getChildAt(3).performClick());
        assertDetailOpenedAt(mActivity, "e6");
    }

    @Test
    public void splitCardShowsItsImageBesideItsTexts() throws Exception {
        GBWidgetItem first = withoutHeader(load(l -> new WidgetLoaderEventListSplit(mActivity, "eventListSplit", l))).get(0);
        WEventListCardCell card = (WEventListCardCell) show(mActivity, "eventWidgets", Collections.singletonList(first)).getChildAt(0);

        assertEquals(28, first.getWidgetItemType());
        assertEquals("Summer festival", card.getItemTitleView().getTitleView().getText().toString());
        View image = card.getViewImageThumbnail();
        assertTrue(image.getWidth() > 0);
        // Adding the parent's left to the title's own left gives the title's offset in the card.
        // At or past the image's right edge means the texts sit beside the image rather than over
        // it.
        assertTrue(card.getItemTitleView().getLeft() + ((View) card.getItemTitleView().getParent()).getLeft() >= image.getRight());
    }
}
