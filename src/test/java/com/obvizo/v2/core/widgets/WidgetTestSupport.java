package com.obvizo.v2.core.widgets;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.obvizo.recyclerindicator.GBBaseAdapterConfigs;
import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerView;
import com.obvizo.recyclerindicator.GBRecyclerViewIndicator;
import com.obvizo.v2.MainActivity;
import com.obvizo.v2.core.common.activities.ItemDetailActivity;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.widgets.common.header.data.GBWidgetHeader;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.modules.ads.data.GBWidgetNativeAd;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the widget tests share: a loader's items, the items shown as the widgets page shows them
 * (the indicators of WidgetIndicatorFactory in a GBRecyclerView), and where a tap went.
 */
public final class WidgetTestSupport {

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

    /** Idles the main looper until the condition holds, for 10 s at most. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** The items that the loader, made with the given listener, reports first. */
    public static List<GBWidgetItem> load(Function<WidgetLoader.WidgetLoaderListener, WidgetLoader> loader) throws InterruptedException {
        Built built = new Built();
        loader.apply(built).buildGBWidgetItems();
        waitFor(() -> built.items != null);
        return built.items;
    }

    /**
     * The items of widget widgetId when it comes first on its page, with no header and, the ads
     * module on, an ad on its first row. The settings, loaded once for all the tests, are put back.
     */
    public static List<GBWidgetItem> loadFirstWithAdOnTop(String widgetId, Function<WidgetLoader.WidgetLoaderListener, WidgetLoader> loader) throws InterruptedException {
        ObjectNode settings = (ObjectNode) Settings.getGbsettings();
        ObjectNode widget = (ObjectNode) settings.path("widgets").path(widgetId);
        JsonNode modules = settings.get("modules");
        settings.putArray("modules").add("ads");
        widget.putObject("nativeAds").put("enabled", true).put("index", 1);
        ((ObjectNode) widget.path("header")).put("enabled", false);
        try {
            List<GBWidgetItem> items = load(l -> {
                WidgetLoader first = loader.apply(l);
                first.setIsFirstWidget(true);
                first.setStartBehindHeaderAllowed(true);
                return first;
            });
            // Content from the cache gets no ads: the fresh copy that follows does.
            waitFor(() -> !items.isEmpty() && items.get(0) instanceof GBWidgetNativeAd);
            return items;
        } finally {
            if (modules == null) settings.remove("modules"); else settings.set("modules", modules);
            widget.remove("nativeAds");
            ((ObjectNode) widget.path("header")).put("enabled", true);
        }
    }

    /** A copy of the items without the widget's header. */
    public static List<GBWidgetItem> withoutHeader(List<GBWidgetItem> items) {
        List<GBWidgetItem> rest = new ArrayList<>(items);
        rest.removeIf(item -> item instanceof GBWidgetHeader);
        return rest;
    }

    /** The items in a GBRecyclerView of the section, each bound by its indicator. */
    public static GBRecyclerView show(Activity activity, String sectionId, int orientation, List<GBWidgetItem> items) {
        List<GBRecyclerViewIndicator> indicators = WidgetIndicatorFactory.getGBWidgetIndicatorsList(items);
        assertEquals("items without indicator", items.size(), indicators.size());
        GBBaseRecyclerAdapter<GBRecyclerViewIndicator> adapter = new GBBaseRecyclerAdapter<>(activity,
                new GBBaseAdapterConfigs.Builder().setLayoutManagerOrientation(orientation).build(), sectionId);
        adapter.addListData(indicators, true);
        GBRecyclerView recyclerView = new GBRecyclerView(activity);
        recyclerView.setGBAdapter(adapter);
        activity.setContentView(recyclerView);
        shadowOf(getMainLooper()).idle();
        return recyclerView;
    }

    public static GBRecyclerView show(Activity activity, String sectionId, List<GBWidgetItem> items) {
        return show(activity, sectionId, RecyclerView.VERTICAL, items);
    }

    /** Checks that a tap started the detail screen at the item of that id. */
    public static void assertDetailOpenedAt(Activity activity, String itemId) {
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ItemDetailActivity.class.getName(), started.getComponent().getClassName());
        List<?> items = (List<?>) started.getSerializableExtra(ItemDetailActivity.EXTRA_ITEMS);
        assertEquals(itemId, ((GBItem) items.get(started.getIntExtra(ItemDetailActivity.EXTRA_POSITION, -1))).getId());
    }

    /** Checks that a tap opened that section. */
    public static void assertOpensSection(Activity activity, String sectionId) {
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(sectionId, started.getStringExtra(MainActivity.EXTRA_SECTION_ID));
    }
}
