// Stand-in for the Airship Message Center: one inbox message with its read and deleted state.
package com.urbanairship.messagecenter;

import android.os.Bundle;

public class Message {
    private final String messageId;
    private final String title;
    private final Bundle extras;
    private boolean read;
    private boolean deleted;

    public Message(String messageId, String title, Bundle extras) {
        this.messageId = messageId;
        this.title = title;
        this.extras = extras;
    }

    public String getMessageId() { return messageId; }

    public String getTitle() { return title; }

    public Bundle getExtras() { return extras; }

    /**
     * Always false here; in Airship, messages can be marked read.
     */
    public synchronized boolean isRead() { return read; }

    public synchronized boolean isDeleted() { return deleted; }

    public synchronized void delete() { deleted = true; }
}
