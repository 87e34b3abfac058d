// Stand-in for the Airship Android SDK: takes off on its own when the app ships airshipconfig.properties.
package com.urbanairship;

import android.app.Application;
import android.content.Context;
import java.io.IOException;
import java.io.InputStream;

public class Autopilot {
    public static void automaticTakeOff(Context context) {
        if (UAirship.isFlying()) return;
        try (InputStream ignored = context.getAssets().open("airshipconfig.properties")) {
            UAirship.takeOff((Application) context.getApplicationContext());
        } catch (IOException noConfig) {
            // no config: Airship stays grounded
        }
    }
}
