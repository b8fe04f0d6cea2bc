/*
 * Reads the system location service once, in the constructor, and keeps the first cached fix it
 * finds; the getters only return the stored values and never refresh them. canGetLocation becomes
 * true as soon as a provider is enabled, even when that provider has no cached fix, so it can be
 * true while latitude and longitude are still 0.0.
 */
package com.cynoria.liberty.gps;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * The last known position from the GPS or network provider, read once when it is made.
 */
public class GPSTracker {

    private boolean canGetLocation;
    private double latitude;
    private double longitude;

    public GPSTracker(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return;
        }
        // GPS is tried first; the network provider is read only when GPS is disabled, has no
        // cached fix, or throws SecurityException.
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            try {
                if (!manager.isProviderEnabled(provider)) {
                    continue;
                }
                canGetLocation = true;
                Location location = manager.getLastKnownLocation(provider);
                if (location != null) {
                    latitude = location.getLatitude();
                    longitude = location.getLongitude();
                    return;
                }
            } catch (SecurityException e) {
                // No location permission: nothing is known.
            }
        }
    }

    public boolean canGetLocation() {
        return canGetLocation;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
