/*
 * Holds one Gson-parsed category; @SerializedName binds each property to its JSON key, so
 * parentCategory fills parentId.
 */
package com.velverel.playbytr.network.galmevel.model

import com.google.gson.annotations.SerializedName

data class Category(
    @SerializedName("title")
    var title: String = "",
    @SerializedName("id")
    var id: String = "not_set",
    @SerializedName("rank")
    var rank: Int = Int.MAX_VALUE,
    @SerializedName("parentCategory")
    var parentId: String? = null,
)
