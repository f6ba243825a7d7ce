// Stand-in for Google Maps' polyline options: colour and width.
package com.google.android.gms.maps.model;

public class PolylineOptions {
    public int color;
    public float width;

    /** The colour. */
    public PolylineOptions a(int color) {
        this.color = color;
        return this;
    }

    /** The width. */
    public PolylineOptions a(float width) {
        this.width = width;
        return this;
    }
}
