// Stand-in for the Airship Android SDK: the default notification provider the app extends. It builds
// the notification from the push's title and alert on the SDK's default channel, then lets the
// subclass extend the builder.
package com.urbanairship.push.notifications;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import androidx.core.app.NotificationCompat;
import com.urbanairship.AirshipConfigOptions;
import com.urbanairship.push.PushMessage;
import com.urbanairship.util.NotificationIdGenerator;

public class AirshipNotificationProvider implements NotificationProvider {
    public static final String DEFAULT_NOTIFICATION_CHANNEL = "com.urbanairship.default";

    protected final Context context;
    protected final AirshipConfigOptions configOptions;

    public AirshipNotificationProvider(Context context, AirshipConfigOptions configOptions) {
        this.context = context;
        this.configOptions = configOptions;
    }

    protected int getNextId(Context context, PushMessage message) { return NotificationIdGenerator.nextID(); }

    protected NotificationCompat.Builder onExtendBuilder(Context context, NotificationCompat.Builder builder, NotificationArguments arguments) {
        return builder;
    }

    @Override
    public NotificationArguments onCreateNotificationArguments(Context context, PushMessage message) {
        return new NotificationArguments(message, getNextId(context, message));
    }

    @Override
    public Notification onCreateNotification(Context context, NotificationArguments arguments) {
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        // Always the default channel; a channel from configOptions or the push is not read here,
        // though Airship prefers them, and the push's style payload is not applied.
        manager.createNotificationChannel(new NotificationChannel(DEFAULT_NOTIFICATION_CHANNEL, "Notifications", NotificationManager.IMPORTANCE_DEFAULT));
        PushMessage message = arguments.getMessage();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, DEFAULT_NOTIFICATION_CHANNEL)
                .setContentTitle(message.getTitle())
                .setContentText(message.getAlert())
                .setSmallIcon(context.getApplicationInfo().icon);
        return onExtendBuilder(context, builder, arguments).build();
    }
}
