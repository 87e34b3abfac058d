/*
 * Gson type token that captures TierEntity as a single-object type.
 */
package com.velverel.playbytr.config.db.typeconverters

import com.velverel.playbytr.config.db.models.TierEntity
import com.google.gson.reflect.TypeToken

class SingleTierEntityType internal constructor() : TypeToken<TierEntity>()
