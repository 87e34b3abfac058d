package com.velverel.playbytr.ekey.data.db.converters

import com.velverel.playbytr.ekey.data.models.CytemexSdkTokensEntity
import com.google.gson.reflect.TypeToken

/**
 * Same captured type as CytemexSdkTokensEntityListTypeToken, including the element type.
 */
class CytemexSdkTokensEntityListTypeTokenAlt : TypeToken<List<CytemexSdkTokensEntity>>()
