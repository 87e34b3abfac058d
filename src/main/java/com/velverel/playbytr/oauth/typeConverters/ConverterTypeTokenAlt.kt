/*
 * Gives Gson the CachedToken type through a module-internal TypeToken subclass.
 */
package com.velverel.playbytr.oauth.typeConverters

import com.google.gson.reflect.TypeToken
import app.jwt.db.CachedToken

class ConverterTypeTokenAlt internal constructor(): TypeToken<CachedToken>()
