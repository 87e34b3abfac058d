package com.velverel.playbytr.attractions.db

import com.google.gson.reflect.TypeToken

/**
 * Captures the full List<String> type so Gson keeps the element type.
 */
class StringListTypeA : TypeToken<List<String>?>()
