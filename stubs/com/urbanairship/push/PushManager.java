// Stand-in for the Airship Android SDK: push manager keeping the notification provider and the app's
// listeners. deliverPush is what the SDK does when a push arrives from the push service: the provider
// builds the notification, it is posted, then the listeners hear of it; openNotification is the user's
// tap on it: the listener is asked first, then the message's deep-link action opens its URI.
package com.urbanairship.push;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import androidx.core.app.NotificationManagerCompat;
import com.urbanairship.UAirship;
import com.urbanairship.json.JsonValue;
import com.urbanairship.push.notifications.NotificationArguments;
import com.urbanairship.push.notifications.NotificationProvider;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PushManager {
    private NotificationProvider notificationProvider;
    private NotificationListener notificationListener;
    private final List<PushListener> pushListeners = new CopyOnWriteArrayList<>();
    private final List<PushTokenListener> tokenListeners = new CopyOnWriteArrayList<>();

    public void setNotificationProvider(NotificationProvider provider) { notificationProvider = provider; }

    public NotificationProvider getNotificationProvider() { return notificationProvider; }

    public void setNotificationListener(NotificationListener listener) { notificationListener = listener; }

    public void addPushListener(PushListener listener) { pushListeners.add(listener); }

    public void addPushTokenListener(PushTokenListener listener) { tokenListeners.add(listener); }

    /** A new registration token from the push service. */
    public void onTokenRefreshed(String token) {
        for (PushTokenListener listener : tokenListeners) listener.onPushTokenUpdated(token);
    }

    /** A push from the push service; returns the posted notification's info, or null when none was posted. */
    public NotificationInfo deliverPush(PushMessage message) {
        Context context = UAirship.getApplicationContext();
        NotificationInfo info = null;
        if (notificationProvider != null && message.getAlert() != null) {
            NotificationArguments arguments = notificationProvider.onCreateNotificationArguments(context, message);
            Notification notification = notificationProvider.onCreateNotification(context, arguments);
            if (notification != null) {
                NotificationManagerCompat.from(context).notify(arguments.getNotificationId(), notification);
                info = new NotificationInfo(message, arguments.getNotificationId());
            }
        }
        for (PushListener listener : pushListeners) listener.onPushReceived(message, info != null);
        if (info != null && notificationListener != null) notificationListener.onNotificationPosted(info);
        return info;
    }

    /** The user tapped the notification: the app's listener first, then the launcher (unless it handled it) and the deep link. */
    public void openNotification(NotificationInfo info) {
        Context context = UAirship.getApplicationContext();
        boolean handled = notificationListener != null && notificationListener.onNotificationOpened(info);
        if (!handled) {
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            if (launch != null) context.startActivity(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
        JsonValue deepLink = info.getMessage().getActions().get("deep_link_action");
        if (deepLink == null) deepLink = info.getMessage().getActions().get("^d");
        if (deepLink != null && deepLink.getValue() instanceof String) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse((String) deepLink.getValue()))
                    .setPackage(context.getPackageName()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
