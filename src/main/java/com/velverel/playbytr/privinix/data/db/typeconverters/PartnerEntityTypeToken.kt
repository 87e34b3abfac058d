package com.velverel.playbytr.privinix.data.db.typeconverters

import com.velverel.playbytr.privinix.data.db.model.PartnerEntity
import com.google.gson.reflect.TypeToken

/**
 * Gson TypeToken for PartnerEntity
 */
class PartnerEntityTypeToken: TypeToken<PartnerEntity>()
