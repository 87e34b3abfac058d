// Stand-in for Adobe Experience Platform Mobile SDK (identity): an Experience Cloud id made once per
// process and the synced identifiers, kept in memory. URLs get no visitor parameters appended.
package com.adobe.marketing.mobile;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class Identity {
    public static final Class<?> EXTENSION = Identity.class;
    private static String ecid;
    private static final Map<String, String> identifiers = new HashMap<>();
    private static final Map<String, VisitorID.AuthenticationState> states = new HashMap<>();

    private Identity() {}

    public static synchronized void getExperienceCloudId(AdobeCallback<String> callback) {
        if (ecid == null) {
            ecid = Long.toUnsignedString(UUID.randomUUID().getMostSignificantBits())
                + Long.toUnsignedString(UUID.randomUUID().getLeastSignificantBits());
        }
        callback.call(ecid);
    }

    public static synchronized void syncIdentifier(String type, String id, VisitorID.AuthenticationState state) {
        identifiers.put(type, id);
        states.put(type, state);
    }

    public static void appendVisitorInfoForURL(String url, AdobeCallback<String> callback) {
        callback.call(url);
    }
}
