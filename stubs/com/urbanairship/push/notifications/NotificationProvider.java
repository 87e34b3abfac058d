// Stand-in for the Airship Android SDK: builds notifications for pushes.
package com.urbanairship.push.notifications;

public interface NotificationProvider {}
