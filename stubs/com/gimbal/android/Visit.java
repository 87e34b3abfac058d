// Stand-in for the Gimbal v4 Android SDK: a visit to a place.
package com.gimbal.android;

public class Visit {
    private final Place place;

    public Visit(Place place) { this.place = place; }

    public Place getPlace() { return place; }
}
