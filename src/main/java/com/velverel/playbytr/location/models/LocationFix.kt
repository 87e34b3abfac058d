package com.velverel.playbytr.location.models

/**
 * Sealed root, so a when over a fix can cover PreciseLocation and ApproximateLocation
 * exhaustively.
 */
sealed class LocationFix
