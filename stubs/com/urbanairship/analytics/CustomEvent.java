// Stand-in for the Airship Android SDK: custom analytics events; tracked events are kept in memory.
package com.urbanairship.analytics;

import com.urbanairship.json.JsonSerializable;
import com.urbanairship.json.JsonValue;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CustomEvent {
    private static final List<CustomEvent> tracked = Collections.synchronizedList(new ArrayList<>());

    private final String eventName;
    private final Map<String, JsonValue> properties;

    private CustomEvent(Builder builder) {
        eventName = builder.eventName;
        properties = Collections.unmodifiableMap(new LinkedHashMap<>(builder.properties));
    }

    public String getEventName() { return eventName; }

    public Map<String, JsonValue> getProperties() { return properties; }

    /**
     * Only appends to the in-memory list; in the Airship SDK, track() hands the event to Analytics
     * for upload.
     */
    public CustomEvent track() {
        tracked.add(this);
        return this;
    }

    public static class Builder {
        private final String eventName;
        private final Map<String, JsonValue> properties = new LinkedHashMap<>();

        public Builder(String eventName) { this.eventName = eventName; }

        public Builder addProperty(String name, String value) {
            properties.put(name, JsonValue.wrapOpt(value));
            return this;
        }

        public Builder addProperty(String name, JsonSerializable value) {
            properties.put(name, value.toJsonValue());
            return this;
        }

        public CustomEvent build() { return new CustomEvent(this); }
    }
}
