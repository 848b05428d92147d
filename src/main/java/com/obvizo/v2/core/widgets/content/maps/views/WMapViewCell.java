package com.obvizo.v2.core.widgets.content.maps.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.data.models.content.GBMaps;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.common.views.WidgetCommonCell;
import com.obvizo.v2.core.widgets.content.maps.data.GBWidgetMap;

import java.util.List;

/**
 * A Google map as large as the cell, with one marker per place. A tap on a marker runs the click
 * listener of that place's item. The map is created with the cell and then started, resumed,
 * paused, stopped and destroyed with the activity that shows it.
 */
public class WMapViewCell extends WidgetCommonCell {

    private static final float MAP_ZOOM = 14f;

    private MapView mMapView;

    public WMapViewCell(Context context) {
        super(context);

        mMapView = new MapView(context);
        mContent.addView(mMapView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The content and the frame around it fill the cell, whose height the widget sets.
        for (View view = mContent; view != this; view = (View) view.getParent()) {
            view.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        }

        mMapView.onCreate(null);
        if (context instanceof LifecycleOwner) {
            // An observer added late is brought up to the activity's state at once.
            ((LifecycleOwner) context).getLifecycle().addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                    switch (event) {
                        case ON_START: mMapView.onStart(); break;
                        case ON_RESUME: mMapView.onResume(); break;
                        case ON_PAUSE: mMapView.onPause(); break;
                        case ON_STOP: mMapView.onStop(); break;
                        case ON_DESTROY:
                            mMapView.onDestroy();
                            source.getLifecycle().removeObserver(this);
                            break;
                        default: break;
                    }
                }
            });
        }
    }

    @Override
    protected void findViews() {
    }

    public MapView getMapView() {
        return mMapView;
    }

    /**
     * Puts one marker on the map per place of items (items without coordinates have none) and
     * frames them. The marker keeps its item: a tap on it runs the item's click listener.
     */
    public void refreshMapPoints(GoogleMap map, List<GBWidgetItem> items, String sectionId, String groupId) {
        map.clear();
        LatLngBounds.Builder bounds = LatLngBounds.builder();
        int nbMarkers = 0;
        LatLng lastPosition = null;
        for (GBWidgetItem item : items) {
            if (!(item instanceof GBWidgetMap)) continue;
            GBMaps place = ((GBWidgetMap) item).getPlace();
            LatLng position = getPosition(place);
            if (position == null) continue;
            Marker marker = map.addMarker(new MarkerOptions().position(position).title(place.getTitle()));
            marker.setTag(item);
            bounds.include(position);
            lastPosition = position;
            nbMarkers++;
        }

        map.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                Object item = marker.getTag();
                if (item instanceof GBWidgetItem && ((GBWidgetItem) item).getClickListener() != null) {
                    ((GBWidgetItem) item).getClickListener().onClick(WMapViewCell.this);
                    return true;
                }
                return false;
            }
        });

        if (nbMarkers == 1) {
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(lastPosition, MAP_ZOOM));
        } else if (nbMarkers > 1) {
            // The size is given: the map may not be laid out yet.
            map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), UiUtils.getScreenWidth(getContext()),
                    getLayoutParams().height, UiUtils.convertDpToPixel(32)));
        }
    }

    /**
     * The place's coordinates, null when the feed gives none or they are not numbers.
     */
    private static LatLng getPosition(GBMaps place) {
        if (place.getLatitude() == null || place.getLongitude() == null) return null;
        try {
            return new LatLng(Double.parseDouble(place.getLatitude()), Double.parseDouble(place.getLongitude()));
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
