// Stand-in for the Airship Android SDK: push manager keeping the notification provider.
package com.urbanairship.push;

import com.urbanairship.push.notifications.NotificationProvider;

public class PushManager {
    private NotificationProvider notificationProvider;

    public void setNotificationProvider(NotificationProvider provider) { notificationProvider = provider; }

    public NotificationProvider getNotificationProvider() { return notificationProvider; }
}
