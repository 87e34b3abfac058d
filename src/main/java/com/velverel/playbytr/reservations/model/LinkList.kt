/*
 * Binds the JSON array under the key "link" to a list of Link entries.
 */
package com.velverel.playbytr.reservations.model

import com.google.gson.annotations.SerializedName

data class LinkList(@SerializedName("link") val link: List<Link>)
