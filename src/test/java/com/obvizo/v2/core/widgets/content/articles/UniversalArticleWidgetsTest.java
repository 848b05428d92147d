/*
 * Loads the visual-card, immersive-banner and immersive-story article widgets from a content
 * server started for each test. Each loader gives a header at index 0 and a banner at index 1, and
 * bannerItems takes the banner's cards from there. The cards are shown in a GBRecyclerView under
 * section "articles", and their text, size and tap are checked. assertTapOpensSecondArticle is
 * shared by all three: the tapped card must open the item detail at position 1 of the five-article
 * list.
 */
package com.obvizo.v2.core.widgets.content.articles;

import android.app.Activity;
import android.content.Intent;

import com.obvizo.recyclerindicator.GBRecyclerView;
import com.obvizo.stubs.ContentServer;
import com.obvizo.v2.core.common.activities.ItemDetailActivity;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.meta.immersive_card.ImmersiveCardMetaCell;
import com.obvizo.v2.core.meta.visual.VisualCardMetaCell;
import com.obvizo.v2.core.widgets.GBWidgetBannerItem;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.common.header.views.WGrenadineHeaderCell;
import com.obvizo.v2.core.widgets.content.articles.loaders.WidgetLoaderArticleImmersiveCardBanner;
import com.obvizo.v2.core.widgets.content.articles.loaders.WidgetLoaderArticleImmersiveCardStory;
import com.obvizo.v2.core.widgets.content.articles.loaders.WidgetLoaderArticleVisualCards;
import com.obvizo.v2.core.widgets.content.articles.views.WArticleImmersiveCardBannerCell;
import com.obvizo.v2.data.Settings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import static com.obvizo.v2.core.widgets.WidgetTestSupport.load;
import static com.obvizo.v2.core.widgets.WidgetTestSupport.show;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The immersive, story and visual-card article widgets, from their loaders to the cells that
 * show their items, and the detail that a tap opens. Feed: src/test/resources/content/feeds/news.json
 * (five articles).
 */
@RunWith(RobolectricTestRunner.class)
public class UniversalArticleWidgetsTest {

    /**
     * Title of the second article, shown at child 1 in a banner alone and at child 2 when the
     * header is put in front.
     */
    private static final String SECOND_TITLE = "New cycle lanes link the two bridges";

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

    /** The loader gives the header first, then the banner: these are the banner's items. */
    private List<GBWidgetItem> bannerItems(List<GBWidgetItem> items) {
        // Casting item 1 assumes the header comes first. If the loader puts the banner elsewhere,
        // the cast fails.
        return ((GBWidgetBannerItem) items.get(1)).getWidgetItemsList();
    }

    /** Taps the second article's cell: the article detail opens on the second article. */
    private void assertTapOpensSecondArticle(GBRecyclerView recyclerView, int childIndex) {
        // performClick returns true only when a click listener is set, so a card without one fails
        // here.
        assertTrue(recyclerView.getChildAt(childIndex).performClick());
        Intent started = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(ItemDetailActivity.class.getName(), started.getComponent().getClassName());
        // Position is 0-based, so 1 is the second article. The -1 default fails the check if the
        // extra is missing.
        assertEquals(1, started.getIntExtra(ItemDetailActivity.EXTRA_POSITION, -1));
        // The intent carries all five articles, not only the tapped one, and the position points
        // into that list.
        assertEquals(5, ((List<?>) started.getSerializableExtra(ItemDetailActivity.EXTRA_ITEMS)).size());
    }

    @Test
    public void visualCardsShowTheirTitlesUnderTheGrenadineHeaderAndOpenTheArticle() throws Exception {
        List<GBWidgetItem> items = load(l -> new WidgetLoaderArticleVisualCards(mActivity, "articleVisualCards", l));
        // A copy, so inserting the header does not change the banner's own list.
        List<GBWidgetItem> shown = new ArrayList<>(bannerItems(items));
        // With the header in front, it becomes child 0 and the cards start at child 1, so the
        // second card is child 2.
        shown.add(0, items.get(0));
        GBRecyclerView recyclerView = show(mActivity, "articles", shown);

        assertEquals("Visual cards", ((WGrenadineHeaderCell) recyclerView.getChildAt(0)).getTitle().getText().toString());
        VisualCardMetaCell card = (VisualCardMetaCell) recyclerView.getChildAt(2);
        assertEquals(SECOND_TITLE, card.mTitleView.getTitleView().getText().toString());
        // Every card is 70% of the screen wide and as high as the tallest one measured.
        assertEquals((int) (UiUtils.getScreenWidth(mActivity) * 0.7), card.getLayoutParams().width);
        // Only a positive height is checked, since it comes from measuring the cards' content.
        assertTrue(card.getLayoutParams().height > 0);
        assertTapOpensSecondArticle(recyclerView, 2);
    }

    @Test
    public void immersiveAndStoryCardsShowTheirTitleAndOpenTheArticleAndTheStoryIsHalfTheScreenHigh() throws Exception {
        // The immersive banner's cards are shown without the header, so the second article is
        // child 1.
        GBRecyclerView banner = show(mActivity, "articles", bannerItems(load(l -> new WidgetLoaderArticleImmersiveCardBanner(mActivity, "articleImmersiveBanner", l))));
        assertEquals(SECOND_TITLE, ((WArticleImmersiveCardBannerCell) banner.getChildAt(1)).mTitleView.getTitleView().getText().toString());
        assertTapOpensSecondArticle(banner, 1);

        List<GBWidgetItem> items = load(l -> new WidgetLoaderArticleImmersiveCardStory(mActivity, "articleImmersiveStory", l));
        // Only item 0's type is checked; bannerItems still reads the banner from index 1.
        assertEquals(119, items.get(0).getWidgetItemType());
        GBRecyclerView story = show(mActivity, "articles", bannerItems(items));
        ImmersiveCardMetaCell card = (ImmersiveCardMetaCell) story.getChildAt(1);
        assertEquals(SECOND_TITLE, card.mTitleView.getTitleView().getText().toString());
        // The height is half the display's heightPixels, truncated by the cast: for example, 800
        // px gives 400.
        assertEquals((int) (mActivity.getResources().getDisplayMetrics().heightPixels * 0.5), card.getLayoutParams().height);
        assertTapOpensSecondArticle(story, 1);
    }
}
