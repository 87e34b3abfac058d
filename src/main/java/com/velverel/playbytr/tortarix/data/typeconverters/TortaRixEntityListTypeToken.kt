package com.velverel.playbytr.tortarix.data.typeconverters

import com.velverel.playbytr.tortarix.data.entities.TortaRixEntity
import com.google.gson.reflect.TypeToken

/**
 * The subclass keeps List<TortaRixEntity> at runtime, which erasure would otherwise lose.
 */
internal class TortaRixEntityListTypeToken : TypeToken<List<TortaRixEntity>>()
