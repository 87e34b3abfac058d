// Stand-in for the Airship Android SDK: the action button a notification was opened with.
package com.urbanairship.push;

public class NotificationActionButtonInfo {
    private final String buttonId;

    public NotificationActionButtonInfo(String buttonId) { this.buttonId = buttonId; }

    public String getButtonId() { return buttonId; }
}
