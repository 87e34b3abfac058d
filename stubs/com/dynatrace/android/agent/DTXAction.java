// Stand-in for the Dynatrace OneAgent Android SDK: a user action with its reported values.
package com.dynatrace.android.agent;

import java.util.LinkedHashMap;
import java.util.Map;

public class DTXAction {
    private final String name;
    private final Map<String, Object> values = new LinkedHashMap<>();
    private boolean finished;

    DTXAction(String name) { this.name = name; }

    public DTXAction reportError(String errorName, Throwable throwable) {
        values.put(errorName, throwable);
        return this;
    }

    public DTXAction reportValue(String valueName, String value) {
        values.put(valueName, value);
        return this;
    }

    public DTXAction reportValue(String valueName, int value) {
        values.put(valueName, value);
        return this;
    }

    /**
     * Only sets a flag; the real OneAgent SDK ends and sends the action.
     */
    public void leaveAction() { finished = true; }
}
