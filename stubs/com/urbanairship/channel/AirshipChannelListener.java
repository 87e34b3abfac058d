// Stand-in for the Airship Android SDK: channel created callback.
package com.urbanairship.channel;

public interface AirshipChannelListener {
    void onChannelCreated(String channelId);
}
