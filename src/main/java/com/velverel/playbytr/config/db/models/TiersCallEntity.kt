/*
 * Groups a tier list under a call key; @Keep stops shrinkers removing it.
 */
package com.velverel.playbytr.config.db.models

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class TiersCallEntity(
    var callKey: String,
    var tiersEntities: List<TierEntity>
) : Serializable
