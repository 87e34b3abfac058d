/*
 * Offer source constants; @Keep keeps these constant names from shrinker renaming.
 */
package com.velverel.playbytr.network

import androidx.annotation.Keep

@Keep
enum class OffersDataSource {
    ALL, PDB, SF, OCRM, OMS, TDS
}
