package com.velverel.playbytr.tortarix.data.typeconverters

import com.velverel.playbytr.tortarix.data.entities.TortaRixEntity
import com.google.gson.reflect.TypeToken

/**
 * Captures the same type as TortaRixEntityTypeToken, so the two tokens compare equal.
 */
internal class TortaRixEntitySecondTypeToken : TypeToken<TortaRixEntity>()
