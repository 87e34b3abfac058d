package com.velverel.playbytr.tortarix.data.typeconverters

import com.velverel.playbytr.tortarix.data.entities.TortaRixEntity
import com.google.gson.reflect.TypeToken

/**
 * Captures the same list type as TortaRixEntityListTypeToken, so they compare equal.
 */
internal class TortaRixEntityListSecondTypeToken : TypeToken<List<TortaRixEntity>>()
