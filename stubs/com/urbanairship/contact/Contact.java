// Stand-in for the Airship Android SDK: the named user and its attributes, kept in memory.
package com.urbanairship.contact;

import com.urbanairship.channel.AttributeEditor;
import java.util.HashMap;
import java.util.Map;

/**
 * Unlike Airship, identify, reset and attribute edits reach no server; they only change these
 * fields.
 */
public class Contact {
    private String namedUserId;
    private final Map<String, Object> attributes = new HashMap<>();

    public synchronized void identify(String externalId) { namedUserId = externalId; }

    public synchronized void reset() {
        namedUserId = null;
        attributes.clear();
    }

    public synchronized String getNamedUserId() { return namedUserId; }

    public AttributeEditor editAttributes() {
        return new AttributeEditor() {
            @Override protected void onApply(Map<String, Object> changes) {
                synchronized (Contact.this) { attributes.putAll(changes); }
            }
        };
    }
}
