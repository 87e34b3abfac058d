// Stand-in for the Airship Android SDK: configuration options (no settings are read).
package com.urbanairship;

public class AirshipConfigOptions {
    private AirshipConfigOptions() {}

    public static Builder newBuilder() { return new Builder(); }

    public static class Builder {
        public AirshipConfigOptions build() { return new AirshipConfigOptions(); }
    }
}
