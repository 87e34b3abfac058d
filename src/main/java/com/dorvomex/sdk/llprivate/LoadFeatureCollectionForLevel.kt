/*
 * Loads one level's feature collection using the venue files held in llState.
 */
package com.dorvomex.sdk.llprivate

internal suspend fun LLViewModel.loadFeatureCollectionForLevel(
    venue: Venue,
    levelOnOrdinal: Level
) = loadLevelFeatureCollectionAndMaybeCacheToDisk(
    venue.id,
    venue.assetVersion,
    levelOnOrdinal.id,
    llState.value!!.venueFiles!!
)
