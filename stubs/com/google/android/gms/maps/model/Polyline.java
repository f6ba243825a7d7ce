// Stand-in for a Google Maps polyline: its options and points.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public class Polyline {
    public final PolylineOptions options;
    public final List<LatLng> points = new ArrayList<>();

    public Polyline(PolylineOptions options) {
        this.options = options;
    }

    public void setPoints(List<LatLng> points) {
        this.points.clear();
        this.points.addAll(points);
    }
}
