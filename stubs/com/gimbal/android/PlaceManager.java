// Stand-in for the Gimbal v4 Android SDK: the current visits, kept in memory. Without beacons or
// geofences there are no visits unless a caller records one.
package com.gimbal.android;

import java.util.ArrayList;
import java.util.List;

public class PlaceManager {
    private static final PlaceManager INSTANCE = new PlaceManager();
    private final List<Visit> visits = new ArrayList<>();

    public static PlaceManager getInstance() { return INSTANCE; }

    public synchronized List<Visit> currentVisits() { return new ArrayList<>(visits); }
}
