// Stand-in for the Gimbal v4 Android SDK: a place with a name.
package com.gimbal.android;

public class Place {
    private final String name;

    public Place(String name) { this.name = name; }

    public String getName() { return name; }
}
