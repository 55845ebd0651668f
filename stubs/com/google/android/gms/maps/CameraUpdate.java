// Stand-in for Google Maps, whose map needs Play services on a device.
package com.google.android.gms.maps;

public final class CameraUpdate {
}
