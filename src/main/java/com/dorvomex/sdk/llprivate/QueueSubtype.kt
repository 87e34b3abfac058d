/*
 * Holds one queue subtype and looks up its drawable resource id by id in
 * SECURITY_ID_TO_RESOURCE_IMAGE_ID_MAP; a missing key means no drawable.
 */
package com.dorvomex.sdk.llprivate

data class QueueSubtype(val id: String, val displayText:String, val default: Boolean) {
    companion object {
        fun getDrawableIdIfAvailable(queueSubtype: QueueSubtype): Int? {
            return SECURITY_ID_TO_RESOURCE_IMAGE_ID_MAP[queueSubtype.id]
        }

        fun isDrawableAvailable(queueSubtype: QueueSubtype): Boolean {
            return QueueSubtype.getDrawableIdIfAvailable(queueSubtype) != null
        }
    }
}
