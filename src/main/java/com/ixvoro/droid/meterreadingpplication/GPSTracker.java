/*
 * Looks up the device's last known location once, when constructed, and keeps it for the getters.
 * The GPS provider is asked first, and the network provider only while no location has been found
 * and that provider is enabled. A SecurityException, thrown without location permission, is
 * swallowed and leaves the location null. canGetLocation reports whether a location was found, and
 * both coordinate getters return 0.0 when none was.
 */
package com.ixvoro.droid.meterreadingpplication;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * Last known position of the device, from the GPS provider or else the network provider.
 */
public class GPSTracker {
    private Location location;

    public GPSTracker(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            try {
                if (location == null && locationManager.isProviderEnabled(provider)) {
                    location = locationManager.getLastKnownLocation(provider);
                }
            } catch (SecurityException ignored) {
                // no location permission: no fix
            }
        }
    }

    public boolean canGetLocation() {
        return location != null;
    }

    public double getLatitude() {
        return location == null ? 0.0 : location.getLatitude();
    }

    public double getLongitude() {
        return location == null ? 0.0 : location.getLongitude();
    }
}
