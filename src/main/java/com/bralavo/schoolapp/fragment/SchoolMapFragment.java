/*
 * Shows the school on a Google map. The fragment's view is a MapView it creates itself, and the
 * map arrives later in onMapReady, which sets an InfoWindowAdapter given the stored account's logo
 * name, then adds one marker at the configured coordinates with the school's name and address and
 * opens its info window. Each lifecycle method forwards to the MapView, as a MapView hosted in a
 * plain fragment requires.
 */
package com.bralavo.schoolapp.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bralavo.schoolapp.R;
import com.bralavo.schoolapp.adapter.InfoWindowAdapter;
import com.bralavo.schoolapp.helper.Config;
import com.bralavo.schoolapp.helper.DatabaseHelper;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * The school on a map, marked with its name and address; the marker's window shows the logo.
 */
public class SchoolMapFragment extends Fragment implements OnMapReadyCallback {

    private MapView mapView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mapView = new MapView(getContext());
        // The MapView must receive onCreate before any other call; getMapAsync then calls
        // onMapReady once the map is ready.
        mapView.onCreate(savedInstanceState);
        mapView.getMapAsync(this);
        return mapView;
    }

    @Override
    public void onMapReady(GoogleMap map) {
        map.setInfoWindowAdapter(new InfoWindowAdapter(getActivity(),
                new DatabaseHelper(getContext()).getAccountInfo().getLogo()));
        map.addMarker(new MarkerOptions()
                .position(new LatLng(Config.SCHOOL_LATITUDE, Config.SCHOOL_LONGITUDE))
                .title(getString(R.string.school_name))
                .snippet(getString(R.string.school_address)))
                .showInfoWindow();
    }

    @Override
    public void onStart() {
        super.onStart();
        mapView.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    public void onStop() {
        mapView.onStop();
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // Each onCreateView builds a new MapView, so the old one is destroyed with the view, not
        // in onDestroy.
        mapView.onDestroy();
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // mapView is still null if state is saved before onCreateView has run.
        if (mapView != null)
            mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }
}
