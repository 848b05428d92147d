/*
 * Opens the place detail screen with an intent built by the factory, on the places list fetched in
 * setUp from a local content server. It checks the shown page's texts, its covering views and its
 * action buttons. setUp pumps the main looper until DataManager answers, so every test starts with
 * the fetched list. Positions 0, 1 and 2 pick particular places in feed order. Buttons are read
 * from their container in layout order and clicked one by one to capture the intents they start.
 */
package com.obvizo.v2.core.maps;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.obvizo.stubs.ContentServer;
import com.obvizo.v2.R;
import com.obvizo.v2.core.common.routes.NavigationAndDetailsFactory;
import com.obvizo.v2.core.common.views.buttons.GBButtonIcon;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.content.IDataManager;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.maps.detail.activities.MapsDetailActivity;
import com.obvizo.v2.core.maps.detail.views.MapsDetailGrenadineButtonsContainer;
import com.obvizo.v2.data.Settings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The place detail page, opened as the place widgets open it, on the places of the "places"
 * section served by the content server stand-in (stubs/content/feeds/places.json).
 */
@RunWith(RobolectricTestRunner.class)
public class MapsDetailTest {

    private ContentServer mServer;
    private List<GBItem> mPlaces;

    @Before
    public void setUp() throws Exception {
        mServer = ContentServer.start(Settings.getGbsettingsContentServerUrl(), Paths.get("stubs/content"));
        // A final list collects the answer from the anonymous listener; while it is empty, no
        // answer has arrived.
        final List<List<GBItem>> answer = new ArrayList<>();
        DataManager.instance().getItems(new IDataManager() {
            @Override
            public void itemsRetrieved(ItemsContainer itemsContainer) {
                answer.add(itemsContainer.items);
            }

            @Override
            public void itemsNotRetrieved() {
            }
        }, "places", -1, false);
        long end = System.currentTimeMillis() + 10000;
        while (answer.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
        mPlaces = answer.get(0);
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    /** The detail opened at the place at position; the view of the page shown. */
    private View openDetail(int position) {
        // The intent is built with the application context, as the widgets build it.
        Intent intent = NavigationAndDetailsFactory.createMapDetailIntent("places", mPlaces, position, RuntimeEnvironment.getApplication());
        MapsDetailActivity<?> activity = Robolectric.buildActivity(MapsDetailActivity.class, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        int page = ((ViewPager2) activity.findViewById(R.id.detail_pager)).getCurrentItem();
        // FragmentStateAdapter tags each page fragment "f" plus its item id, which by default is
        // the position, so this finds the fragment of the current page.
        return activity.getSupportFragmentManager().findFragmentByTag("f" + page).requireView();
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static List<GBButtonIcon> buttons(View page) {
        // Children are taken in layout order; the cast fails if the container holds anything but
        // GBButtonIcon views.
        MapsDetailGrenadineButtonsContainer container = page.findViewById(R.id.maps_buttons_container);
        List<GBButtonIcon> buttons = new ArrayList<>();
        for (int i = 0; i < container.getMButtonsContainer().getChildCount(); i++) {
            buttons.add((GBButtonIcon) container.getMButtonsContainer().getChildAt(i));
        }
        return buttons;
    }

    @Test
    public void opensAtTheGivenPlaceAndShowsIt() {
        View page = openDetail(1);

        assertEquals("River park", text(page, R.id.map_title));
        assertEquals("Quai des Arbres", text(page, R.id.map_address));
        assertEquals("1.1 km", text(page, R.id.map_distance));
        // The description reaches the WebView as HTML through loadDataWithBaseURL; the shadow
        // keeps the data of the last such call.
        String html = shadowOf((WebView) page.findViewById(R.id.map_content)).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("Lawns, trees and a playground."));
        // The covering view stays hidden for a place that is not restricted.
        assertEquals(View.GONE, page.findViewById(R.id.maps_obstrusive_view).getVisibility());
    }

    @Test
    public void subscriptionPlaceOutsideTheFullVersionIsCovered() {
        View page = openDetail(2);

        assertEquals("Members' lounge", text(page, R.id.map_title));
        assertEquals(View.VISIBLE, page.findViewById(R.id.map_premium_sticker).getVisibility());
        // For the subscription-only place, both the premium sticker and the covering view are
        // shown.
        assertEquals(View.VISIBLE, page.findViewById(R.id.maps_obstrusive_view).getVisibility());
    }

    @Test
    public void buttonsSendTheRouteMailDialAndWebsiteIntents() {
        View page = openDetail(0);
        List<GBButtonIcon> buttons = buttons(page);
        assertEquals(4, buttons.size());

        // Rows follow the container's order: route, mail, dial, website, each pairing an intent
        // action with its data string.
        String[][] expected = {
                {Intent.ACTION_VIEW, "https://maps.google.com/maps?daddr=48.8566,2.3522"},
                {Intent.ACTION_SENDTO, "mailto:contact@example.com"},
                {Intent.ACTION_DIAL, "tel:+33123456789"},
                {Intent.ACTION_VIEW, "https://www.example.com"}};
        for (int i = 0; i < expected.length; i++) {
            buttons.get(i).performClick();
            // The buttons start their intents from the application context, so the application's
            // shadow records them rather than the activity's.
            Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(expected[i][0], sent.getAction());
            assertEquals(expected[i][1], sent.getDataString());
        }
    }

    @Test
    public void placeWithoutPhoneHasNoPhoneButton() {
        List<GBButtonIcon> buttons = buttons(openDetail(1));

        // Place 1 yields only two buttons, and the loop confirms that none of them is labelled
        // "Call".
        assertEquals(2, buttons.size());
        for (GBButtonIcon button : buttons) {
            assertTrue(!"Call".contentEquals(button.getText()));
        }
    }
}
