package com.velverel.playbytr.tortarix.data.typeconverters

import com.velverel.playbytr.tortarix.data.entities.TortaRixEntity
import com.google.gson.reflect.TypeToken

/**
 * Gson reads TortaRixEntity from this subclass's generic superclass at runtime.
 */
internal class TortaRixEntityTypeToken : TypeToken<TortaRixEntity>()
