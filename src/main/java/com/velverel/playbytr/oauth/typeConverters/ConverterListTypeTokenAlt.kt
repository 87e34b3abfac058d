/*
 * Captures List<CachedToken> as a Gson TypeToken with a module-internal constructor.
 */
package com.velverel.playbytr.oauth.typeConverters

import com.google.gson.reflect.TypeToken
import app.jwt.db.CachedToken

class ConverterListTypeTokenAlt internal constructor(): TypeToken<List<CachedToken>>()
