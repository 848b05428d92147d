/*
 * Opens each list section through MainActivity with EXTRA_SECTION_ID against a ContentServer
 * serving stubs/content, then taps cells and reads the intents they start. setUp must run first:
 * it rewrites the settings' content-server url and starts the server at the new address, and
 * tearDown stops the server and puts the url back. open builds the activity and hands off to
 * waitForList, which sets mActivity and polls the main looper until a predicate on the list holds.
 * startedDetail, spinnerShown and itemIdAt all read from that mActivity, so they work only after
 * an open.
 */
package com.obvizo.v2;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager2.widget.ViewPager2;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.obvizo.recyclerindicator.GBRecyclerView;
import com.obvizo.stubs.ContentServer;
import com.obvizo.v2.core.common.activities.ItemDetailActivity;
import com.obvizo.v2.core.common.music.GBSoundPlayerManager;
import com.obvizo.v2.core.common.views.RecyclerPagerIndicatorDots;
import com.obvizo.v2.core.common.views.cells.SectionListCell;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.photos.list.views.PhotoListInstagramCell;
import com.obvizo.v2.core.sounds.list.views.SoundListGrenadineCell;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.content.videos.loaders.WidgetLoaderVideoHighlightGrid;
import com.obvizo.v2.data.Settings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.net.URI;
import java.nio.file.Paths;
import java.util.List;
import java.util.function.Predicate;

import static android.os.Looper.getMainLooper;
import static com.obvizo.v2.core.widgets.WidgetTestSupport.load;
import static com.obvizo.v2.core.widgets.WidgetTestSupport.show;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The list sections (video, user, sound and photo lists), each opened through MainActivity as the
 * start opens a section, over the content of stubs/content.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h4000dp-mdpi")
public class ListSectionsTest {

    /**
     * Started in setUp and stopped in tearDown, once per test.
     */
    private ContentServer mServer;
    /**
     * The url the settings held before setUp, restored in tearDown.
     */
    private String mSettingsServerUrl;
    /**
     * Kept so that a test can recreate the same activity and then read the new one through
     * waitForList.
     */
    private ActivityController<MainActivity> mController;
    /**
     * Set only by waitForList; the helpers that inspect the screen depend on it.
     */
    private MainActivity mActivity;

    /**
     * The images that the app fetched stay kept by their address for the whole run: the lists get
     * stubs/content from an address of their own (two ports on), so that the other tests never
     * get these.
     */
    @Before
    public void setUp() throws Exception {
        // The node is edited in place: Settings.getGbsettingsContentServerUrl, read afterwards,
        // already gives the moved address.
        ObjectNode contentServer = (ObjectNode) Settings.getGbsettings().path("contentServer");
        mSettingsServerUrl = contentServer.path("url").asText();
        URI url = URI.create(mSettingsServerUrl);
        // Query and fragment are dropped and the port is raised by two, so a url on port 8080
        // becomes one on 8082. The url needs an explicit port, since URI.getPort gives -1 for one
        // without.
        contentServer.put("url", new URI(url.getScheme(), null, url.getHost(), url.getPort() + 2, url.getPath(), null, null).toString());
        // Started after the edit, so the server listens at the address that the app now uses.
        mServer = ContentServer.start(Settings.getGbsettingsContentServerUrl(), Paths.get("stubs/content"));
    }

    @After
    public void tearDown() {
        // The server is stopped first; the url is then set back for the tests that follow.
        mServer.stop();
        ((ObjectNode) Settings.getGbsettings().path("contentServer")).put("url", mSettingsServerUrl);
    }

    /** Opens the section and waits until its list satisfies done (10 s at most). */
    private GBRecyclerView open(String sectionId, Predicate<GBRecyclerView> done) throws InterruptedException {
        return open(new Intent().putExtra(MainActivity.EXTRA_SECTION_ID, sectionId), done);
    }

    private GBRecyclerView open(Intent intent, Predicate<GBRecyclerView> done) throws InterruptedException {
        // setup() takes the activity through create, start and resume until it is visible, so its
        // first layout has run before the wait begins.
        mController = Robolectric.buildActivity(MainActivity.class, intent).setup();
        return waitForList(done);
    }

    /** The list of the activity shown, once it satisfies done (10 s at most). */
    private GBRecyclerView waitForList(Predicate<GBRecyclerView> done) throws InterruptedException {
        // Read again from the controller, because after recreate() the controller holds a new
        // activity.
        mActivity = mController.get();
        GBRecyclerView list = mActivity.findViewById(R.id.list);
        // The loop ends on success or after 10 s; on a timeout the list is returned as it stands,
        // and the test's assertions report the failure.
        long end = System.currentTimeMillis() + 10000;
        while (!done.test(list) && System.currentTimeMillis() < end) {
            // Runs the tasks posted to the main thread, among them the answers to the list's
            // requests; the sleep gives background work time to finish.
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
        return list;
    }

    private static Predicate<GBRecyclerView> shows(int cells) {
        // Counts laid-out children, not adapter items, so it waits until the cells are actually on
        // screen.
        return list -> list.getChildCount() >= cells;
    }

    /** The detail that the last tap started: its items and the position it opens at. */
    private Intent startedDetail() {
        // Robolectric's getNextStartedActivity takes the intent out of the queue, so each call
        // sees the next start.
        Intent detail = shadowOf(mActivity).getNextStartedActivity();
        // Fails if the tap started anything other than the detail.
        assertEquals(ItemDetailActivity.class.getName(), detail.getComponent().getClassName());
        return detail;
    }

    private boolean spinnerShown() {
        ViewGroup content = mActivity.findViewById(R.id.simple_navbar_content);
        // Only the direct children of simple_navbar_content are checked.
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof ProgressBar && content.getChildAt(i).getVisibility() == View.VISIBLE) return true;
        }
        return false;
    }

    private static String itemIdAt(Intent detail, int position) {
        // EXTRA_ITEMS holds a serialized list; the item at position is cast to GBItem to read its
        // id.
        return ((GBItem) ((List<?>) detail.getSerializableExtra(ItemDetailActivity.EXTRA_ITEMS)).get(position)).getId();
    }

    @Test
    public void minimalPagerShowsTheVideosAndReturnsToThePageTheDetailReports() throws Exception {
        // One cell is enough, since the pager shows one page at a time.
        GBRecyclerView pager = open("videosMinimal", shows(1));
        RecyclerPagerIndicatorDots dots = mActivity.findViewById(R.id.pager_indicator);
        // Six videos and six dots: one dot for each item.
        assertEquals(6, pager.getAdapter().getItemCount());
        assertEquals(6, dots.getChildCount());
        assertEquals("Walking tour of the old town", ((SectionListCell) pager.getChildAt(0)).getTitleView().getText().toString());

        assertTrue(pager.getChildAt(0).performClick());
        // The pager starts the detail for a result, so the detail is found in the for-result
        // queue.
        Intent detail = shadowOf(mActivity).getNextStartedActivityForResult().intent;
        assertTrue(detail.getBooleanExtra(ItemDetailActivity.EXTRA_PAGE_NUMBER_RETURN, false));

        // The detail is left on its fourth page; the list comes back to it, its dot lit.
        ItemDetailActivity shown = Robolectric.buildActivity(ItemDetailActivity.class, detail).setup().get();
        ((ViewPager2) shown.findViewById(R.id.item_detail_pager)).setCurrentItem(3, false);
        shadowOf(getMainLooper()).idle();
        // The result code that the shown detail set is handed back to the list's activity together
        // with the same intent.
        shadowOf(mActivity).receiveResult(detail, shadowOf(shown).getResultCode(), null);
        shadowOf(getMainLooper()).idle();
        // The pager now begins at item 3, the page the detail was left on.
        assertEquals(3, ((LinearLayoutManager) pager.getLayoutManager()).findFirstVisibleItemPosition());
        int onColor = Settings.getGbsettingsSectionsMinimalPagerOncolor("videosMinimal");
        // Only dot 3 has the section's "on" colour; dot 0 has a different one.
        assertEquals(onColor, ((GradientDrawable) dots.getChildAt(3).getBackground()).getColor().getDefaultColor());
        assertFalse(onColor == ((GradientDrawable) dots.getChildAt(0).getBackground()).getColor().getDefaultColor());
    }

    @Test
    public void slideshowAndVisualTapsOpenTheDetailAtTheTappedVideo() throws Exception {
        GBRecyclerView slideshows = open("videosSlideshow", shows(2));
        SectionListCell second = (SectionListCell) slideshows.getChildAt(1);
        // A tap on the first slide of the second row opens the detail at position 1, where v2
        // sits.
        assertTrue(second.getSlideshowView().getRecyclerView().getChildAt(0).performClick());
        Intent detail = startedDetail();
        assertEquals(1, detail.getIntExtra(ItemDetailActivity.EXTRA_POSITION, -1));
        assertEquals("v2", itemIdAt(detail, 1));

        // This second open replaces mController and mActivity, so startedDetail reads from the
        // visuals activity.
        GBRecyclerView visuals = open("videosVisuels", shows(3));
        assertTrue(visuals.getChildAt(2).performClick());
        detail = startedDetail();
        assertEquals(2, detail.getIntExtra(ItemDetailActivity.EXTRA_POSITION, -1));
        assertEquals("v3", itemIdAt(detail, 2));
    }

    @Test
    public void categoryTileOpensTheListOfThatCategory() throws Exception {
        // videoHighlightGrid shows the category "events" of videosVisuels (v3, v4, v6), the
        // section's second subsection: its tile opens that subsection's list.
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        List<GBWidgetItem> items = load(l -> new WidgetLoaderVideoHighlightGrid(page, "videoHighlightGrid", l));
        // Child 1 of the shown widget page is the category tile; the tap starts an activity on
        // page.
        assertTrue(show(page, "videoWidgets", items).getChildAt(1).performClick());

        // The intent that the tile started is used as is, so the list opens exactly the way the
        // tile asked for it.
        GBRecyclerView list = open(shadowOf(page).getNextStartedActivity(), shows(3));
        assertEquals(3, list.getAdapter().getItemCount());
        assertTrue(list.getChildAt(0).performClick());
        assertEquals("v3", itemIdAt(startedDetail(), 0));
    }

    @Test
    public void userGridLoadsItsSortingAndATapOpensTheUser() throws Exception {
        // usersGrid sorts by "name": its source feeds/users-by-[SORT].json is the list by name.
        GBRecyclerView grid = open("usersGrid", shows(3));
        // Child 1 is the second user in name order.
        assertEquals("Nadia Benali", ((SectionListCell) grid.getChildAt(1)).getTitleView().getText().toString());

        assertTrue(grid.getChildAt(1).performClick());
        Intent detail = startedDetail();
        assertEquals(1, detail.getIntExtra(ItemDetailActivity.EXTRA_POSITION, -1));
        assertEquals("u3", itemIdAt(detail, 1));

        // Recreated, as on a rotation, the grid keeps its sorting.
        mController.recreate();
        grid = waitForList(shows(3));
        assertEquals("Nadia Benali", ((SectionListCell) grid.getChildAt(1)).getTitleView().getText().toString());
    }

    @Test
    public void soundPlayButtonPlaysThatSoundAndItsIconFollowsThePlayer() throws Exception {
        GBRecyclerView sounds = open("podcasts", shows(2));
        SoundListGrenadineCell second = (SoundListGrenadineCell) sounds.getChildAt(1);
        // Registers the sound's absolute url with ShadowMediaPlayer, with a duration of 60000 ms
        // and no preparation delay. This must happen before the tap, because the shadow needs the
        // source's info when the player is given it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(DataManager.instance().getItemsAbsoluteUrl("sounds/silence.wav")),
                new ShadowMediaPlayer.MediaInfo(60000, 0));

        assertTrue(second.mSoundControlView.performClick());
        shadowOf(getMainLooper()).idle();
        // The player manager's state now names s2, the sound of the row that was tapped.
        assertEquals("s2", GBSoundPlayerManager.INSTANCE.getPlayerStateLiveData().getValue().getPlayingSoundId());
        assertTrue(second.mSoundControlView.isSelected());
        // Only the playing row's button is selected.
        assertFalse(((SoundListGrenadineCell) sounds.getChildAt(0)).mSoundControlView.isSelected());

        // A tap on the row opens the sound's detail.
        assertTrue(second.performClick());
        assertEquals("s2", itemIdAt(startedDetail(), 1));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-mdpi")
    public void soundListLoadsItsNextPageAtItsEnd() throws Exception {
        GBRecyclerView sounds = open("podcasts", shows(2));
        // The first page gives five sounds; loading the next page should bring the total to seven.
        assertEquals(5, sounds.getAdapter().getItemCount());
        // Scrolls far past the last item, so the list reaches its end.
        sounds.scrollBy(0, 100000);
        long end = System.currentTimeMillis() + 10000;
        // A loop of its own, since this waits on the adapter's item count rather than on laid-out
        // children.
        while (sounds.getAdapter().getItemCount() < 7 && System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(7, sounds.getAdapter().getItemCount());
    }

    @Test
    public void photoRowTogglesItsFavouriteAndSharesThePhoto() throws Exception {
        GBRecyclerView photos = open("photosInstagram", shows(1));
        PhotoListInstagramCell first = (PhotoListInstagramCell) photos.getChildAt(0);
        assertEquals("Sunset on the river", first.getTitleView().getText().toString());
        View favorite = first.getToolbarView().getFavoriteItem();

        // Each tap flips the favourite: selected after the first tap, cleared after the second.
        assertTrue(favorite.performClick());
        assertTrue(favorite.isSelected());
        assertTrue(favorite.performClick());
        assertFalse(favorite.isSelected());

        assertTrue(first.getToolbarView().getShareItem().performClick());
        // Sharing starts a chooser, and the chooser carries the send intent under EXTRA_INTENT.
        Intent chooser = shadowOf(mActivity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Only the end of the text is checked, so it must close with the photo's link.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://www.example.com/photo/p1"));
    }

    @Test
    public void unreachableFeedLeavesAnEmptyList() throws Exception {
        // A section is added to the settings in place; the finally block removes it so that no
        // other test sees it.
        ObjectNode sections = (ObjectNode) Settings.getGbsettings().path("sections");
        ObjectNode section = sections.putObject("unreachableVideos");
        // put returns the node itself, so service and template are set on the section, and url is
        // set on its new contentSource.
        section.put("service", "video").put("template", "visuels").putObject("contentSource").put("url", "feeds/missing.json");
        try {
            // The spinner shows until the section's answer, here the failure, has come.
            GBRecyclerView list = open("unreachableVideos", l -> !spinnerShown());
            assertFalse(spinnerShown());
            assertEquals(0, list.getAdapter().getItemCount());
        } finally {
            sections.remove("unreachableVideos");
        }
    }
}
