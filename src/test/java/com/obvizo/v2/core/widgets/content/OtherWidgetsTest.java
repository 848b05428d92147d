/*
 * Loads the newsletter, minimal live banner, users list and about widgets and shows each one's
 * items in a GBRecyclerView under section "otherWidgets", on a 360 by 800 dp screen. Every test
 * checks what its cells show and where a tap or click leads. Each test picks its own server root.
 * The newsletter test uses a fresh temporary folder so it can read back the subscribers file. The
 * live and user tests use stubs/content. The about test starts no server at all, which is why
 * tearDown checks for null.
 */
package com.obvizo.v2.core.widgets.content;

import android.app.Activity;
import android.view.View;

import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerView;
import com.obvizo.stubs.ContentServer;
import com.obvizo.v2.R;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetIndicatorFactory;
import com.obvizo.v2.core.widgets.about.loaders.WidgetLoaderAbout;
import com.obvizo.v2.core.widgets.about.views.WAboutTextCell;
import com.obvizo.v2.core.widgets.content.live.loaders.WidgetLoaderLiveBannerMinimal;
import com.obvizo.v2.core.widgets.content.live.views.WLiveBannerMinimalCell;
import com.obvizo.v2.core.widgets.content.newsletter.loaders.WidgetLoaderNewsletterClassic;
import com.obvizo.v2.core.widgets.content.newsletter.views.WNewsletterClassicCell;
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
import java.util.Collections;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static com.obvizo.v2.core.widgets.WidgetTestSupport.assertDetailOpenedAt;
import static com.obvizo.v2.core.widgets.WidgetTestSupport.assertOpensSection;
import static com.obvizo.v2.core.widgets.WidgetTestSupport.load;
import static com.obvizo.v2.core.widgets.WidgetTestSupport.show;
import static com.obvizo.v2.core.widgets.WidgetTestSupport.waitFor;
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

    /**
     * JUnit creates an empty folder before each test and deletes it afterwards, so the subscribers
     * file read by the newsletter test holds only what that test sent.
     */
    @Rule
    public TemporaryFolder mFolder = new TemporaryFolder();

    /**
     * Section id given to every adapter built by show in this class.
     */
    private static final String SECTION = "otherWidgets";

    /**
     * Stays null in any test that never calls startServer, such as the about test.
     */
    private ContentServer mServer;
    private Activity mActivity;

    @Before
    public void setUp() {
        mActivity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // The about test starts no server, so there may be nothing to stop.
        if (mServer != null) mServer.stop();
    }

    /**
     * Starts the server at the URL from Settings over the root the test chooses: the temporary
     * folder or stubs/content.
     */
    private void startServer(Path root) throws Exception {
        mServer = ContentServer.start(Settings.getGbsettingsContentServerUrl(), root);
    }

    @Test
    public void newsletterHandsTheAddressToTheServiceAndSendsNothingWhenEmpty() throws Exception {
        // The root is the empty temporary folder, so the subscriber file can only hold addresses
        // sent during this test.
        startServer(mFolder.getRoot().toPath());
        List<GBWidgetItem> items = load(l -> new WidgetLoaderNewsletterClassic(mActivity, "newsletter", l));
        // subList(0, 1) shows only the first item, so the newsletter cell is child 0.
        WNewsletterClassicCell cell = (WNewsletterClassicCell) show(mActivity, SECTION, items.subList(0, 1)).getChildAt(0);
        assertEquals("Our newsletter", cell.getHeaderTitleView().getText().toString());

        // A blank address is clicked first, then a real one. The file read at the end must hold
        // exactly one line, which shows the blank click recorded nothing.
        cell.getField().setText("  ");
        cell.getSubscribeButton().performClick();
        cell.getField().setText("reader@example.com");
        cell.getSubscribeButton().performClick();
        // The field empties once the service has the address.
        waitFor(() -> cell.getField().length() == 0);

        // The file path is resolved against the server root, so it is the file written while the
        // server handled the subscription.
        Path subscribers = mFolder.getRoot().toPath().resolve("newsletter/subscribers.txt");
        assertEquals(Collections.singletonList("reader@example.com"), Files.readAllLines(subscribers));
    }

    @Test
    public void liveOffAirShowsTheOffDescriptionThenOnAirItsHeaderAgainAndItsTapOpensTheLive() throws Exception {
        // This test reads its schedules and feeds from stubs/content, not from
        // src/test/resources/content.
        startServer(Paths.get("stubs/content"));
        // specialLive's section was scheduled once, in the past; radioLive's has no schedule.
        List<GBWidgetItem> special = load(l -> new WidgetLoaderLiveBannerMinimal(mActivity, "specialLive", l));
        GBRecyclerView recyclerView = show(mActivity, SECTION, special.subList(0, 1));
        WLiveBannerMinimalCell cell = (WLiveBannerMinimalCell) recyclerView.getChildAt(0);
        // In the off-air state the header is hidden and the subtitle carries the off description.
        assertEquals(View.GONE, cell.mHeader.getVisibility());
        assertEquals("The election night special is over.", cell.mSubtitle.getText().toString());

        // The radio item is added to the same adapter, so the cell already on screen is bound
        // again with on-air content.
        List<GBWidgetItem> radio = load(l -> new WidgetLoaderLiveBannerMinimal(mActivity, "radioLive", l));
        ((GBBaseRecyclerAdapter) recyclerView.getAdapter()).addListData(WidgetIndicatorFactory.getGBWidgetIndicatorsList(radio.subList(0, 1)), true);
        // Lets the adapter's update and layout run on the main looper before the cell is read.
        shadowOf(getMainLooper()).idle();
        // assertSame shows the view was reused. The VISIBLE check below therefore proves that
        // binding undoes the GONE left by the earlier off-air bind.
        assertSame(cell, recyclerView.getChildAt(0));
        assertEquals(View.VISIBLE, cell.mHeader.getVisibility());
        assertEquals("Live now", cell.mHeader.getText().toString());
        assertEquals("Listen live", cell.mSubtitle.getText().toString());

        assertTrue(cell.performClick());
        // The detail opens at "l1", the radio live, which is now the bound item.
        assertDetailOpenedAt(mActivity, "l1");
    }

    @Test
    public void userRowsShowTheUsersAndATapOpensTheDetailAtThatUser() throws Exception {
        startServer(Paths.get("stubs/content"));
        // All the loader's items are shown, not just the first, so every user row is present.
        GBRecyclerView recyclerView = show(mActivity, SECTION, load(l -> new WidgetLoaderUsersListClassic(mActivity, "membersList", l)));

        // Four children, of which child 2 holds the second user and child 3 the last row.
        assertEquals(4, recyclerView.getChildCount());
        WUsersListClassicCell second = (WUsersListClassicCell) recyclerView.getChildAt(2);
        assertEquals("Paul Durand", second.getViewTextTitle().getText().toString());
        // The distance is shown as formatted text with its unit, for example "2.5 km".
        assertEquals("2.5 km", second.getViewTextDistance().getText().toString());
        // Every row but the last has a divider under it.
        assertEquals(View.VISIBLE, second.findViewById(R.id.cell_bottom_divider).getVisibility());
        // Child 3 is the last row, so its divider is hidden.
        assertEquals(View.GONE, recyclerView.getChildAt(3).findViewById(R.id.cell_bottom_divider).getVisibility());

        assertTrue(second.performClick());
        // The detail list opens at "u2", the user whose row was tapped, not at the first user.
        assertDetailOpenedAt(mActivity, "u2");
    }

    @Test
    public void aboutShowsItsTextAndItsButtonOpensItsLink() throws Exception {
        // No server runs in this test: the about loader's first item must arrive without the
        // content server.
        WAboutTextCell cell = (WAboutTextCell) show(mActivity, SECTION, load(l -> new WidgetLoaderAbout(mActivity, "about", l)).subList(0, 1)).getChildAt(0);

        assertEquals("About Obvizo", cell.mTitleTextView.getText().toString());
        // Only the start of the description is compared, since the full text goes on.
        assertTrue(cell.mDescriptionTextView.getText().toString().startsWith("Obvizo brings you the news"));
        assertEquals("Read the articles", cell.mButton.getTextView().getText().toString());

        assertTrue(cell.mButton.performClick());
        // The button opens the "articles" section, and the next started intent is consumed.
        assertOpensSection(mActivity, "articles");
    }
}
