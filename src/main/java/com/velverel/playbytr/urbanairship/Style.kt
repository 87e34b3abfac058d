package com.velverel.playbytr.urbanairship

import com.google.gson.annotations.SerializedName

/**
 * The style payload of an Airship push ("com.urbanairship.style"), e.g.
 * {"type":"big_picture","big_picture":"https://…/image.png"}.
 */
class Style(
    @SerializedName("type") private val type: String? = null,
    @SerializedName("big_picture") private val bigPicture: String? = null
) {
    fun getBigPicture(): String = bigPicture.orEmpty()
}
