package com.velverel.playbytr.privinix.data.db.typeconverters

import com.velverel.playbytr.privinix.data.db.model.EarnInfoEntity
import com.google.gson.reflect.TypeToken

/**
 * Gson TypeToken for EarnInfoEntity
 */
class EarnInfoTypeTokenAlt: TypeToken<EarnInfoEntity>()
