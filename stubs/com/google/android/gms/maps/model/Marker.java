// Stand-in for Google Maps, whose map needs Play services on a device.
package com.google.android.gms.maps.model;

/** Keeps what it is given; the getters are the ones the real API names. */
public final class Marker {
    private final LatLng position;
    private final String title;
    private String snippet;

    public Marker(MarkerOptions options) {
        position = options.position;
        title = options.title;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }
}
