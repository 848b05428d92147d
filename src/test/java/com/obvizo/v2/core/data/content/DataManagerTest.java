/*
 * Exercises DataManager's item fetching against a local content server that serves stubs/content,
 * and its favourites. Each request passes an Answers listener, and await pumps the main looper
 * until that listener has had the expected callbacks, because results arrive on the main thread.
 * Tests that need the network start the server themselves, and the @After hook stops it only if
 * one was started. Within a test, later requests rely on what the DataManager singleton kept from
 * earlier ones.
 */
package com.obvizo.v2.core.data.content;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.obvizo.stubs.ContentServer;
import com.obvizo.v2.core.data.models.content.GBArticle;
import com.obvizo.v2.core.data.models.content.GBEvent;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.data.models.content.GBLivePlus;
import com.obvizo.v2.core.data.models.content.GBMaps;
import com.obvizo.v2.core.data.models.content.GBPhoto;
import com.obvizo.v2.core.data.models.content.GBSound;
import com.obvizo.v2.core.data.models.content.GBUser;
import com.obvizo.v2.core.data.models.content.GBVideo;
import com.obvizo.v2.data.Settings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.nio.file.Paths;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DataManagerTest {

    /**
     * Stays null in tests that never call startServer, which is why stopServer checks it.
     */
    private ContentServer mServer;

    /** Records the answers given to one listener. */
    private static class Answers implements IDataManager {
        /**
         * Only the latest container is kept; a second callback overwrites the first, which is how
         * the cache-then-network answers are told apart.
         */
        IDataManager.ItemsContainer last;
        /**
         * Counts callbacks so that await can wait for a second, network answer after a cached one.
         */
        int retrieved;
        boolean failed;

        @Override
        public void itemsRetrieved(ItemsContainer itemsContainer) {
            last = itemsContainer;
            retrieved++;
        }

        @Override
        public void itemsNotRetrieved() {
            failed = true;
        }
    }

    /** Runs the main looper until the listener has had the expected answers (10 s at most). */
    private static Answers await(Answers answers, int expected) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        // The loop stops on the expected count, on a failure, or after 10 s. A timeout therefore
        // surfaces in the caller as a null last or a wrong size rather than a hang.
        while (answers.retrieved < expected && !answers.failed && System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idle();
            // Sleeping between idles gives the background network threads time to post their
            // results.
            Thread.sleep(10);
        }
        return answers;
    }

    private static List<GBItem> fetch(String request) throws InterruptedException {
        Answers answers = new Answers();
        // Takes a feed path relative to the content server, with every flag false, and returns the
        // items of the first answer. If the request fails, last stays null and this throws
        // NullPointerException.
        DataManager.instance().getItems(answers, request, "test", -1, "", false, false, false, false, false);
        return await(answers, 1).last.items;
    }

    private void startServer() throws Exception {
        mServer = ContentServer.start(Settings.getGbsettingsContentServerUrl(), Paths.get("stubs/content"));
    }

    @After
    public void stopServer() {
        if (mServer != null) mServer.stop();
    }

    @Test
    public void sectionsAndFeedsOfEachTypeComeFromTheContentServer() throws Exception {
        startServer();
        String server = Settings.getGbsettingsContentServerUrl();

        Answers places = new Answers();
        // The short overload takes a section id. The first answer here comes from the network, as
        // the isFromCache check confirms.
        DataManager.instance().getItems(places, "places", -1, false);
        GBMaps place = (GBMaps) await(places, 1).last.items.get(0);
        assertFalse(places.last.isFromCache);
        assertEquals("48.8566", place.getLatitude());
        assertEquals("tel:+33123456789", place.getPhoneNumberUrl());
        assertEquals(server + "images/teal.png", place.getImages().get(1).getUrl());
        // Tags are replaced by the item's own values: [ADDRESS] by its address and [DISTANCE] by
        // its formatted distance, here "0.4 km".
        assertEquals("1 Main Square - 0.4 km", place.replaceTagsInString("[ADDRESS] - [DISTANCE]"));

        List<GBItem> articles = fetch("feeds/articles.json");
        assertEquals(3, articles.size());
        assertTrue(articles.get(2).isAvailableForSubscription() && !articles.get(2).isFullVersion());
        // Relative image paths in the feed come back as absolute URLs prefixed with the server
        // base.
        assertEquals(server + "images/blue.png", articles.get(2).getXLargeThumbnailByDensity());
        GBVideo video = (GBVideo) fetch("feeds/videos.json").get(1);
        assertEquals("1:02:05", video.getDuration());
        assertEquals(server + "sounds/silence.wav", ((GBSound) fetch("feeds/sounds.json").get(0)).getStreamUrl());
        GBPhoto photo = (GBPhoto) fetch("feeds/photos.json").get(2);
        assertEquals(server + "images/green.png", photo.getPhotoImage().getUrl());
        assertEquals(12, photo.getNbComments());
        assertEquals(1945027800000L, ((GBEvent) fetch("feeds/events.json").get(2)).getStartDate().getTime());
        assertEquals("Paul Durand, 2.5 km", fetch("feeds/users.json").get(1).replaceTagsInString("[NAME], [DISTANCE]"));
        assertEquals(server + "images/purple.png", ((GBLivePlus) fetch("feeds/lives.json").get(2)).getSongImage());
        assertTrue(articles.get(0) instanceof GBArticle);
        assertTrue(fetch("feeds/users.json").get(0) instanceof GBUser);
    }

    @Test
    public void aNextPageContinuesTheKeptList() throws Exception {
        startServer();
        Answers first = new Answers();
        DataManager.instance().getItems(first, "articles", -1, false);
        // The first page names its successor, so the path is checked before it is requested.
        String nextPage = await(first, 1).last.nextPage;
        assertEquals("feeds/articles-2.json", nextPage);

        Answers more = new Answers();
        // The request is tied to the "articles" section, so the second page joins the kept list.
        // That page names no successor, hence the null nextPage.
        DataManager.instance().getItems(more, nextPage, "articles", -1, "", false, true, true, false, false);
        assertNull(await(more, 1).last.nextPage);

        // From the cache first (both pages), then from the network (the first page again)
        Answers again = new Answers();
        // The cached answer holds both pages, 3 items plus 2 making the 5 checked below. The
        // network answer then replaces them with the 3 items of the first page.
        DataManager.instance().getItems(again, "articles", -1, true);
        await(again, 1);
        assertTrue(again.last.isFromCache);
        assertEquals(5, again.last.items.size());
        assertEquals(3, await(again, 2).last.items.size());
    }

    @Test
    public void anUnreachableServerOrNoContentSourceGivesItemsNotRetrieved() throws Exception {
        int closedPort;
        // Binding port 0 picks a free port; closing the socket leaves a port nothing listens on,
        // so the later connection is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        Answers unreachable = new Answers();
        DataManager.instance().getItems(unreachable, "http://127.0.0.1:" + closedPort + "/feeds/articles.json", "articles", -1, "", false, false, true, false, false);
        assertTrue(await(unreachable, 1).failed);

        Answers noSource = new Answers();
        // "login" has no content source, so the manager answers with itemsNotRetrieved instead of
        // items.
        DataManager.instance().getItems(noSource, "login", -1, true);
        assertTrue(await(noSource, 1).failed);
    }

    @Test
    public void aFavouriteIsStillThereWhenReadAgain() throws Exception {
        ObjectMapper mapper = new ObjectMapper();
        // The favourite is stored from one parsed item and checked through a second item parsed
        // from the same JSON, so isFavorite cannot rest on object identity.
        DataManager.instance().addFavorite(GBItem.fromJson(mapper.readTree("{\"id\": \"m2\", \"type\": \"maps\"}")), "places");

        GBItem readAgain = GBItem.fromJson(mapper.readTree("{\"id\": \"m2\", \"type\": \"maps\"}"));
        assertTrue(DataManager.instance().isFavorite(readAgain));
        DataManager.instance().deleteFavorite(readAgain);
        assertFalse(DataManager.instance().isFavorite(readAgain));
    }
}
