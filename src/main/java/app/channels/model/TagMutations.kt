/*
 * Merges a list of tag mutations into one update with "add", "remove" and "set" sections. Each
 * section maps a group name to the union of tags given for that group. buildTagUpdate is the entry
 * point and returns null when nothing is left to send.
 */
package app.channels.model

import app.tags.TagMutation
import com.urbanairship.json.JsonMap
import com.urbanairship.json.jsonMapOf

internal fun List<TagMutation>.buildTagUpdate(): JsonMap? {
    return mergeTagMutations(this)
}

private fun mergeTagMutations(mutations: List<TagMutation?>): JsonMap? {
    val addTags: MutableMap<String?, MutableSet<String?>?> = mutableMapOf<String?, MutableSet<String?>?>()
    val removeTags: MutableMap<String?, MutableSet<String?>?> = mutableMapOf<String?, MutableSet<String?>?>()
    val setTags: MutableMap<String?, MutableSet<String?>?> = mutableMapOf<String?, MutableSet<String?>?>()

    // Tags are unioned per group and section, and sections never cancel each other. For example,
    // {add g:[x]} then {add g:[y,x], remove g:[x]} gives add g={x,y} and remove g={x}.
    for (mutation in mutations) {
        for (group in mutation!!.addTags.entries) {
            addTags.getOrPut(group.key, { mutableSetOf<String?>() })!!.addAll(group.value)
        }
        for (group in mutation.removeTags.entries) {
            removeTags.getOrPut(group.key, { mutableSetOf<String?>() })!!.addAll(group.value)
        }
        for (group in mutation.setTags.entries) {
            setTags.getOrPut(group.key, { mutableSetOf<String?>() })!!.addAll(group.value)
        }
    }

    if (addTags.isEmpty() && removeTags.isEmpty() && setTags.isEmpty()) {
        return null
    }

    // An empty section is passed as null, not as an empty map.
    return jsonMapOf(
        "add" to (if (addTags.isEmpty()) null else addTags),
        "remove" to (if (removeTags.isEmpty()) null else removeTags),
        "set" to (if (setTags.isEmpty()) null else setTags),
    )
}
