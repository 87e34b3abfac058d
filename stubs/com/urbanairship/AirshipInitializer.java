// Stand-in for the Airship Android SDK: its androidx.startup initializer, run at the process start.
package com.urbanairship;

import android.content.Context;
import androidx.startup.Initializer;
import java.util.Collections;
import java.util.List;

public class AirshipInitializer implements Initializer<Boolean> {
    @Override
    public Boolean create(Context context) {
        Autopilot.automaticTakeOff(context);
        return UAirship.isFlying();
    }

    @Override
    public List<Class<? extends Initializer<?>>> dependencies() { return Collections.emptyList(); }
}
