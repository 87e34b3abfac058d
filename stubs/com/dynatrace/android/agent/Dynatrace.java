// Stand-in for the Dynatrace OneAgent Android SDK: keeps the privacy options; actions record their
// reported values in memory and are not sent anywhere.
package com.dynatrace.android.agent;

import com.dynatrace.android.agent.conf.UserPrivacyOptions;

public final class Dynatrace {
    private static volatile UserPrivacyOptions privacyOptions;

    private Dynatrace() {}

    public static void applyUserPrivacyOptions(UserPrivacyOptions options) { privacyOptions = options; }

    public static DTXAction enterAction(String actionName) { return new DTXAction(actionName); }
}
