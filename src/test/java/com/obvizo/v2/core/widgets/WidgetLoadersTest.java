/*
 * Checks a live-banner loader and a separator loader against a content server that each test
 * starts, then binds their items in a GBRecyclerView the way the widgets page would. setUp starts
 * the server and the activity, and tearDown stops the server. The helpers go through
 * WidgetTestSupport: load idles the main looper until the loader reports its first list, and show
 * binds the items to cells in list order.
 */
package com.obvizo.v2.core.widgets;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;

import com.obvizo.recyclerindicator.GBRecyclerView;
import com.obvizo.stubs.ContentServer;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.widgets.common.header.data.GBWidgetHeader;
import com.obvizo.v2.core.widgets.common.header.views.WHeaderCell;
import com.obvizo.v2.core.widgets.content.live.loaders.WidgetLoaderLiveBannerClassic;
import com.obvizo.v2.core.widgets.content.separator.loaders.WidgetLoaderSeparator;
import com.obvizo.v2.core.widgets.content.separator.views.WSeparatorView;
import com.obvizo.v2.data.Settings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

import static com.obvizo.v2.core.widgets.WidgetTestSupport.assertOpensSection;
import static com.obvizo.v2.core.widgets.WidgetTestSupport.load;
import static com.obvizo.v2.core.widgets.WidgetTestSupport.show;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WidgetLoadersTest {

    private ContentServer mServer;
    private Activity mActivity;

    /**
     * The content server serves the test feeds: feeds/lives.json holds an article, then a live.
     */
    @Before
    public void setUp() throws Exception {
        mServer = ContentServer.start(Settings.getGbsettingsContentServerUrl(), Paths.get("src/test/resources/content"));
        // setup() takes the activity through create, start and resume, so the cells that show
        // attaches to it get measured and laid out.
        mActivity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Every test starts its own server in setUp, so every test stops it here, including a test
        // that fails.
        mServer.stop();
    }

    /** Builds the items of widget "onAir" (nbItems 1) from the content server. */
    private List<GBWidgetItem> loadOnAir() throws InterruptedException {
        // load returns the first list the loader reports, or null if none arrives within the 10 s
        // that waitFor allows.
        return load(l -> new WidgetLoaderLiveBannerClassic(mActivity, "onAir", l));
    }

    /** Shows the header of "onAir" and the separator of the home page in a GBRecyclerView. */
    private GBRecyclerView showHeaderAndSeparator() throws InterruptedException {
        GBWidgetItem separator = load(l -> new WidgetLoaderSeparator(mActivity, "homeSeparator", l)).get(0);
        // List order sets the cells under section "home": the onAir header becomes child 0 and the
        // separator becomes child 1.
        return show(mActivity, "home", Arrays.asList(loadOnAir().get(0), separator));
    }

    @Test
    public void contentLoaderCapsTheFeedAtNbItemsAndPutsTheHeaderFirst() throws Exception {
        // The live comes second in the feed, past nbItems: only the header is left.
        List<GBWidgetItem> items = loadOnAir();
        assertEquals(1, items.size());
        assertEquals("On air", ((GBWidgetHeader) items.get(0)).getTitle());
        // The header's id is "Header_" followed by the widget id passed to the loader.
        assertEquals("Header_onAir", items.get(0).getId());
    }

    @Test
    public void headerAndSeparatorAppearAsCells() throws Exception {
        GBRecyclerView recyclerView = showHeaderAndSeparator();

        assertEquals(2, recyclerView.getChildCount());
        WHeaderCell header = (WHeaderCell) recyclerView.getChildAt(0);
        assertEquals("On air", header.mTitle.getText().toString());
        WSeparatorView separator = (WSeparatorView) recyclerView.getChildAt(1);
        // The expected height is 1 dp converted to pixels by UiUtils, so it follows the display
        // density in use.
        assertEquals(UiUtils.convertDpToPixel(1), separator.getSeparatorContainer().getLayoutParams().height);
        assertEquals(Settings.getGbsettingsSeparatorcolor(), ((ColorDrawable) separator.getSeparatorContainer().getBackground()).getColor());
    }

    @Test
    public void tappingTheHeaderOpensItsSection() throws Exception {
        GBRecyclerView recyclerView = showHeaderAndSeparator();

        // performClick returns true only when a click listener is set, so this also checks that
        // the header cell is clickable.
        assertTrue(recyclerView.getChildAt(0).performClick());
        // The header is shown under "home" but must open "podcasts". getNextStartedActivity takes
        // that intent off the queue.
        assertOpensSection(mActivity, "podcasts");
    }
}
