// Stand-in for the Airship (Urban Airship) Android SDK: keeps the push manager, channel and contact
// state in memory (no network). Flying after takeOff, which Autopilot does at the process start (from
// AirshipInitializer, before Application.onCreate) when the app ships assets/airshipconfig.properties.
package com.urbanairship;

import android.app.Application;
import android.content.Context;
import com.urbanairship.channel.AirshipChannel;
import com.urbanairship.contact.Contact;
import com.urbanairship.push.PushManager;

public class UAirship {
    private static final UAirship INSTANCE = new UAirship();
    private static volatile Context applicationContext;
    private static volatile boolean flying;

    private volatile AirshipConfigOptions configOptions = AirshipConfigOptions.newBuilder().build();
    private final PushManager pushManager = new PushManager();
    private final AirshipChannel channel = new AirshipChannel();
    private final Contact contact = new Contact();

    private UAirship() {}

    public static void takeOff(Application application) {
        applicationContext = application.getApplicationContext();
        INSTANCE.configOptions = AirshipConfigOptions.newBuilder().applyDefaultProperties(application).build();
        flying = true;
    }

    public static boolean isFlying() { return flying; }

    public static UAirship shared() { return INSTANCE; }

    public static Context getApplicationContext() { return applicationContext; }

    public AirshipConfigOptions getAirshipConfigOptions() { return configOptions; }

    public PushManager getPushManager() { return pushManager; }

    public AirshipChannel getChannel() { return channel; }

    public Contact getContact() { return contact; }
}
