package com.obvizo.v2.core.widgets.content;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.obvizo.recyclerindicator.GBBaseAdapterConfigs;
import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerView;
import com.obvizo.recyclerindicator.GBRecyclerViewIndicator;
import com.obvizo.stubs.ContentServer;
import com.obvizo.v2.MainActivity;
import com.obvizo.v2.R;
import com.obvizo.v2.core.common.activities.ItemDetailActivity;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetLoader;
import com.obvizo.v2.core.widgets.about.indicators.GBWidgetAboutTextIndicator;
import com.obvizo.v2.core.widgets.about.loaders.WidgetLoaderAbout;
import com.obvizo.v2.core.widgets.about.views.WAboutTextCell;
import com.obvizo.v2.core.widgets.common.header.indicators.GBWidgetHeaderListIndicator;
import com.obvizo.v2.core.widgets.content.live.indicators.GBWidgetLiveBannerMinimalIndicator;
import com.obvizo.v2.core.widgets.content.live.loaders.WidgetLoaderLiveBannerMinimal;
import com.obvizo.v2.core.widgets.content.live.views.WLiveBannerMinimalCell;
import com.obvizo.v2.core.widgets.content.newsletter.indicators.GBWidgetNewsletterClassicIndicator;
import com.obvizo.v2.core.widgets.content.newsletter.loaders.WidgetLoaderNewsletterClassic;
import com.obvizo.v2.core.widgets.content.newsletter.views.WNewsletterClassicCell;
import com.obvizo.v2.core.widgets.content.users.indicators.GBWidgetUserListClassicIndicator;
import com.obvizo.v2.core.widgets.content.users.loaders.WidgetLoaderUsersListClassic;
import com.obvizo.v2.core.widgets.content.users.views.WUsersListClassicCell;
import com.obvizo.v2.data.Settings;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The newsletter, live, user and about widgets of the settings' "otherWidgets" section, each
 * loader's items bound by its indicators in a GBRecyclerView.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class OtherWidgetsTest {

    @Rule
    public TemporaryFolder mFolder = new TemporaryFolder();

    private ContentServer mServer;
    private Activity mActivity;
    private GBBaseRecyclerAdapter<GBRecyclerViewIndicator> mAdapter;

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
    public void setUp() {
        mActivity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        if (mServer != null) mServer.stop();
    }

    private void startServer(Path root) throws Exception {
        mServer = ContentServer.start(Settings.getGbsettingsContentServerUrl(), root);
    }

    private void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private List<GBWidgetItem> load(WidgetLoader loader, Built built) throws InterruptedException {
        loader.buildGBWidgetItems();
        waitFor(() -> built.items != null);
        return built.items;
    }

    private GBRecyclerView show(GBRecyclerViewIndicator... indicators) {
        mAdapter = new GBBaseRecyclerAdapter<>(mActivity, new GBBaseAdapterConfigs.Builder().build(), "otherWidgets");
        mAdapter.addListData(Arrays.asList(indicators), true);
        GBRecyclerView recyclerView = new GBRecyclerView(mActivity);
        recyclerView.setGBAdapter(mAdapter);
        mActivity.setContentView(recyclerView);
        shadowOf(getMainLooper()).idle();
        return recyclerView;
    }

    @Test
    public void newsletterHandsTheAddressToTheServiceAndSendsNothingWhenEmpty() throws Exception {
        startServer(mFolder.getRoot().toPath());
        Built built = new Built();
        new WidgetLoaderNewsletterClassic(mActivity, "newsletter", built).buildGBWidgetItems();
        WNewsletterClassicCell cell = (WNewsletterClassicCell) show(new GBWidgetNewsletterClassicIndicator(built.items.get(0))).getChildAt(0);
        assertEquals("Our newsletter", cell.getHeaderTitleView().getText().toString());

        cell.getField().setText("  ");
        cell.getSubscribeButton().performClick();
        cell.getField().setText("reader@example.com");
        cell.getSubscribeButton().performClick();
        // The field empties once the service has the address.
        waitFor(() -> cell.getField().length() == 0);

        Path subscribers = mFolder.getRoot().toPath().resolve("newsletter/subscribers.txt");
        assertEquals(Collections.singletonList("reader@example.com"), Files.readAllLines(subscribers));
    }

    @Test
    public void liveOffAirShowsTheOffDescriptionThenOnAirItsHeaderAgainAndItsTapOpensTheLive() throws Exception {
        startServer(Paths.get("stubs/content"));
        // specialLive's section was scheduled once, in the past; radioLive's has no schedule.
        Built special = new Built();
        load(new WidgetLoaderLiveBannerMinimal(mActivity, "specialLive", special), special);
        GBRecyclerView recyclerView = show(new GBWidgetLiveBannerMinimalIndicator(special.items.get(0)));
        WLiveBannerMinimalCell cell = (WLiveBannerMinimalCell) recyclerView.getChildAt(0);
        assertEquals(View.GONE, cell.mHeader.getVisibility());
        assertEquals("The election night special is over.", cell.mSubtitle.getText().toString());

        Built radio = new Built();
        load(new WidgetLoaderLiveBannerMinimal(mActivity, "radioLive", radio), radio);
        mAdapter.addListData(new ArrayList<>(Collections.singletonList(new GBWidgetLiveBannerMinimalIndicator(radio.items.get(0)))), true);
        shadowOf(getMainLooper()).idle();
        assertSame(cell, recyclerView.getChildAt(0));
        assertEquals(View.VISIBLE, cell.mHeader.getVisibility());
        assertEquals("Live now", cell.mHeader.getText().toString());
        assertEquals("Listen live", cell.mSubtitle.getText().toString());

        assertTrue(cell.performClick());
        Intent started = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(ItemDetailActivity.class.getName(), started.getComponent().getClassName());
        List<?> items = (List<?>) started.getSerializableExtra(ItemDetailActivity.EXTRA_ITEMS);
        assertEquals("l1", ((GBItem) items.get(started.getIntExtra(ItemDetailActivity.EXTRA_POSITION, -1))).getId());
    }

    @Test
    public void userRowsShowTheUsersAndATapOpensTheDetailAtThatUser() throws Exception {
        startServer(Paths.get("stubs/content"));
        Built built = new Built();
        List<GBWidgetItem> items = load(new WidgetLoaderUsersListClassic(mActivity, "membersList", built), built);
        List<GBRecyclerViewIndicator> indicators = new ArrayList<>();
        indicators.add(new GBWidgetHeaderListIndicator(items.get(0)));
        for (GBWidgetItem item : items.subList(1, items.size())) {
            indicators.add(new GBWidgetUserListClassicIndicator(item));
        }
        GBRecyclerView recyclerView = show(indicators.toArray(new GBRecyclerViewIndicator[0]));

        assertEquals(4, recyclerView.getChildCount());
        WUsersListClassicCell second = (WUsersListClassicCell) recyclerView.getChildAt(2);
        assertEquals("Paul Durand", second.getViewTextTitle().getText().toString());
        assertEquals("2.5 km", second.getViewTextDistance().getText().toString());
        // Every row but the last has a divider under it.
        assertEquals(View.VISIBLE, second.findViewById(R.id.cell_bottom_divider).getVisibility());
        assertEquals(View.GONE, recyclerView.getChildAt(3).findViewById(R.id.cell_bottom_divider).getVisibility());

        assertTrue(second.performClick());
        Intent started = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(ItemDetailActivity.class.getName(), started.getComponent().getClassName());
        List<?> users = (List<?>) started.getSerializableExtra(ItemDetailActivity.EXTRA_ITEMS);
        assertEquals("u2", ((GBItem) users.get(started.getIntExtra(ItemDetailActivity.EXTRA_POSITION, -1))).getId());
    }

    @Test
    public void aboutShowsItsTextAndItsButtonOpensItsLink() {
        Built built = new Built();
        new WidgetLoaderAbout(mActivity, "about", built).buildGBWidgetItems();
        WAboutTextCell cell = (WAboutTextCell) show(new GBWidgetAboutTextIndicator(built.items.get(0))).getChildAt(0);

        assertEquals("About Obvizo", cell.mTitleTextView.getText().toString());
        assertTrue(cell.mDescriptionTextView.getText().toString().startsWith("Obvizo brings you the news"));
        assertEquals("Read the articles", cell.mButton.getTextView().getText().toString());

        assertTrue(cell.mButton.performClick());
        Intent started = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("articles", started.getStringExtra(MainActivity.EXTRA_SECTION_ID));
    }
}
