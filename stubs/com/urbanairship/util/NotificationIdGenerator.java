// Stand-in for the Airship Android SDK: sequential notification ids.
package com.urbanairship.util;

import java.util.concurrent.atomic.AtomicInteger;

public final class NotificationIdGenerator {
    private static final AtomicInteger next = new AtomicInteger(1000);

    private NotificationIdGenerator() {}

    public static int nextID() { return next.getAndIncrement(); }
}
