/*
 * Checks that tapping a widget item, or an intent built by the factory, opens the item detail
 * screen on the intended page showing the intended text. It also checks how the native ads manager
 * counts the ads for a list. Detail screens are built from the intent with Robolectric and read
 * through the ViewPager2's inner RecyclerView. The widget test starts a local content server on
 * the configured content URL and stops it in finally, so a failing assertion still frees the URL
 * for later tests.
 */
package com.obvizo.v2.core.common.routes;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.obvizo.stubs.ContentServer;
import com.obvizo.v2.R;
import com.obvizo.v2.core.common.activities.ItemDetailActivity;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.content.users.loaders.WidgetLoaderUsersListClassic;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.modules.ads.AdsModuleManager;
import com.obvizo.v2.modules.ads.interfaces.INativeAdsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static com.obvizo.v2.core.widgets.WidgetTestSupport.load;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NavigationAndDetailsFactoryTest {

    /** The title shown by the page the detail screen opened on, after checking that page. */
    private static String shownTitle(Intent intent, int expectedPage) {
        // setup() drives the activity to resumed; the idle then lets the pager lay out its pages,
        // without which the view holder lookup below can return null.
        ItemDetailActivity detail = Robolectric.buildActivity(ItemDetailActivity.class, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        ViewPager2 pager = detail.findViewById(R.id.item_detail_pager);
        assertEquals(expectedPage, pager.getCurrentItem());
        // ViewPager2 keeps its pages in a RecyclerView as its first child, and the test reaches
        // the bound page view through it.
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        return ((TextView) pages.findViewHolderForAdapterPosition(expectedPage).itemView.findViewById(R.id.item_detail_title)).getText().toString();
    }

    /**
     * Members list widget (stubs/content/feeds/users.json): tapping the second user opens the
     * detail screen on that user.
     */
    @Test
    public void tappingAWidgetItemOpensTheDetailOnThatItem() throws Exception {
        ContentServer server = ContentServer.start(Settings.getGbsettingsContentServerUrl(), Paths.get("stubs/content"));
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            GBWidgetItem paul = null;
            // Keeps the loaded item with id "u2"; if the feed lacks it, paul stays null and the
            // click below throws.
            for (GBWidgetItem item : load(l -> new WidgetLoaderUsersListClassic(activity, "membersList", l))) {
                if ("u2".equals(item.getId())) paul = item;
            }
            // The listener is called directly with a null view, so no widget views have to be laid
            // out.
            paul.getClickListener().onClick(null);

            // The shadow records started intents instead of launching them, so the test builds the
            // detail activity itself from the captured intent.
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(ItemDetailActivity.class.getName(), started.getComponent().getClassName());
            // Page 1 is where "u2" sits in the loaded list, so the detail must open on the second
            // page rather than the first.
            assertEquals("Paul Durand", shownTitle(started, 1));
        } finally {
            server.stop();
        }
    }

    /** A user's page shows its display name, another item's its title. */
    @Test
    public void theItemClassChoosesWhatThePageShows() throws Exception {
        ObjectMapper mapper = new ObjectMapper();
        List<GBItem> items = new ArrayList<>();
        items.add(GBItem.fromJson(mapper.readTree("{\"id\": \"l1\", \"type\": \"liveplus\", \"title\": \"Morning show\"}")));
        items.add(GBItem.fromJson(mapper.readTree("{\"id\": \"u1\", \"type\": \"user\", \"displayName\": \"Claire Martin\"}")));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // Both intents carry the same two-item list. The index picks the starting page, and the
        // item's class picks the field: the title for the liveplus item and displayName for the
        // user.
        assertEquals("Morning show", shownTitle(NavigationAndDetailsFactory.createDetailActivityIntentToDisplayItem(activity, "home", items, 0), 0));
        assertEquals("Claire Martin", shownTitle(NavigationAndDetailsFactory.createDetailActivityIntentToDisplayItem(activity, "home", items, 1), 1));
    }

    /** The first ad at line index, then one every frequency lines, each before an item. */
    @Test
    public void numberOfNativeAdsFollowsIndexThenFrequency() {
        // The ads manager comes from the ads module's bridge implementation, so the counts below
        // are that implementation's.
        INativeAdsManager ads = AdsModuleManager.getInstance().getBridgeImplementation().getNativeAdsManagerInstance();
        // 6 items, first at line 3, every 4 lines: lines 3 and 7 (8 lines in all).
        assertEquals(2, ads.getNumberOfAdsForList(6, 3, 4));
        assertEquals(3, ads.getNumberOfAdsForList(7, 3, 3));
        // The first line lies past the list: no ad.
        assertEquals(0, ads.getNumberOfAdsForList(2, 3, 4));
        // No frequency: the first ad only.
        assertEquals(1, ads.getNumberOfAdsForList(6, 2, 0));
    }
}
