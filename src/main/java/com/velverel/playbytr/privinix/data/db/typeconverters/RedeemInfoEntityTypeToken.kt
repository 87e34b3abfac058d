package com.velverel.playbytr.privinix.data.db.typeconverters

import com.velverel.playbytr.privinix.data.db.model.RedeemInfoEntity
import com.google.gson.reflect.TypeToken

/**
 * Gson TypeToken for RedeemInfoEntity
 */
class RedeemInfoEntityTypeToken: TypeToken<RedeemInfoEntity>()
