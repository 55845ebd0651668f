// Stand-in for Google Maps, whose map needs Play services on a device.
package com.google.android.gms.maps.model;

/** Keeps its title and snippet. */
public final class Marker {
    private final String title;
    private String snippet;

    public Marker(MarkerOptions options) {
        title = options.title;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }
}
