/*
 * Holds the category and subcategory lists that Gson reads from the "categories" and
 * "subcategories" keys.
 */
package com.velverel.playbytr.network.galmevel.model

import com.google.gson.annotations.SerializedName

class MobilecardCategories(
    @SerializedName("categories")
    var categories: List<Category> = arrayListOf(),

    @SerializedName("subcategories")
    var subCategories: List<Category> = arrayListOf()
)
