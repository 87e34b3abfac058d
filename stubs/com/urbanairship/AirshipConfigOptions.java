// Stand-in for the Airship Android SDK: configuration options; of the settings only the default
// notification channel is read (airshipconfig.properties' notificationChannel).
package com.urbanairship;

import android.content.Context;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class AirshipConfigOptions {
    /** The default notification channel; null when the config sets none. */
    public final String notificationChannel;

    private AirshipConfigOptions(String notificationChannel) { this.notificationChannel = notificationChannel; }

    public static Builder newBuilder() { return new Builder(); }

    public static class Builder {
        private String notificationChannel;

        public Builder applyDefaultProperties(Context context) {
            Properties properties = new Properties();
            try (InputStream in = context.getAssets().open("airshipconfig.properties")) {
                properties.load(in);
            } catch (IOException noConfig) {
                return this;
            }
            notificationChannel = properties.getProperty("notificationChannel");
            return this;
        }

        public AirshipConfigOptions build() { return new AirshipConfigOptions(notificationChannel); }
    }
}
