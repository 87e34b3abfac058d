// Stand-in for the Airship Android SDK: builds notifications for pushes.
package com.urbanairship.push.notifications;

import android.app.Notification;
import android.content.Context;
import com.urbanairship.push.PushMessage;

public interface NotificationProvider {
    NotificationArguments onCreateNotificationArguments(Context context, PushMessage message);

    /** The notification to post, or null to post none. */
    Notification onCreateNotification(Context context, NotificationArguments arguments);
}
