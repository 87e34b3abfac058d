// Stand-in for the Airship Android SDK: collects attribute changes until apply().
package com.urbanairship.channel;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public abstract class AttributeEditor {
    private final Map<String, Object> changes = new HashMap<>();

    public AttributeEditor setAttribute(String key, Date value) {
        changes.put(key, value);
        return this;
    }

    public void apply() { onApply(changes); }

    protected abstract void onApply(Map<String, Object> changes);
}
