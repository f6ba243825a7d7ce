// Stand-in for Google Maps' GoogleMap: keeps the map type, padding, camera, markers, polylines and
// info-window adapter it is given, and draws nothing. Like the map, it refuses a marker without a
// position.
package com.google.android.gms.maps;

import android.view.View;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    public static final int MAP_TYPE_NORMAL = 1;

    public int mapType;
    public int[] padding;
    public CameraUpdate camera;
    public InfoWindowAdapter infoWindowAdapter;
    public final UiSettings uiSettings = new UiSettings();
    /**
     * Public record lists exist only here, for tests; the library exposes none.
     */
    public final List<Marker> markers = new ArrayList<>();
    public final List<Polyline> polylines = new ArrayList<>();

    public void setMapType(int type) {
        mapType = type;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setPadding(int left, int top, int right, int bottom) {
        padding = new int[]{left, top, right, bottom};
    }

    public void moveCamera(CameraUpdate update) {
        camera = update;
    }

    public Marker addMarker(MarkerOptions options) {
        if (options.position == null) throw new IllegalArgumentException("a marker needs a position");
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    /**
     * Starts with no points, as these options carry none; the library's polyline takes its
     * options' points.
     */
    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options);
        polylines.add(polyline);
        return polyline;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public static class UiSettings {
        public boolean zoomControlsEnabled;

        public void setZoomControlsEnabled(boolean enabled) {
            zoomControlsEnabled = enabled;
        }
    }
}
