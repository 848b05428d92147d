package com.obvizo.v2.core.widgets;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;

import com.obvizo.recyclerindicator.GBBaseAdapterConfigs;
import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerView;
import com.obvizo.recyclerindicator.GBRecyclerViewIndicator;
import com.obvizo.stubs.ContentServer;
import com.obvizo.v2.MainActivity;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.widgets.common.header.data.GBWidgetHeader;
import com.obvizo.v2.core.widgets.common.header.indicators.GBWidgetHeaderListIndicator;
import com.obvizo.v2.core.widgets.common.header.views.WHeaderCell;
import com.obvizo.v2.core.widgets.content.live.loaders.WidgetLoaderLiveBannerClassic;
import com.obvizo.v2.core.widgets.content.separator.indicators.GBWidgetSeparatorIndicator;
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
import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WidgetLoadersTest {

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

    /**
     * The content server serves the test feeds: feeds/lives.json holds an article, then a live.
     */
    @Before
    public void setUp() throws Exception {
        mServer = ContentServer.start(Settings.getGbsettingsContentServerUrl(), Paths.get("src/test/resources/content"));
        mActivity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    /** Builds the items of widget "onAir" (nbItems 1) from the content server. */
    private List<GBWidgetItem> loadOnAir() throws InterruptedException {
        Built built = new Built();
        new WidgetLoaderLiveBannerClassic(mActivity, "onAir", built).buildGBWidgetItems();
        long end = System.currentTimeMillis() + 10000;
        while (built.items == null && System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
        return built.items;
    }

    /** Shows the header of "onAir" and the separator of the home page in a GBRecyclerView. */
    private GBRecyclerView showHeaderAndSeparator() throws InterruptedException {
        Built separator = new Built();
        new WidgetLoaderSeparator(mActivity, "homeSeparator", separator).buildGBWidgetItems();
        List<GBRecyclerViewIndicator> indicators = new ArrayList<>();
        indicators.add(new GBWidgetHeaderListIndicator(loadOnAir().get(0)));
        indicators.add(new GBWidgetSeparatorIndicator(separator.items.get(0)));

        GBBaseRecyclerAdapter<GBRecyclerViewIndicator> adapter = new GBBaseRecyclerAdapter<>(mActivity, new GBBaseAdapterConfigs.Builder().build(), "home");
        adapter.addListData(indicators, true);
        GBRecyclerView recyclerView = new GBRecyclerView(mActivity);
        recyclerView.setGBAdapter(adapter);
        mActivity.setContentView(recyclerView);
        shadowOf(getMainLooper()).idle();
        return recyclerView;
    }

    @Test
    public void contentLoaderCapsTheFeedAtNbItemsAndPutsTheHeaderFirst() throws Exception {
        // The live comes second in the feed, past nbItems: only the header is left.
        List<GBWidgetItem> items = loadOnAir();
        assertEquals(1, items.size());
        assertEquals("On air", ((GBWidgetHeader) items.get(0)).getTitle());
        assertEquals("Header_onAir", items.get(0).getId());
    }

    @Test
    public void headerAndSeparatorAppearAsCells() throws Exception {
        GBRecyclerView recyclerView = showHeaderAndSeparator();

        assertEquals(2, recyclerView.getChildCount());
        WHeaderCell header = (WHeaderCell) recyclerView.getChildAt(0);
        assertEquals("On air", header.mTitle.getText().toString());
        WSeparatorView separator = (WSeparatorView) recyclerView.getChildAt(1);
        assertEquals(UiUtils.convertDpToPixel(1), separator.getSeparatorContainer().getLayoutParams().height);
        assertEquals(Settings.getGbsettingsSeparatorcolor(), ((ColorDrawable) separator.getSeparatorContainer().getBackground()).getColor());
    }

    @Test
    public void tappingTheHeaderOpensItsSection() throws Exception {
        GBRecyclerView recyclerView = showHeaderAndSeparator();

        assertTrue(recyclerView.getChildAt(0).performClick());
        Intent started = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("podcasts", started.getStringExtra(MainActivity.EXTRA_SECTION_ID));
    }
}
