// Stand-in for the Airship Android SDK: push token callback.
package com.urbanairship.push;

public interface PushTokenListener {
    void onPushTokenUpdated(String token);
}
