/*
 * Records List<CytemexSdkTokensEntity> as a runtime Type for Gson, which erasure would otherwise
 * lose.
 */
package com.velverel.playbytr.ekey.data.db.converters

import com.velverel.playbytr.ekey.data.models.CytemexSdkTokensEntity
import com.google.gson.reflect.TypeToken

class CytemexSdkTokensEntityListTypeToken : TypeToken<List<CytemexSdkTokensEntity>>()
