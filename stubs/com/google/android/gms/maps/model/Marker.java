// Stand-in for a Google Maps marker: its options and tag.
package com.google.android.gms.maps.model;

public class Marker {
    public final MarkerOptions options;
    private Object tag;

    public Marker(MarkerOptions options) {
        this.options = options;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }

    public String getTitle() {
        return options.title;
    }

    /** The snippet, which this app never sets. */
    public String getSnippet() {
        return null;
    }
}
