// Stand-in for Google Maps' marker options: icon, position, flatness and title.
package com.google.android.gms.maps.model;

/**
 * Public fields replace the library's getters, such as getPosition.
 */
public class MarkerOptions {
    public BitmapDescriptor icon;
    public LatLng position;
    public boolean flat;
    public String title;

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions flat(boolean flat) {
        this.flat = flat;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }
}
