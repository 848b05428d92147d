package com.obvizo.v2.core.maps.detail.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.obvizo.v2.core.common.activities.DetailSwipeActivity;
import com.obvizo.v2.core.common.viewmodels.DetailsViewModel;
import com.obvizo.v2.core.common.views.ObservableScrollView;
import com.obvizo.v2.core.common.views.ObservableWebView;
import com.obvizo.v2.core.common.views.background.ContentCornerBackgroundView;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.data.models.content.GBMaps;
import com.obvizo.v2.core.data.models.settings.GBSettingsShape;
import com.obvizo.v2.core.restricted.premiumstickers.PremiumStickerView;
import com.obvizo.v2.data.Settings;

/**
 * Base of the place detail pages. It reads the page's arguments ("section_index": the section,
 * "mapId": the place, looked up in the host's items), holds the views a template finds, fills the
 * web view with the template's HTML and runs the map with the page: created by the template,
 * then started, resumed, paused, stopped and destroyed with it, showing the place's marker.
 */
public abstract class MapsDetailBaseFragment extends Fragment implements OnMapReadyCallback {

    /**
     * The action buttons of a place.
     */
    public enum ButtonType {ROUTE, MAIL, TEL, WEBSITE}

    private static final float MAP_ZOOM = 15f;

    protected String mSectionId;
    protected GBMaps mMapPoint;
    protected boolean mIsRtl;
    protected int mNavbarHeight;
    protected GBSettingsShape mBackgroundShape;
    protected DetailsViewModel mViewModel;

    protected ObservableWebView mWebView;
    protected MapView mMapView;
    protected PremiumStickerView mPremiumStickerView;
    protected ContentCornerBackgroundView mContentCornerBackgroundView;
    protected ObservableScrollView scrollView;

    /**
     * The page's HTML, shown in mWebView.
     */
    protected abstract String formatHtml();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = requireArguments();
        mSectionId = args.getString("section_index");
        String mapId = args.getString("mapId");
        if (getActivity() instanceof DetailSwipeActivity) {
            for (GBItem item : ((DetailSwipeActivity) getActivity()).getItems()) {
                if (item instanceof GBMaps && item.getId() != null && item.getId().equals(mapId)) {
                    mMapPoint = (GBMaps) item;
                    break;
                }
            }
            mNavbarHeight = ((DetailSwipeActivity) getActivity()).getNavbarMarginTop();
        }
        mIsRtl = Settings.getGbsettingsIsrtl();
        mBackgroundShape = Settings.getGbsettingsSectionsShape(mSectionId);
    }

    /**
     * The content scrolls under the navbar, through the scroll view's top padding.
     */
    protected void configureScrollView() {
        if (scrollView != null) {
            scrollView.setClipToPadding(false);
        }
    }

    /**
     * Loads the page's HTML; relative addresses in it are taken from the content server.
     */
    protected void configureWebView() {
        if (mWebView != null) {
            mWebView.setVerticalScrollBarEnabled(false);
            mWebView.loadDataWithBaseURL(Settings.getGbsettingsContentServerUrl(), formatHtml(), "text/html", "utf-8", null);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mMapView != null) {
            mMapView.getMapAsync(this);
        }
    }

    @Override
    public void onMapReady(@NonNull GoogleMap googleMap) {
        if (mMapPoint == null) return;
        try {
            LatLng position = new LatLng(Double.parseDouble(mMapPoint.getLatitude()), Double.parseDouble(mMapPoint.getLongitude()));
            googleMap.addMarker(new MarkerOptions().position(position).title(mMapPoint.getTitle()));
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(position, MAP_ZOOM));
        } catch (NullPointerException | NumberFormatException e) {
            // A place without coordinates has no marker.
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mMapView != null) mMapView.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mMapView != null) mMapView.onResume();
    }

    @Override
    public void onPause() {
        if (mMapView != null) mMapView.onPause();
        super.onPause();
    }

    @Override
    public void onStop() {
        if (mMapView != null) mMapView.onStop();
        super.onStop();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mMapView != null) mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (mMapView != null) mMapView.onLowMemory();
    }

    @Override
    public void onDestroyView() {
        if (mMapView != null) {
            mMapView.onDestroy();
            mMapView = null;
        }
        super.onDestroyView();
    }
}
