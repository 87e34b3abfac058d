// Stand-in for the Airship Message Center: one in-memory inbox (no messages arrive without a server).
package com.urbanairship.messagecenter;

public class MessageCenter {
    private static final MessageCenter INSTANCE = new MessageCenter();
    private final Inbox inbox = new Inbox();

    public static MessageCenter shared() { return INSTANCE; }

    public Inbox getInbox() { return inbox; }
}
