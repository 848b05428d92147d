/*
 * Drives the place widgets from loader to laid-out cells under Robolectric, with a content server
 * started from stubs/content for each test. Lists, banners and grids are checked by their cells'
 * texts and by the detail page a tap starts, which assertDetailOpenedAt reads back. The map widget
 * runs with ShadowMapView, which answers getMapAsync at once with a GoogleMap whose delegate calls
 * all go to one PlayServicesMap. The test then reads the markers from that object and taps one
 * through it.
 */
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
import com.obvizo.recyclerindicator.GBRecyclerView;
import com.obvizo.stubs.ContentServer;
import com.obvizo.v2.core.common.activities.DetailSwipeActivity;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.maps.detail.activities.MapsDetailActivity;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.models.content.GBMaps;
import com.obvizo.v2.core.widgets.GBWidgetBannerItem;
import com.obvizo.v2.core.widgets.content.maps.data.GBWidgetMap;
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
import com.obvizo.v2.core.widgets.content.maps.views.WMapVisualCell;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetLoader;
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
import java.util.function.Function;

import static android.os.Looper.getMainLooper;
import static com.obvizo.v2.core.widgets.WidgetTestSupport.load;
import static com.obvizo.v2.core.widgets.WidgetTestSupport.show;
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

    /**
     * Every widget in this file is shown under this one section name.
     */
    private static final String SECTION = "placeWidgets";

    private ContentServer mServer;
    private ComponentActivity mActivity;

    @Before
    public void setUp() throws Exception {
        mServer = ContentServer.start(Settings.getGbsettingsContentServerUrl(), Paths.get("stubs/content"));
        mActivity = Robolectric.buildActivity(ComponentActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    /** The place detail page that a tap started, checked to open at the tapped place. */
    private void assertDetailOpenedAt(String placeId) {
        // getNextStartedActivity takes the intent off Robolectric's queue, so each call checks the
        // activity started by the latest tap, and a later call cannot see this one again.
        Intent started = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(MapsDetailActivity.class.getName(), started.getComponent().getClassName());
        // The detail page gets the whole item list plus a position. The default of -1 makes a
        // missing position throw on get instead of matching an item.
        List<?> items = (List<?>) started.getSerializableExtra(DetailSwipeActivity.EXTRA_ITEMS);
        assertEquals(placeId, ((GBItem) items.get(started.getIntExtra(DetailSwipeActivity.EXTRA_POSITION, -1))).getId());
    }

    @Test
    public void listShowsThePlacesAndTapOpensTheDetailAtTheTappedOne() throws Exception {
        List<GBWidgetItem> items = load(l -> new WidgetLoaderMapListClassic(mActivity, "placeListClassic", l));
        assertEquals(4, items.size());
        GBRecyclerView list = show(mActivity, SECTION, items);

        // Child 0 is the header, so child 2 is the second place, m2.
        WMapListClassicCell second = (WMapListClassicCell) list.getChildAt(2);
        assertEquals("River park", second.mItemTitleView.getTitleView().getText().toString());
        assertEquals("Quai des Arbres", second.mSubtitle.getText().toString());
        assertEquals("1.1 km", second.mImageDistance.getText().toString());
        assertTrue(second.performClick());
        assertDetailOpenedAt("m2");
    }

    /**
     * ShadowMapView replaces MapView's getMapAsync, and instrumentedPackages lets Robolectric
     * apply that shadow to the maps library's classes.
     */
    @Test
    @Config(shadows = ShadowMapView.class, instrumentedPackages = "com.google.android.gms.maps")
    public void mapViewHasAMarkerPerPlaceAndAMarkerTapOpensItsPlace() throws Exception {
        List<GBWidgetItem> items = load(l -> new WidgetLoaderMapView(mActivity, "placeMapView", l));
        // The header, then one map item holding the places.
        assertEquals(2, items.size());
        // Binding the map cell calls getMapAsync, which lands in ShadowMapView and sets sMap
        // before the markers are read below.
        show(mActivity, SECTION, items);

        // The subscription place, outside the full version, has no marker.
        List<String> titles = new ArrayList<>();
        for (MarkerOptions marker : ShadowMapView.sMap.mMarkers) titles.add(marker.getTitle());
        assertEquals(Arrays.asList("Town hall", "River park"), titles);
        // The second marker, River park, carries its place's coordinates.
        assertEquals(new LatLng(48.8530, 2.3499), ShadowMapView.sMap.mMarkers.get(1).getPosition());

        // Index 1 is the second addMarker call, so this taps River park.
        ShadowMapView.sMap.tapMarker(1);
        assertDetailOpenedAt("m2");
    }

    @Test
    public void everyTemplateShowsItsPlacesAndOpensTheTappedOne() throws Exception {
        // Each entry builds one template's loader from the listener that load passes in.
        List<Function<WidgetLoader.WidgetLoaderListener, WidgetLoader>> loaders = Arrays.asList(
                l -> new WidgetLoaderMapListCard(mActivity, "placeListCard", l),
                l -> new WidgetLoaderMapListSplit(mActivity, "placeListSplit", l),
                l -> new WidgetLoaderMapListVisual(mActivity, "placeListVisual", l),
                l -> new WidgetLoaderMapBannerVisual(mActivity, "placeBannerVisual", l),
                l -> new WidgetLoaderMapBannerMinimal(mActivity, "placeBannerMinimal", l),
                l -> new WidgetLoaderMapBannerPolaroid(mActivity, "placeBannerPolaroid", l),
                l -> new WidgetLoaderMapHighlightGrid(mActivity, "placeHighlightGrid", l),
                l -> new WidgetLoaderMapHighlightUneGrid(mActivity, "placeHighlightUneGrid", l),
                l -> new WidgetLoaderMapImmersiveCardBanner(mActivity, "placeImmersiveBanner", l),
                l -> new WidgetLoaderMapVisualCards(mActivity, "placeVisualCards", l));
        for (Function<WidgetLoader.WidgetLoaderListener, WidgetLoader> loader : loaders) {
            List<GBWidgetItem> items = load(loader);
            // Banners hold the places; the others list them after the header (and the grids' tile).
            List<GBWidgetItem> places = new ArrayList<>();
            for (GBWidgetItem item : items) {
                // A banner's places sit inside the banner item, so they are unpacked. Any other
                // item counts only when it is a place item, which leaves out the header and the
                // grids' tile.
                if (item instanceof GBWidgetBannerItem) places.addAll(((GBWidgetBannerItem) item).getWidgetItemsList());
                else if (item instanceof GBWidgetMap) places.add(item);
            }
            String widget = items.get(0).getId();
            // The count is all three places, the subscription one included, unlike the map's
            // markers.
            assertEquals(widget, 3, places.size());
            // Item 1 is the banner when the template is a banner, so banner pages are laid out
            // across and the other templates down.
            GBRecyclerView list = show(mActivity, SECTION, items.get(1) instanceof GBWidgetBannerItem ? RecyclerView.HORIZONTAL : RecyclerView.VERTICAL, places);

            // Pages as wide as the banner show one place at a time.
            list.scrollToPosition(1);
            // Idling the main looper runs the layout that the scroll posted, so position 1 has a
            // view to tap.
            shadowOf(getMainLooper()).idle();
            // Position 1 of places is m2 in every template, and the widget id labels the failure.
            assertTrue(widget, list.getLayoutManager().findViewByPosition(1).performClick());
            assertDetailOpenedAt("m2");
        }
    }

    @Test
    public void visualListBookmarkAddsAndRemovesTheFavourite() throws Exception {
        List<GBWidgetItem> items = load(l -> new WidgetLoaderMapVisualList(mActivity, "placeVisualList", l));
        GBRecyclerView list = show(mActivity, SECTION, items);
        // Child 1, right after the header, is Town hall.
        WMapVisualCell first = (WMapVisualCell) list.getChildAt(1);
        // The same place is read from the loaded item so that DataManager can be queried with it.
        GBMaps townHall = ((GBWidgetMap) items.get(1)).getPlace();
        assertEquals("Town hall", first.mTitleView.getTitleView().getText().toString());
        assertEquals("0.4 km", first.getSlideshowBottomStartInfo().getText().toString());

        // The slideshow's top-right action is the bookmark. The first click adds the favourite and
        // the second removes it, so DataManager is left as the test found it.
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
        /**
         * Set on each getMapAsync and read by the test, so it holds the map of the last map view
         * bound.
         */
        static PlayServicesMap sMap;

        @Implementation
        protected void getMapAsync(OnMapReadyCallback callback) {
            sMap = new PlayServicesMap();
            // Both proxies come from the same sMap, so the camera factory and the map are answered
            // by one handler and share its records.
            CameraUpdateFactory.zza(sMap.stub(ICameraUpdateFactoryDelegate.class));
            // onMapReady runs before getMapAsync returns, so whatever the widget does there
            // happens during the bind itself.
            callback.onMapReady(new GoogleMap(sMap.stub(IGoogleMapDelegate.class)));
        }
    }

    /**
     * Stands in for the map of Google Play services, behind the maps library's own classes: it
     * keeps the markers added and the marker tap listener, and each marker's tag; any other call
     * is answered by a plain value.
     */
    public static class PlayServicesMap implements InvocationHandler {
        /**
         * The options of each addMarker call, in call order; the test reads this list directly.
         */
        final List<MarkerOptions> mMarkers = new ArrayList<>();
        /**
         * The marker proxy returned by each addMarker call, at the same index as its options.
         */
        private final List<Object> mMarkerStubs = new ArrayList<>();
        /**
         * Each proxy's last tag wrapper, keyed by the proxy itself.
         */
        private final Map<Object, Object> mTags = new HashMap<>();
        /**
         * The listener the library registered. tapMarker needs it to be set, since it reflects on
         * the listener's class.
         */
        private Object mMarkerClickListener;

        <T> T stub(Class<T> type) {
            // Every proxy made here routes its calls back to this handler, so they all share this
            // map's lists and tags.
            return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, this));
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            // The return type decides the default answer and, for addMarker, the interface of the
            // new marker proxy.
            Class<?> returned = method.getReturnType();
            // Proxies compare and hash by identity, so each one is a distinct key in mTags and in
            // the lists.
            if (method.getName().equals("equals")) return proxy == args[0];
            if (method.getName().equals("hashCode")) return System.identityHashCode(proxy);
            // clear empties both marker lists but keeps the listener and tags, then falls through
            // to the default answer.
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
            // Any other call gets false, 0 or 0f for those primitives, a fresh proxy for an
            // interface type, and null otherwise, void included.
            if (returned == boolean.class) return false;
            if (returned == int.class) return 0;
            if (returned == float.class) return 0f;
            if (returned.isInterface()) return stub(returned);
            return null;
        }

        /** A tap on the marker at that index, as the map reports it to the library. */
        void tapMarker(int index) throws Exception {
            // index follows addMarker order; an index past the markers added throws
            // IndexOutOfBoundsException.
            Object marker = mMarkerStubs.get(index);
            // The method is picked by its parameter, not its name: the first public one-parameter
            // method that accepts the marker proxy is called with it.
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
