/*
 * Turns a list of attachments into a JSON string and back with Gson, passing null through as null
 * both ways; each call creates a fresh Gson instance.
 */
package com.velverel.playbytr.attractions.db

import com.velverel.playbytr.attractions.model.Attachment
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class AttachmentListConverter {

    fun toJsonString(list: List<Attachment>?): String? =
        if (list != null) Gson().toJson(list, AttachmentListToJsonType().type) else null

    fun fromJsonString(json: String?): List<Attachment>? =
        if (json != null) Gson().fromJson<List<Attachment>>(json, AttachmentListFromJsonType().type) else null

    /**
     * The anonymous TypeToken subclass captures the full List<Attachment> type, so Gson can
     * rebuild the element type that erasure would drop.
     */
    private class AttachmentListToJsonType : TypeToken<List<Attachment>?>()
    private class AttachmentListFromJsonType : TypeToken<List<Attachment>?>()
}
