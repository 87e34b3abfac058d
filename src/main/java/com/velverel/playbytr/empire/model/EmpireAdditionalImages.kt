/*
 * Holds one extra image entry with an optional button label and link; every field is nullable,
 * defaults to null and has no SerializedName annotation.
 */
package com.velverel.playbytr.empire.model

import java.io.Serializable

data class EmpireAdditionalImages(
    val buttonText: String? = null,
    val buttonUrl: String? = null,
    val id: String? = null,
    val imageUrl: String? = null,
    val last_modified_datetime: String? = null,
    val subTitle: String? = null,
    val title: String? = null
):Serializable
