package com.velverel.playbytr.urbanairship;

import java.util.List;

/**
 * One property of an Airship custom event: a single value, or a list of values when the value is
 * null (see applyProperty).
 */
public class EventProperty {
    private final String name;
    private final String value;
    private final List<String> valuesList;

    public EventProperty(String name, String value) {
        this(name, value, null);
    }

    public EventProperty(String name, String value, List<String> valuesList) {
        this.name = name;
        this.value = value;
        this.valuesList = valuesList;
    }

    public String getName() { return name; }

    public String getValue() { return value; }

    public List<String> getValuesList() { return valuesList; }
}
