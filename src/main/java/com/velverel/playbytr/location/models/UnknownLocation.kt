package com.velverel.playbytr.location.models

/**
 * No usable fix. An object, so this is the only instance that can exist.
 */
object UnknownLocation : LocationFix()
