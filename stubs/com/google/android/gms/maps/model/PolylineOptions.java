// Stand-in for Google Maps' polyline options: colour and width.
package com.google.android.gms.maps.model;

public class PolylineOptions {
    public int color;
    public float width;

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    public PolylineOptions width(float width) {
        this.width = width;
        return this;
    }
}
