package com.obvizo.v2.core.widgets.content.podcast;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.obvizo.recyclerindicator.GBBaseAdapterConfigs;
import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerView;
import com.obvizo.recyclerindicator.GBRecyclerViewIndicator;
import com.obvizo.stubs.ContentServer;
import com.obvizo.v2.core.common.activities.ItemDetailActivity;
import com.obvizo.v2.core.widgets.GBWidgetBannerItem;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetLoader;
import com.obvizo.v2.core.widgets.common.header.data.GBWidgetHeader;
import com.obvizo.v2.core.widgets.content.podcast.data.GBWidgetPodcast;
import com.obvizo.v2.core.widgets.content.podcast.indicators.GBWidgetPodcastBannerMinimalIndicator;
import com.obvizo.v2.core.widgets.content.podcast.indicators.GBWidgetPodcastListClassicIndicator;
import com.obvizo.v2.core.widgets.content.podcast.loaders.WidgetLoaderPodcastBannerMinimal;
import com.obvizo.v2.core.widgets.content.podcast.loaders.WidgetLoaderPodcastListClassic;
import com.obvizo.v2.core.widgets.content.podcast.views.WPodcastListClassicCell;
import com.obvizo.v2.data.Settings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Podcast widgets from the feed of stubs/content: s1, s2, then s3, a subscription sound outside
 * the full version, then s4 and s5. Every sound streams sounds/silence.wav.
 */
@RunWith(RobolectricTestRunner.class)
public class PodcastWidgetsTest {

    private ContentServer mServer;
    private FragmentActivity mActivity;

    @Before
    public void setUp() throws Exception {
        mServer = ContentServer.start(Settings.getGbsettingsContentServerUrl(), Paths.get("stubs/content"));
        mActivity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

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

    /** The widget's items without its header, once the loader has built them. */
    private List<GBWidgetItem> load(Built built, WidgetLoader loader) throws InterruptedException {
        loader.buildGBWidgetItems();
        long end = System.currentTimeMillis() + 10000;
        while (built.items == null && System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
        List<GBWidgetItem> items = new ArrayList<>(built.items);
        items.removeIf(item -> item instanceof GBWidgetHeader);
        return items;
    }

    private GBRecyclerView show(List<GBRecyclerViewIndicator> indicators) {
        GBBaseRecyclerAdapter<GBRecyclerViewIndicator> adapter = new GBBaseRecyclerAdapter<>(mActivity, new GBBaseAdapterConfigs.Builder().build(), "podcasts");
        adapter.addListData(indicators, true);
        GBRecyclerView recyclerView = new GBRecyclerView(mActivity);
        recyclerView.setGBAdapter(adapter);
        mActivity.setContentView(recyclerView);
        shadowOf(getMainLooper()).idle();
        return recyclerView;
    }

    /** The rows of "podcastListClassic" (s1, s2, s3, s4); the player knows each stream lasts 1 s. */
    private GBRecyclerView showClassicList() throws InterruptedException {
        Built built = new Built();
        List<GBRecyclerViewIndicator> rows = new ArrayList<>();
        for (GBWidgetItem item : load(built, new WidgetLoaderPodcastListClassic(mActivity, "podcastListClassic", built))) {
            rows.add(new GBWidgetPodcastListClassicIndicator(item));
            String stream = ((GBWidgetPodcast) item).getGbSound().getStreamUrl();
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(stream), new ShadowMediaPlayer.MediaInfo(1000, 0));
        }
        return show(rows);
    }

    @Test
    public void playButtonPlaysItsSoundPausesItThenTheNextPlayableSoundFollows() throws Exception {
        GBRecyclerView list = showClassicList();
        View firstPlay = ((WPodcastListClassicCell) list.getChildAt(0)).getViewPlayContainer();
        View secondPlay = ((WPodcastListClassicCell) list.getChildAt(1)).getViewPlayContainer();

        // Selected is the pause glyph.
        firstPlay.performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(firstPlay.isSelected());
        assertFalse(secondPlay.isSelected());

        firstPlay.performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(firstPlay.isSelected());

        firstPlay.performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertFalse(firstPlay.isSelected());
        assertTrue(secondPlay.isSelected());

        // s3, a subscription sound outside the full version, is not in the playlist: s4 follows.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertFalse(((WPodcastListClassicCell) list.getChildAt(2)).getViewPlayContainer().isSelected());
        assertTrue(((WPodcastListClassicCell) list.getChildAt(3)).getViewPlayContainer().isSelected());
    }

    @Test
    public void subscriptionSoundOutsideTheFullVersionHasNoPlayButton() throws Exception {
        GBRecyclerView list = showClassicList();

        assertEquals(View.VISIBLE, ((WPodcastListClassicCell) list.getChildAt(1)).getViewPlayContainer().getVisibility());
        assertEquals(View.GONE, ((WPodcastListClassicCell) list.getChildAt(2)).getViewPlayContainer().getVisibility());
    }

    @Test
    public void tappingABannerPageOpensTheSoundDetail() throws Exception {
        Built built = new Built();
        GBWidgetBannerItem banner = (GBWidgetBannerItem) load(built, new WidgetLoaderPodcastBannerMinimal(mActivity, "podcastBannerMinimal", built)).get(0);
        List<GBRecyclerViewIndicator> pages = new ArrayList<>();
        pages.add(new GBWidgetPodcastBannerMinimalIndicator(banner.getWidgetItemsList().get(1)));

        assertTrue(show(pages).getChildAt(0).performClick());
        Intent started = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(ItemDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra(ItemDetailActivity.EXTRA_POSITION, -1));
    }
}
