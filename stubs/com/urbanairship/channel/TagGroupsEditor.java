// Stand-in for the Airship Android SDK: collects tag group changes until apply().
package com.urbanairship.channel;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public abstract class TagGroupsEditor {
    private final Map<String, Set<String>> adds = new HashMap<>();
    private final Map<String, Set<String>> removes = new HashMap<>();
    private final Map<String, Set<String>> sets = new HashMap<>();

    private static Set<String> of(Map<String, Set<String>> map, String group) {
        Set<String> s = map.get(group);
        if (s == null) map.put(group, s = new HashSet<>());
        return s;
    }

    public TagGroupsEditor addTag(String group, String tag) {
        of(removes, group).remove(tag);
        of(adds, group).add(tag);
        return this;
    }

    public TagGroupsEditor removeTag(String group, String tag) {
        of(adds, group).remove(tag);
        of(removes, group).add(tag);
        return this;
    }

    /** Replaces the whole group with this one tag. */
    public TagGroupsEditor setTag(String group, String tag) {
        adds.remove(group);
        removes.remove(group);
        sets.put(group, new HashSet<>(Collections.singleton(tag)));
        return this;
    }

    public void apply() { onApply(adds, removes, sets); }

    protected abstract void onApply(Map<String, Set<String>> adds, Map<String, Set<String>> removes, Map<String, Set<String>> sets);
}
