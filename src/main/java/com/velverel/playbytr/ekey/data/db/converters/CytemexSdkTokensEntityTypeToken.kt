/*
 * Gives Gson the CytemexSdkTokensEntity type through the generic superclass of this TypeToken
 * subclass.
 */
package com.velverel.playbytr.ekey.data.db.converters

import com.velverel.playbytr.ekey.data.models.CytemexSdkTokensEntity
import com.google.gson.reflect.TypeToken

class CytemexSdkTokensEntityTypeToken : TypeToken<CytemexSdkTokensEntity>()
