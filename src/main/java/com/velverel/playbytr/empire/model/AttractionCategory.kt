/*
 * Pairs a category title with its id; both are required non-null strings.
 */
package com.velverel.playbytr.empire.model

data class AttractionCategory(
    val categoryTitle:String,
    val categoryId:String
)
