// Stand-in for Adobe Experience Platform Mobile SDK (user profile): attributes kept in memory.
package com.adobe.marketing.mobile;

import java.util.HashMap;
import java.util.Map;

public final class UserProfile {
    public static final Class<?> EXTENSION = UserProfile.class;
    private static final Map<String, Object> attributes = new HashMap<>();

    private UserProfile() {}

    public static synchronized void updateUserAttributes(Map<String, Object> attributeMap) {
        attributes.putAll(attributeMap);
    }
}
