// Stand-in for the Airship Message Center: the inbox keeps its messages in memory; a fetch has no
// server to ask and finishes at once with the messages it holds.
package com.urbanairship.messagecenter;

import java.util.ArrayList;
import java.util.List;

public class Inbox {
    public interface FetchMessagesCallback {
        void onFinished(boolean success);
    }

    private final List<Message> messages = new ArrayList<>();

    public synchronized List<Message> getMessages() {
        List<Message> visible = new ArrayList<>();
        for (Message m : messages) if (!m.isDeleted()) visible.add(m);
        return visible;
    }

    public void fetchMessages(FetchMessagesCallback callback) {
        if (callback != null) callback.onFinished(true);
    }
}
