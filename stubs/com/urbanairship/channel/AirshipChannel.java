// Stand-in for the Airship Android SDK: the device channel, with its id, tags and tag groups kept in
// memory.
package com.urbanairship.channel;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class AirshipChannel {
    /**
     * A random id from construction, unlike Airship, whose getId() returns null until the channel
     * is registered.
     */
    private final String id = UUID.randomUUID().toString();
    private final Set<String> tags = new HashSet<>();
    private final Map<String, Set<String>> tagGroups = new HashMap<>();

    private final java.util.List<AirshipChannelListener> listeners = new java.util.concurrent.CopyOnWriteArrayList<>();

    public String getId() { return id; }

    /**
     * Listeners are kept but never called here; Airship calls them once the channel is created.
     */
    public void addChannelListener(AirshipChannelListener listener) { listeners.add(listener); }

    public synchronized Set<String> getTags() { return new HashSet<>(tags); }

    public synchronized void setTags(Set<String> newTags) {
        tags.clear();
        tags.addAll(newTags);
    }

    public TagGroupsEditor editTagGroups() {
        return new TagGroupsEditor() {
            @Override protected void onApply(Map<String, Set<String>> adds, Map<String, Set<String>> removes, Map<String, Set<String>> sets) {
                synchronized (AirshipChannel.this) {
                    for (Map.Entry<String, Set<String>> e : sets.entrySet()) tagGroups.put(e.getKey(), new HashSet<>(e.getValue()));
                    for (Map.Entry<String, Set<String>> e : removes.entrySet()) {
                        Set<String> group = tagGroups.get(e.getKey());
                        if (group != null) group.removeAll(e.getValue());
                    }
                    for (Map.Entry<String, Set<String>> e : adds.entrySet()) {
                        Set<String> group = tagGroups.get(e.getKey());
                        if (group == null) tagGroups.put(e.getKey(), group = new HashSet<>());
                        group.addAll(e.getValue());
                    }
                }
            }
        };
    }
}
