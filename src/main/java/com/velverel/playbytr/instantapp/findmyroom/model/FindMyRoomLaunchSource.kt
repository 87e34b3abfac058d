package com.velverel.playbytr.instantapp.findmyroom.model

/**
 * Both InstantApp constants send appClip values; the others send screen or button names in camel
 * case.
 */
enum class FindMyRoomLaunchSource(val value: String) {
    InstantAppDefaultScreen("appClipDefaultScreen"), // App clip screen
    InstantAppInvocation("appClipInvocation"),
    AttractionDetailScreen("attractionDetailsScreen"), // Attraction detail screen
    MyAccountScreen("myAccountScreen"), // my account screen
    FindMyRoomScreen("findMyRoomScreen"), // Find my room screen
    HomeScreenUtilityButton("homeScreenUtilityButton") // Home screen utility button
}
