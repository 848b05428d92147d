package com.obvizo.v2.core.widgets.content.events;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.obvizo.recyclerindicator.GBBaseAdapterConfigs;
import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerView;
import com.obvizo.recyclerindicator.GBRecyclerViewIndicator;
import com.obvizo.stubs.ContentServer;
import com.obvizo.v2.core.common.activities.ItemDetailActivity;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetLoader;
import com.obvizo.v2.core.widgets.common.header.data.GBWidgetHeader;
import com.obvizo.v2.core.widgets.content.events.indicators.GBWidgetEventListCardIndicator;
import com.obvizo.v2.core.widgets.content.events.indicators.GBWidgetEventListClassicIndicator;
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
import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
        mServer = ContentServer.start(Settings.getGbsettingsContentServerUrl(), Paths.get("stubs/content"));
        mActivity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    /** Keeps the first list a loader reports (from the cache or the network: the same feed). */
    private static class Built implements WidgetLoader.WidgetLoaderListener {
        List<GBWidgetItem> items;

        @Override
        public void onWidgetItemsBuilt(List<GBWidgetItem> list, String widgetId, boolean shouldClearList) {
            if (items == null) items = new ArrayList<>(list);
        }

        @Override
        public void onWidgetItemsNotRetrieved(String widgetId) {
        }
    }

    /** The widget's items without its header. */
    private List<GBWidgetItem> load(Built built, WidgetLoader loader) throws InterruptedException {
        loader.buildGBWidgetItems();
        long end = System.currentTimeMillis() + 10000;
        while (built.items == null && System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
        built.items.removeIf(item -> item instanceof GBWidgetHeader);
        return built.items;
    }

    private GBRecyclerView show(List<GBRecyclerViewIndicator> indicators) {
        GBBaseRecyclerAdapter<GBRecyclerViewIndicator> adapter = new GBBaseRecyclerAdapter<>(mActivity, new GBBaseAdapterConfigs.Builder().build(), "eventWidgets");
        adapter.addListData(indicators, true);
        GBRecyclerView recyclerView = new GBRecyclerView(mActivity);
        recyclerView.setGBAdapter(adapter);
        mActivity.setContentView(recyclerView);
        shadowOf(getMainLooper()).idle();
        return recyclerView;
    }

    @Test
    public void listDropsPastEventsAndATapOpensThatEvent() throws Exception {
        Built built = new Built();
        List<GBRecyclerViewIndicator> rows = new ArrayList<>();
        for (GBWidgetItem item : load(built, new WidgetLoaderEventListClassic(mActivity, "eventListClassic", built))) {
            rows.add(new GBWidgetEventListClassicIndicator(item));
        }
        GBRecyclerView list = show(rows);

        // nbItems is 4: the four coming events, e6 in place of the past e4 and e5.
        assertEquals(4, rows.size());
        assertEquals("Harvest fair", ((WEventListClassicCell) list.getChildAt(3)).mItemTitleView.getTitleView().getText().toString());

        assertTrue(list.getChildAt(3).performClick());
        Intent started = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(ItemDetailActivity.class.getName(), started.getComponent().getClassName());
        int position = started.getIntExtra(ItemDetailActivity.EXTRA_POSITION, -1);
        List<?> items = (List<?>) started.getSerializableExtra(ItemDetailActivity.EXTRA_ITEMS);
        assertEquals("e6", ((GBItem) items.get(position)).getId());
    }

    @Test
    public void splitCardShowsItsImageBesideItsTexts() throws Exception {
        Built built = new Built();
        GBWidgetItem first = load(built, new WidgetLoaderEventListSplit(mActivity, "eventListSplit", built)).get(0);
        List<GBRecyclerViewIndicator> cards = new ArrayList<>();
        cards.add(new GBWidgetEventListCardIndicator(first, WEventListCardCell.CardViewType.SPLIT));
        WEventListCardCell card = (WEventListCardCell) show(cards).getChildAt(0);

        assertEquals(28, first.getWidgetItemType());
        assertEquals("Summer festival", card.getItemTitleView().getTitleView().getText().toString());
        View image = card.getViewImageThumbnail();
        assertTrue(image.getWidth() > 0);
        assertTrue(card.getItemTitleView().getLeft() + ((View) card.getItemTitleView().getParent()).getLeft() >= image.getRight());
    }
}
