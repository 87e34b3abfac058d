package com.velverel.playbytr.ekey.data.db.converters

import com.velverel.playbytr.ekey.data.models.CytemexSdkTokensEntity
import com.google.gson.reflect.TypeToken

/**
 * Captures the same type as CytemexSdkTokensEntityTypeToken. Either works with Gson.
 */
class CytemexSdkTokensEntityTypeTokenAlt : TypeToken<CytemexSdkTokensEntity>()
