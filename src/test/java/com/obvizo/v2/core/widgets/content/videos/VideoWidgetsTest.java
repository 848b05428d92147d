/*
 * Checks the video templates against a content server started for each test from
 * src/test/resources/content rather than stubs/content. Lists and banners are loaded with load and
 * laid out with show, with banner pages laid out across using RecyclerView.HORIZONTAL. The tests
 * read the cells' titles, durations and toolbar buttons, toggle a favourite through DataManager
 * and check the detail page a tap starts. One test uses loadFirstWithAdOnTop to check which items
 * begin under the navbar.
 */
package com.obvizo.v2.core.widgets.content.videos;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.obvizo.recyclerindicator.GBRecyclerView;
import com.obvizo.stubs.ContentServer;
import com.obvizo.v2.R;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.models.content.GBVideo;
import com.obvizo.v2.core.widgets.GBWidgetBannerItem;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetBannerUniversalCell;
import com.obvizo.v2.core.widgets.content.videos.data.GBWidgetVideo;
import com.obvizo.v2.core.widgets.content.videos.loaders.WidgetLoaderVideoBannerClassic;
import com.obvizo.v2.core.widgets.content.videos.loaders.WidgetLoaderVideoListClassic;
import com.obvizo.v2.core.widgets.content.videos.loaders.WidgetLoaderVideoListUneClassic;
import com.obvizo.v2.core.widgets.content.videos.loaders.WidgetLoaderVideoVisualCards;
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
import java.util.List;

import static com.obvizo.v2.core.widgets.WidgetTestSupport.assertDetailOpenedAt;
import static com.obvizo.v2.core.widgets.WidgetTestSupport.load;
import static com.obvizo.v2.core.widgets.WidgetTestSupport.loadFirstWithAdOnTop;
import static com.obvizo.v2.core.widgets.WidgetTestSupport.show;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The video widgets from their loaders to the screen: the widgets of section "videoWidgets" load
 * src/test/resources/content/feeds/videos.json (four videos, the last without length).
 */
@RunWith(RobolectricTestRunner.class)
public class VideoWidgetsTest {

    private static final String SECTION = "videoWidgets";
    /**
     * The title of v2, the second video, which the tests check in each template.
     */
    private static final String SECOND_TITLE = "How the bridge was built";

    private ContentServer mServer;
    private Activity mActivity;

    @Before
    public void setUp() throws Exception {
        mServer = ContentServer.start(Settings.getGbsettingsContentServerUrl(), Paths.get("src/test/resources/content"));
        mActivity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    @Test
    public void listAndBannerShowTheVideosAndTapOpensTheDetailAtTheTappedOne() throws Exception {
        List<GBWidgetItem> items = load(l -> new WidgetLoaderVideoListClassic(mActivity, "videoListClassic", l));
        // The header, then nbItems (4) videos.
        assertEquals(5, items.size());
        // Child 0 is the header, so child 2 is the second video, v2.
        WVideoListClassicCell row = (WVideoListClassicCell) show(mActivity, SECTION, items).getChildAt(2);
        assertEquals(SECOND_TITLE, row.mItemTitleView.getTitleView().getText().toString());
        // The length is shown as hours, minutes and seconds.
        assertEquals("1:02:05", row.mDuration.getText().toString());
        // The subtitle takes the lines the title leaves of four.
        assertEquals(4 - row.mItemTitleView.getTitleView().getLineCount(), row.mSubtitle.getMaxLines());
        assertTrue(row.performClick());
        assertDetailOpenedAt(mActivity, "v2");

        // Item 1 follows the header and holds the banner's pages.
        GBWidgetBannerItem banner = (GBWidgetBannerItem) load(l -> new WidgetLoaderVideoBannerClassic(mActivity, "videoBannerClassic", l)).get(1);
        // Four pages, one per video.
        assertEquals(4, banner.getWidgetItemsList().size());
        // Child 1 is the second page, v2.
        WVideoBannerClassicCell page = (WVideoBannerClassicCell) show(mActivity, SECTION, RecyclerView.HORIZONTAL, banner.getWidgetItemsList()).getChildAt(1);
        assertEquals(SECOND_TITLE, page.mItemTitleView.getTitleView().getText().toString());
        assertTrue(page.performClick());
        assertDetailOpenedAt(mActivity, "v2");
    }

    @Test
    public void frontPageAdOnTheFirstRowBeginsUnderTheNavbar() throws Exception {
        List<GBWidgetItem> items = loadFirstWithAdOnTop("videoListUneClassic", l -> new WidgetLoaderVideoListUneClassic(mActivity, "videoListUneClassic", l));
        // The flag is checked on the first two items: the first row begins under the navbar and
        // the row after it does not.
        assertTrue(items.get(0).getShouldBeginUnderNavbar());
        assertFalse(items.get(1).getShouldBeginUnderNavbar());
    }

    @Test
    public void visualCardsBannerShowsTheCardsWithTheirToolbarAndTheDurationWhenTheWidgetSaysSo() throws Exception {
        // The banner of "videoVisualCards" as the page shows it: its cards in the banner's own list.
        List<GBWidgetItem> items = load(l -> new WidgetLoaderVideoVisualCards(mActivity, "videoVisualCards", l));
        // Child 0 of the page is the header and child 1 is the banner cell, whose own
        // mRecyclerView holds the cards.
        GBRecyclerView cards = ((WidgetBannerUniversalCell) show(mActivity, SECTION, items).getChildAt(1)).mRecyclerView;
        // One card per video.
        assertEquals(4, cards.getAdapter().getItemCount());
        // Card 1 is v2.
        WVideoVisualCardsCell cell = (WVideoVisualCardsCell) cards.getChildAt(1);
        assertEquals(SECOND_TITLE, cell.mTitleView.getTitleView().getText().toString());
        // This widget shows durations, so the duration view is visible.
        assertEquals(View.VISIBLE, cell.mDuration.getVisibility());
        assertEquals("1:02:05", cell.mDuration.getText().toString());

        // The same video is read from the banner's items so that DataManager can be queried with
        // it.
        GBVideo video = ((GBWidgetVideo) ((GBWidgetBannerItem) items.get(1)).getWidgetItemsList().get(1)).getVideo();
        // The bookmark button sits in the card's toolbar.
        View bookmark = cell.mToolbarView.findViewById(R.id.toolbar_bookmark_item);
        assertEquals(View.VISIBLE, bookmark.getVisibility());
        // The first click makes v2 a favourite and selects the button. The second click undoes
        // both, so DataManager ends as it began.
        assertTrue(bookmark.performClick());
        assertTrue(DataManager.instance().isFavorite(video));
        assertTrue(bookmark.isSelected());
        assertTrue(bookmark.performClick());
        assertFalse(DataManager.instance().isFavorite(video));
        assertFalse(bookmark.isSelected());

        // The comment button opens the detail at v2, as a tap on the card itself does.
        assertTrue(cell.mToolbarView.findViewById(R.id.toolbar_comment_item).performClick());
        assertDetailOpenedAt(mActivity, "v2");
        assertTrue(cell.performClick());
        assertDetailOpenedAt(mActivity, "v2");

        // Only the widget id changes here, so the hidden duration below comes from that widget
        // alone.
        List<GBWidgetItem> withoutDuration = load(l -> new WidgetLoaderVideoVisualCards(mActivity, "videoVisualCardsNoDuration", l));
        cards = ((WidgetBannerUniversalCell) show(mActivity, SECTION, withoutDuration).getChildAt(1)).mRecyclerView;
        // Card 1 again, now with its duration gone.
        assertEquals(View.GONE, ((WVideoVisualCardsCell) cards.getChildAt(1)).mDuration.getVisibility());
    }
}
