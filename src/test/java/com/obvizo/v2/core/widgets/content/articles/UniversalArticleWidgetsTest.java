package com.obvizo.v2.core.widgets.content.articles;

import android.app.Activity;
import android.content.Intent;

import com.obvizo.recyclerindicator.GBBaseAdapterConfigs;
import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerView;
import com.obvizo.recyclerindicator.GBRecyclerViewIndicator;
import com.obvizo.stubs.ContentServer;
import com.obvizo.v2.core.articles.list.indicators.ArticleImmersiveCardStoryIndicator;
import com.obvizo.v2.core.articles.list.indicators.ArticleVisualCardsIndicator;
import com.obvizo.v2.core.common.activities.ItemDetailActivity;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.meta.immersive_card.ImmersiveCardMetaCell;
import com.obvizo.v2.core.meta.visual.VisualCardMetaCell;
import com.obvizo.v2.core.widgets.GBWidgetBannerItem;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetLoader;
import com.obvizo.v2.core.widgets.common.header.indicators.GBWidgetGrenadineHeaderIndicator;
import com.obvizo.v2.core.widgets.common.header.views.WGrenadineHeaderCell;
import com.obvizo.v2.core.widgets.content.articles.indicators.GBWidgetArticleImmersiveCardBannerIndicator;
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

import static android.os.Looper.getMainLooper;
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

    private static final String SECOND_TITLE = "New cycle lanes link the two bridges";

    private ContentServer mServer;
    private Activity mActivity;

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
    public void setUp() throws Exception {
        mServer = ContentServer.start(Settings.getGbsettingsContentServerUrl(), Paths.get("src/test/resources/content"));
        mActivity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    private List<GBWidgetItem> load(WidgetLoader loader, Built built) throws InterruptedException {
        loader.buildGBWidgetItems();
        long end = System.currentTimeMillis() + 10000;
        while (built.items == null && System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
        return built.items;
    }

    /** The loader gives the header first, then the banner: these are the banner's items. */
    private List<GBWidgetItem> bannerItems(List<GBWidgetItem> items) {
        return ((GBWidgetBannerItem) items.get(1)).getWidgetItemsList();
    }

    private GBRecyclerView show(List<GBRecyclerViewIndicator> indicators) {
        GBBaseRecyclerAdapter<GBRecyclerViewIndicator> adapter = new GBBaseRecyclerAdapter<>(mActivity, new GBBaseAdapterConfigs.Builder().build(), "articles");
        adapter.addListData(indicators, true);
        GBRecyclerView recyclerView = new GBRecyclerView(mActivity);
        recyclerView.setGBAdapter(adapter);
        mActivity.setContentView(recyclerView);
        shadowOf(getMainLooper()).idle();
        return recyclerView;
    }

    /** Taps the second article's cell: the article detail opens on the second article. */
    private void assertTapOpensSecondArticle(GBRecyclerView recyclerView, int childIndex) {
        assertTrue(recyclerView.getChildAt(childIndex).performClick());
        Intent started = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(ItemDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra(ItemDetailActivity.EXTRA_POSITION, -1));
        assertEquals(5, ((List<?>) started.getSerializableExtra(ItemDetailActivity.EXTRA_ITEMS)).size());
    }

    @Test
    public void visualCardsShowTheirTitlesUnderTheGrenadineHeaderAndOpenTheArticle() throws Exception {
        Built built = new Built();
        List<GBWidgetItem> items = load(new WidgetLoaderArticleVisualCards(mActivity, "articleVisualCards", built), built);
        List<GBRecyclerViewIndicator> indicators = new ArrayList<>();
        indicators.add(new GBWidgetGrenadineHeaderIndicator(items.get(0)));
        for (GBWidgetItem item : bannerItems(items)) {
            indicators.add(new ArticleVisualCardsIndicator(item));
        }
        GBRecyclerView recyclerView = show(indicators);

        assertEquals("Visual cards", ((WGrenadineHeaderCell) recyclerView.getChildAt(0)).getTitle().getText().toString());
        VisualCardMetaCell card = (VisualCardMetaCell) recyclerView.getChildAt(2);
        assertEquals(SECOND_TITLE, card.mTitleView.getTitleView().getText().toString());
        // Every card is 70% of the screen wide and as high as the tallest one measured.
        assertEquals((int) (UiUtils.getScreenWidth(mActivity) * 0.7), card.getLayoutParams().width);
        assertTrue(card.getLayoutParams().height > 0);
        assertTapOpensSecondArticle(recyclerView, 2);
    }

    @Test
    public void immersiveCardShowsItsTitleAndOpensTheArticle() throws Exception {
        Built built = new Built();
        List<GBWidgetItem> items = load(new WidgetLoaderArticleImmersiveCardBanner(mActivity, "articleImmersiveBanner", built), built);
        List<GBRecyclerViewIndicator> indicators = new ArrayList<>();
        for (GBWidgetItem item : bannerItems(items)) {
            indicators.add(new GBWidgetArticleImmersiveCardBannerIndicator(item));
        }
        GBRecyclerView recyclerView = show(indicators);

        WArticleImmersiveCardBannerCell card = (WArticleImmersiveCardBannerCell) recyclerView.getChildAt(1);
        assertEquals(SECOND_TITLE, card.mTitleView.getTitleView().getText().toString());
        assertTapOpensSecondArticle(recyclerView, 1);
    }

    @Test
    public void storyCardIsHalfTheScreenHighAndOpensTheArticle() throws Exception {
        Built built = new Built();
        List<GBWidgetItem> items = load(new WidgetLoaderArticleImmersiveCardStory(mActivity, "articleImmersiveStory", built), built);
        assertEquals(119, items.get(0).getWidgetItemType());
        List<GBRecyclerViewIndicator> indicators = new ArrayList<>();
        for (GBWidgetItem item : bannerItems(items)) {
            indicators.add(new ArticleImmersiveCardStoryIndicator(item));
        }
        GBRecyclerView recyclerView = show(indicators);

        ImmersiveCardMetaCell card = (ImmersiveCardMetaCell) recyclerView.getChildAt(1);
        assertEquals(SECOND_TITLE, card.mTitleView.getTitleView().getText().toString());
        assertEquals((int) (mActivity.getResources().getDisplayMetrics().heightPixels * 0.5), card.getLayoutParams().height);
        assertTapOpensSecondArticle(recyclerView, 1);
    }
}
