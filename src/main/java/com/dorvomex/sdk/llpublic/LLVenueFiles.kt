/*
 * Holds the seven file entries that one venue asset version loads from.
 */
package com.dorvomex.sdk.llpublic

data class LLVenueFiles(
    val geoJson:String,
    val nav:String,
    val pois:String,
    val spritesheet:String,
    val style:String,
    val theme:String,
    val venueData:String
)
