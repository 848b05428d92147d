package com.obvizo.v2.core.widgets.content.videos;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.obvizo.recyclerindicator.GBBaseAdapterConfigs;
import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerView;
import com.obvizo.recyclerindicator.GBRecyclerViewIndicator;
import com.obvizo.stubs.ContentServer;
import com.obvizo.v2.R;
import com.obvizo.v2.core.common.activities.ItemDetailActivity;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.data.models.content.GBVideo;
import com.obvizo.v2.core.widgets.GBWidgetBannerItem;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetLoader;
import com.obvizo.v2.core.widgets.common.header.indicators.GBWidgetHeaderListIndicator;
import com.obvizo.v2.core.widgets.content.videos.data.GBWidgetVideo;
import com.obvizo.v2.core.widgets.content.videos.indicators.GBWidgetVideoBannerClassicIndicator;
import com.obvizo.v2.core.widgets.content.videos.indicators.GBWidgetVideoListClassicIndicator;
import com.obvizo.v2.core.widgets.content.videos.indicators.GBWidgetVideoVisualCardsIndicator;
import com.obvizo.v2.core.widgets.content.videos.loaders.WidgetLoaderVideoBannerClassic;
import com.obvizo.v2.core.widgets.content.videos.loaders.WidgetLoaderVideoListClassic;
import com.obvizo.v2.core.widgets.content.videos.views.WVideoBannerClassicCell;
import com.obvizo.v2.core.widgets.content.videos.views.WVideoListClassicCell;
import com.obvizo.v2.core.widgets.content.videos.views.WVideoVisualCardsCell;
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The video widgets from their loaders to the screen: the widgets of section "videoWidgets" load
 * src/test/resources/content/feeds/videos.json (four videos, the last without length).
 */
@RunWith(RobolectricTestRunner.class)
public class VideoWidgetsTest {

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
                case 12: indicators.add(new GBWidgetVideoListClassicIndicator(item)); break;
                case 34: indicators.add(new GBWidgetVideoBannerClassicIndicator(item)); break;
                case 110: indicators.add(new GBWidgetVideoVisualCardsIndicator(item)); break;
            }
        }
        GBBaseRecyclerAdapter<GBRecyclerViewIndicator> adapter = new GBBaseRecyclerAdapter<>(mActivity,
                new GBBaseAdapterConfigs.Builder().setLayoutManagerOrientation(orientation).build(), "videoWidgets");
        adapter.addListData(indicators, true);
        GBRecyclerView recyclerView = new GBRecyclerView(mActivity);
        recyclerView.setGBAdapter(adapter);
        mActivity.setContentView(recyclerView);
        shadowOf(getMainLooper()).idle();
        return recyclerView;
    }

    /** The detail screen that a tap started, checked to open at the tapped video. */
    private void assertDetailOpenedAt(String videoId) {
        Intent started = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(ItemDetailActivity.class.getName(), started.getComponent().getClassName());
        List<?> items = (List<?>) started.getSerializableExtra(ItemDetailActivity.EXTRA_ITEMS);
        assertEquals(videoId, ((GBItem) items.get(started.getIntExtra(ItemDetailActivity.EXTRA_POSITION, -1))).getId());
    }

    @Test
    public void listShowsTheVideosAndTapOpensTheDetailAtTheTappedOne() throws Exception {
        Built built = new Built();
        List<GBWidgetItem> items = load(new WidgetLoaderVideoListClassic(mActivity, "videoListClassic", built), built);
        // The header, then nbItems (4) videos.
        assertEquals(5, items.size());
        GBRecyclerView list = show(items, RecyclerView.VERTICAL);

        WVideoListClassicCell second = (WVideoListClassicCell) list.getChildAt(2);
        assertEquals("How the bridge was built", second.mItemTitleView.getTitleView().getText().toString());
        assertEquals("1:02:05", second.mDuration.getText().toString());
        // The subtitle takes the lines the title leaves of four.
        assertEquals(4 - second.mItemTitleView.getTitleView().getLineCount(), second.mSubtitle.getMaxLines());
        assertTrue(second.performClick());
        assertDetailOpenedAt("v2");
    }

    @Test
    public void bannerChildShowsItsVideoAndOpensIt() throws Exception {
        Built built = new Built();
        List<GBWidgetItem> items = load(new WidgetLoaderVideoBannerClassic(mActivity, "videoBannerClassic", built), built);
        GBWidgetBannerItem banner = (GBWidgetBannerItem) items.get(1);
        assertEquals(4, banner.getWidgetItemsList().size());
        GBRecyclerView strip = show(banner.getWidgetItemsList(), RecyclerView.HORIZONTAL);

        WVideoBannerClassicCell second = (WVideoBannerClassicCell) strip.getChildAt(1);
        assertEquals("How the bridge was built", second.mItemTitleView.getTitleView().getText().toString());
        assertTrue(second.performClick());
        assertDetailOpenedAt("v2");
    }

    @Test
    public void visualCardShowsTheDurationWhenTheWidgetSaysSoAndTogglesTheBookmark() throws Exception {
        // No loader builds the visual cards (110): the cards take the videos of the classic list.
        Built built = new Built();
        GBWidgetVideo listed = (GBWidgetVideo) load(new WidgetLoaderVideoListClassic(mActivity, "videoListClassic", built), built).get(2);
        GBVideo video = listed.getVideo();
        GBWidgetItem card = new GBWidgetVideo.Builder("videoVisualCards", 110).setVideo(video).setClickListener(listed.getClickListener()).build();
        GBWidgetItem cardWithoutDuration = new GBWidgetVideo.Builder("videoVisualCardsNoDuration", 110).setVideo(video).build();
        GBRecyclerView strip = show(Arrays.asList(card, cardWithoutDuration), RecyclerView.HORIZONTAL);

        WVideoVisualCardsCell cell = (WVideoVisualCardsCell) strip.getChildAt(0);
        assertEquals(View.VISIBLE, cell.mDuration.getVisibility());
        assertEquals("1:02:05", cell.mDuration.getText().toString());
        assertEquals(View.GONE, ((WVideoVisualCardsCell) strip.getChildAt(1)).mDuration.getVisibility());

        View bookmark = cell.mToolbarView.findViewById(R.id.toolbar_bookmark_item);
        assertTrue(bookmark.performClick());
        assertTrue(DataManager.instance().isFavorite(video));
        assertTrue(bookmark.isSelected());
        assertTrue(bookmark.performClick());
        assertFalse(DataManager.instance().isFavorite(video));
        assertFalse(bookmark.isSelected());

        assertTrue(cell.mToolbarView.findViewById(R.id.toolbar_comment_item).performClick());
        assertDetailOpenedAt("v2");
    }
}
