/*
 * Checks three podcast templates, with a content server started from stubs/content for each test.
 * Rows are loaded and shown, then taps on play buttons and cells are checked through the buttons'
 * selected state and the ItemDetailActivity intent that is started. Playback runs on Robolectric's
 * ShadowMediaPlayer, whose progress follows the main looper's clock, so the tests idle the looper
 * after each tap before reading any state.
 */
package com.obvizo.v2.core.widgets.content.podcast;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.obvizo.recyclerindicator.GBRecyclerView;
import com.obvizo.stubs.ContentServer;
import com.obvizo.v2.core.common.activities.ItemDetailActivity;
import com.obvizo.v2.core.widgets.GBWidgetBannerItem;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.content.podcast.data.GBWidgetPodcast;
import com.obvizo.v2.core.widgets.content.podcast.loaders.WidgetLoaderPodcastBannerMinimal;
import com.obvizo.v2.core.widgets.content.podcast.loaders.WidgetLoaderPodcastListClassic;
import com.obvizo.v2.core.widgets.content.podcast.loaders.WidgetLoaderPodcastListGrenadine;
import com.obvizo.v2.core.widgets.content.podcast.views.WPodcastListClassicCell;
import com.obvizo.v2.core.widgets.content.podcast.views.WPodcastListGrenadinePlayCell;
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
import java.util.List;

import static android.os.Looper.getMainLooper;
import static com.obvizo.v2.core.widgets.WidgetTestSupport.load;
import static com.obvizo.v2.core.widgets.WidgetTestSupport.show;
import static com.obvizo.v2.core.widgets.WidgetTestSupport.withoutHeader;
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

    @Test
    public void playButtonPlaysPausesThenTheNextPlayableSoundFollowsAndASubscriptionSoundHasNone() throws Exception {
        // The rows of "podcastListClassic" (s1, s2, s3, s4); the player knows each stream lasts 1 s.
        List<GBWidgetItem> rows = withoutHeader(load(l -> new WidgetLoaderPodcastListClassic(mActivity, "podcastListClassic", l)));
        // Each stream gets a length of 1000 ms and no preparation delay, so a sound ends after one
        // second of looper time; without this the shadow player has no media info for the stream.
        for (GBWidgetItem item : rows) {
            String stream = ((GBWidgetPodcast) item).getGbSound().getStreamUrl();
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(stream), new ShadowMediaPlayer.MediaInfo(1000, 0));
        }
        // Children 0 to 3 are s1, s2, s3 and s4, in row order.
        GBRecyclerView list = show(mActivity, "podcasts", rows);
        // s3, a subscription sound outside the full version, has no play button.
        assertEquals(View.VISIBLE, ((WPodcastListClassicCell) list.getChildAt(1)).getViewPlayContainer().getVisibility());
        assertEquals(View.GONE, ((WPodcastListClassicCell) list.getChildAt(2)).getViewPlayContainer().getVisibility());
        View firstPlay = ((WPodcastListClassicCell) list.getChildAt(0)).getViewPlayContainer();
        View secondPlay = ((WPodcastListClassicCell) list.getChildAt(1)).getViewPlayContainer();

        // Selected is the pause glyph.
        firstPlay.performClick();
        // Runs the work the tap posted before the state is read.
        shadowOf(getMainLooper()).idle();
        assertTrue(firstPlay.isSelected());
        // Only the tapped row shows the pause glyph.
        assertFalse(secondPlay.isSelected());

        // A second tap on the same button pauses the sound.
        firstPlay.performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(firstPlay.isSelected());

        // A third tap plays s1 again. One second of looper time brings it to its end, and the next
        // row, s2, starts.
        firstPlay.performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertFalse(firstPlay.isSelected());
        assertTrue(secondPlay.isSelected());

        // Nor is s3 in the playlist: s4 follows.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1000));
        // One more second ends s2; s3 stays unselected and s4 plays.
        assertFalse(((WPodcastListClassicCell) list.getChildAt(2)).getViewPlayContainer().isSelected());
        assertTrue(((WPodcastListClassicCell) list.getChildAt(3)).getViewPlayContainer().isSelected());
    }

    @Test
    public void tappingABannerPageOpensTheSoundDetail() throws Exception {
        // Index 0 after the header is the banner item, which holds the sounds as a list.
        GBWidgetBannerItem banner = (GBWidgetBannerItem) withoutHeader(load(l -> new WidgetLoaderPodcastBannerMinimal(mActivity, "podcastBannerMinimal", l))).get(0);
        // nbItems (4) of the five sounds.
        assertEquals(4, banner.getWidgetItemsList().size());

        // The banner's second sound is shown alone, and tapping it must start the detail page.
        assertTrue(show(mActivity, "podcasts", banner.getWidgetItemsList().subList(1, 2)).getChildAt(0).performClick());
        Intent started = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(ItemDetailActivity.class.getName(), started.getComponent().getClassName());
        // The position is 1, the sound's place in the banner, even though the shown list had it at
        // 0.
        assertEquals(1, started.getIntExtra(ItemDetailActivity.EXTRA_POSITION, -1));
    }

    @Test
    public void grenadineRowPlaysAndPausesItsSoundAndATapOpensItsDetail() throws Exception {
        List<GBWidgetItem> rows = withoutHeader(load(l -> new WidgetLoaderPodcastListGrenadine(mActivity, "podcastListGrenadine", l)));
        // The Grenadine widget yields three rows after the header.
        assertEquals(3, rows.size());
        // Only row 1's stream is given a length, since it is the one sound this test plays.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(((GBWidgetPodcast) rows.get(1)).getGbSound().getStreamUrl()),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Child 1 of the shown rows is rows.get(1).
        WPodcastListGrenadinePlayCell row = (WPodcastListGrenadinePlayCell) show(mActivity, "podcastWidgets", rows).getChildAt(1);
        // The cell shows the sound's own title.
        assertEquals(((GBWidgetPodcast) rows.get(1)).getGbSound().getTitle(), row.mCellTitle.getTitleView().getText().toString());

        // Selected is the pause glyph.
        row.mCellPlayerIcon.performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(row.mCellPlayerIcon.isSelected());
        // The icon's second tap pauses the sound.
        row.mCellPlayerIcon.performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(row.mCellPlayerIcon.isSelected());

        // A tap on the row itself, not on its icon, opens the detail at position 1, the row's
        // index.
        assertTrue(row.performClick());
        Intent started = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(ItemDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra(ItemDetailActivity.EXTRA_POSITION, -1));
    }
}
