/*
 * Another Gson type token for one TierEntity, same as SingleTierEntityType.
 */
package com.velverel.playbytr.config.db.typeconverters

import com.velverel.playbytr.config.db.models.TierEntity
import com.google.gson.reflect.TypeToken

class TierEntityType internal constructor() : TypeToken<TierEntity>() {}
