package com.obvizo.v2.core.widgets.content.maps;

import android.content.Intent;

import androidx.activity.ComponentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.obvizo.recyclerindicator.GBBaseAdapterConfigs;
import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerView;
import com.obvizo.recyclerindicator.GBRecyclerViewIndicator;
import com.obvizo.stubs.ContentServer;
import com.obvizo.v2.core.common.activities.DetailSwipeActivity;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.maps.detail.activities.MapsDetailActivity;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.models.content.GBMaps;
import com.obvizo.v2.core.maps.list.indicators.MapVisualCardsIndicator;
import com.obvizo.v2.core.widgets.GBWidgetBannerItem;
import com.obvizo.v2.core.widgets.common.header.indicators.GBWidgetGrenadineHeaderIndicator;
import com.obvizo.v2.core.widgets.common.indicators.GBWidgetCommonHighlightStaticGridIndicator;
import com.obvizo.v2.core.widgets.common.indicators.GBWidgetCommonHighlightStaticUneGridIndicator;
import com.obvizo.v2.core.widgets.content.maps.data.GBWidgetMap;
import com.obvizo.v2.core.widgets.content.maps.indicators.GBWidgetMapBannerMinimalIndicator;
import com.obvizo.v2.core.widgets.content.maps.indicators.GBWidgetMapBannerPolaroidIndicator;
import com.obvizo.v2.core.widgets.content.maps.indicators.GBWidgetMapBannerVisualIndicator;
import com.obvizo.v2.core.widgets.content.maps.indicators.GBWidgetMapHighlightGridIndicator;
import com.obvizo.v2.core.widgets.content.maps.indicators.GBWidgetMapImmersiveCardBannerIndicator;
import com.obvizo.v2.core.widgets.content.maps.indicators.GBWidgetMapListCardIndicator;
import com.obvizo.v2.core.widgets.content.maps.indicators.GBWidgetMapListVisualIndicator;
import com.obvizo.v2.core.widgets.content.maps.indicators.GBWidgetMapVisualListIndicator;
import com.obvizo.v2.core.widgets.content.maps.loaders.WidgetLoaderMapBannerMinimal;
import com.obvizo.v2.core.widgets.content.maps.loaders.WidgetLoaderMapBannerPolaroid;
import com.obvizo.v2.core.widgets.content.maps.loaders.WidgetLoaderMapBannerVisual;
import com.obvizo.v2.core.widgets.content.maps.loaders.WidgetLoaderMapHighlightGrid;
import com.obvizo.v2.core.widgets.content.maps.loaders.WidgetLoaderMapHighlightUneGrid;
import com.obvizo.v2.core.widgets.content.maps.loaders.WidgetLoaderMapImmersiveCardBanner;
import com.obvizo.v2.core.widgets.content.maps.loaders.WidgetLoaderMapListCard;
import com.obvizo.v2.core.widgets.content.maps.loaders.WidgetLoaderMapListSplit;
import com.obvizo.v2.core.widgets.content.maps.loaders.WidgetLoaderMapListVisual;
import com.obvizo.v2.core.widgets.content.maps.loaders.WidgetLoaderMapVisualCards;
import com.obvizo.v2.core.widgets.content.maps.loaders.WidgetLoaderMapVisualList;
import com.obvizo.v2.core.widgets.content.maps.views.WMapListCardCell;
import com.obvizo.v2.core.widgets.content.maps.views.WMapVisualCell;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetLoader;
import com.obvizo.v2.core.widgets.common.header.indicators.GBWidgetHeaderListIndicator;
import com.obvizo.v2.core.widgets.content.maps.indicators.GBWidgetMapListClassicIndicator;
import com.obvizo.v2.core.widgets.content.maps.indicators.GBWidgetMapViewIndicator;
import com.obvizo.v2.core.widgets.content.maps.loaders.WidgetLoaderMapListClassic;
import com.obvizo.v2.core.widgets.content.maps.loaders.WidgetLoaderMapView;
import com.obvizo.v2.core.widgets.content.maps.views.WMapListClassicCell;
import com.obvizo.v2.data.Settings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The place widgets from their loaders to the screen: the widgets of section "placeWidgets" load
 * the places of stubs/content/feeds/places.json (three places, the third for subscribers).
 */
@RunWith(RobolectricTestRunner.class)
public class MapWidgetsTest {

    private ContentServer mServer;
    private ComponentActivity mActivity;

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
        mServer = ContentServer.start(Settings.getGbsettingsContentServerUrl(), Paths.get("stubs/content"));
        mActivity = Robolectric.buildActivity(ComponentActivity.class).setup().get();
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

    /** The indicator that the widget page picks for the item's type. */
    private static GBRecyclerViewIndicator indicatorFor(GBWidgetItem item) {
        switch (item.getWidgetItemType()) {
            case 1: return new GBWidgetHeaderListIndicator(item);
            case 98: return new GBWidgetGrenadineHeaderIndicator(item);
            case 16: return new GBWidgetMapListClassicIndicator(item);
            case 17: return new GBWidgetMapListCardIndicator(item, WMapListCardCell.CardViewType.CARD);
            case 18: return new GBWidgetMapListCardIndicator(item, WMapListCardCell.CardViewType.SPLIT);
            case 19: return new GBWidgetMapListVisualIndicator(item);
            case 48: return new GBWidgetMapBannerVisualIndicator(item);
            case 49: return new GBWidgetMapBannerMinimalIndicator(item);
            case 50: return new GBWidgetMapBannerPolaroidIndicator(item);
            case 51: return new GBWidgetCommonHighlightStaticGridIndicator(item);
            case 52: return new GBWidgetCommonHighlightStaticUneGridIndicator(item);
            case 63: return new GBWidgetMapHighlightGridIndicator(item, GBWidgetMapHighlightGridIndicator.MapHighlightGridType.GRID_CELL);
            case 64: return new GBWidgetMapHighlightGridIndicator(item, GBWidgetMapHighlightGridIndicator.MapHighlightGridType.UNEGRID_CELL);
            case 74: return new GBWidgetMapViewIndicator(item);
            case 96: return new GBWidgetMapVisualListIndicator(item);
            case 111: return new GBWidgetMapImmersiveCardBannerIndicator(item);
            case 125: return new MapVisualCardsIndicator(item);
            default: throw new AssertionError("no indicator for type " + item.getWidgetItemType());
        }
    }

    /** The items' indicators in a GBRecyclerView. */
    private GBRecyclerView show(List<GBWidgetItem> items, int orientation) {
        List<GBRecyclerViewIndicator> indicators = new ArrayList<>();
        for (GBWidgetItem item : items) indicators.add(indicatorFor(item));
        GBBaseRecyclerAdapter<GBRecyclerViewIndicator> adapter = new GBBaseRecyclerAdapter<>(mActivity,
                new GBBaseAdapterConfigs.Builder().setLayoutManagerOrientation(orientation).build(), "placeWidgets");
        adapter.addListData(indicators, true);
        GBRecyclerView recyclerView = new GBRecyclerView(mActivity);
        recyclerView.setGBAdapter(adapter);
        mActivity.setContentView(recyclerView);
        shadowOf(getMainLooper()).idle();
        return recyclerView;
    }

    private GBRecyclerView show(List<GBWidgetItem> items) {
        return show(items, RecyclerView.VERTICAL);
    }

    /** The place detail page that a tap started, checked to open at the tapped place. */
    private void assertDetailOpenedAt(String placeId) {
        Intent started = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(MapsDetailActivity.class.getName(), started.getComponent().getClassName());
        List<?> items = (List<?>) started.getSerializableExtra(DetailSwipeActivity.EXTRA_ITEMS);
        assertEquals(placeId, ((GBItem) items.get(started.getIntExtra(DetailSwipeActivity.EXTRA_POSITION, -1))).getId());
    }

    @Test
    public void listShowsThePlacesAndTapOpensTheDetailAtTheTappedOne() throws Exception {
        Built built = new Built();
        List<GBWidgetItem> items = load(new WidgetLoaderMapListClassic(mActivity, "placeListClassic", built), built);
        assertEquals(4, items.size());
        GBRecyclerView list = show(items);

        WMapListClassicCell second = (WMapListClassicCell) list.getChildAt(2);
        assertEquals("River park", second.mItemTitleView.getTitleView().getText().toString());
        assertEquals("Quai des Arbres", second.mSubtitle.getText().toString());
        assertEquals("1.1 km", second.mImageDistance.getText().toString());
        assertTrue(second.performClick());
        assertDetailOpenedAt("m2");
    }

    @Test
    @Config(shadows = ShadowMapView.class, instrumentedPackages = "com.google.android.gms.maps")
    public void mapViewHasAMarkerPerPlaceAndAMarkerTapOpensItsPlace() throws Exception {
        Built built = new Built();
        List<GBWidgetItem> items = load(new WidgetLoaderMapView(mActivity, "placeMapView", built), built);
        // The header, then one map item holding the places.
        assertEquals(2, items.size());
        show(items);

        // The subscription place, outside the full version, has no marker.
        List<String> titles = new ArrayList<>();
        for (MarkerOptions marker : ShadowMapView.sMap.mMarkers) titles.add(marker.getTitle());
        assertEquals(Arrays.asList("Town hall", "River park"), titles);
        assertEquals(new LatLng(48.8530, 2.3499), ShadowMapView.sMap.mMarkers.get(1).getPosition());

        ShadowMapView.sMap.tapMarker(1);
        assertDetailOpenedAt("m2");
    }

    @Test
    public void everyTemplateShowsItsPlacesAndOpensTheTappedOne() throws Exception {
        Built[] built = new Built[10];
        for (int i = 0; i < built.length; i++) built[i] = new Built();
        WidgetLoader[] loaders = {
                new WidgetLoaderMapListCard(mActivity, "placeListCard", built[0]),
                new WidgetLoaderMapListSplit(mActivity, "placeListSplit", built[1]),
                new WidgetLoaderMapListVisual(mActivity, "placeListVisual", built[2]),
                new WidgetLoaderMapBannerVisual(mActivity, "placeBannerVisual", built[3]),
                new WidgetLoaderMapBannerMinimal(mActivity, "placeBannerMinimal", built[4]),
                new WidgetLoaderMapBannerPolaroid(mActivity, "placeBannerPolaroid", built[5]),
                new WidgetLoaderMapHighlightGrid(mActivity, "placeHighlightGrid", built[6]),
                new WidgetLoaderMapHighlightUneGrid(mActivity, "placeHighlightUneGrid", built[7]),
                new WidgetLoaderMapImmersiveCardBanner(mActivity, "placeImmersiveBanner", built[8]),
                new WidgetLoaderMapVisualCards(mActivity, "placeVisualCards", built[9])};
        for (int i = 0; i < loaders.length; i++) {
            List<GBWidgetItem> items = load(loaders[i], built[i]);
            // Banners hold the places; the others list them after the header (and the grids' tile).
            List<GBWidgetItem> places = new ArrayList<>();
            for (GBWidgetItem item : items) {
                if (item instanceof GBWidgetBannerItem) places.addAll(((GBWidgetBannerItem) item).getWidgetItemsList());
                else if (item instanceof GBWidgetMap) places.add(item);
            }
            String widget = loaders[i].getClass().getSimpleName();
            assertEquals(widget, 3, places.size());
            GBRecyclerView list = show(places, items.get(1) instanceof GBWidgetBannerItem ? RecyclerView.HORIZONTAL : RecyclerView.VERTICAL);

            // Pages as wide as the banner show one place at a time.
            list.scrollToPosition(1);
            shadowOf(getMainLooper()).idle();
            assertTrue(widget, list.getLayoutManager().findViewByPosition(1).performClick());
            assertDetailOpenedAt("m2");
        }
    }

    @Test
    public void visualListBookmarkAddsAndRemovesTheFavourite() throws Exception {
        Built built = new Built();
        List<GBWidgetItem> items = load(new WidgetLoaderMapVisualList(mActivity, "placeVisualList", built), built);
        GBRecyclerView list = show(items);
        WMapVisualCell first = (WMapVisualCell) list.getChildAt(1);
        GBMaps townHall = ((GBWidgetMap) items.get(1)).getPlace();
        assertEquals("Town hall", first.mTitleView.getTitleView().getText().toString());
        assertEquals("0.4 km", first.getSlideshowBottomStartInfo().getText().toString());

        first.mSlideShowCell.getMTopRightActionContent().performClick();
        assertTrue(DataManager.instance().isFavorite(townHall));
        first.mSlideShowCell.getMTopRightActionContent().performClick();
        assertFalse(DataManager.instance().isFavorite(townHall));
    }

    /**
     * MapView, with the map ready at once: under Robolectric the maps library finds no Google Play
     * services to draw the map, so the map that the library is given is PlayServicesMap.
     */
    @Implements(MapView.class)
    public static class ShadowMapView extends ShadowViewGroup {
        static PlayServicesMap sMap;

        @Implementation
        protected void getMapAsync(OnMapReadyCallback callback) {
            sMap = new PlayServicesMap();
            CameraUpdateFactory.zza(sMap.stub(ICameraUpdateFactoryDelegate.class));
            callback.onMapReady(new GoogleMap(sMap.stub(IGoogleMapDelegate.class)));
        }
    }

    /**
     * Stands in for the map of Google Play services, behind the maps library's own classes: it
     * keeps the markers added and the marker tap listener, and each marker's tag; any other call
     * is answered by a plain value.
     */
    public static class PlayServicesMap implements InvocationHandler {
        final List<MarkerOptions> mMarkers = new ArrayList<>();
        private final List<Object> mMarkerStubs = new ArrayList<>();
        private final Map<Object, Object> mTags = new HashMap<>();
        private Object mMarkerClickListener;

        <T> T stub(Class<T> type) {
            return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, this));
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            Class<?> returned = method.getReturnType();
            if (method.getName().equals("equals")) return proxy == args[0];
            if (method.getName().equals("hashCode")) return System.identityHashCode(proxy);
            if (method.getName().equals("clear")) {
                mMarkers.clear();
                mMarkerStubs.clear();
            } else if (method.getName().equals("addMarker")) {
                mMarkers.add((MarkerOptions) args[0]);
                mMarkerStubs.add(stub(returned));
                return mMarkerStubs.get(mMarkerStubs.size() - 1);
            } else if (method.getName().equals("setOnMarkerClickListener")) {
                mMarkerClickListener = args[0];
            } else if (args != null && args.length == 1 && args[0] instanceof IObjectWrapper) {
                mTags.put(proxy, args[0]);
            } else if (args == null && returned == IObjectWrapper.class) {
                return mTags.get(proxy);
            }
            if (returned == boolean.class) return false;
            if (returned == int.class) return 0;
            if (returned == float.class) return 0f;
            if (returned.isInterface()) return stub(returned);
            return null;
        }

        /** A tap on the marker at that index, as the map reports it to the library. */
        void tapMarker(int index) throws Exception {
            Object marker = mMarkerStubs.get(index);
            for (Method method : mMarkerClickListener.getClass().getMethods()) {
                if (method.getParameterTypes().length == 1 && method.getParameterTypes()[0].isInstance(marker)) {
                    method.invoke(mMarkerClickListener, marker);
                    return;
                }
            }
            throw new AssertionError("no marker tap method");
        }
    }
}
