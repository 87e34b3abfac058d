package com.velverel.playbytr.attractions.db

import com.google.gson.reflect.TypeToken

/**
 * A second TypeToken that gives Gson the List<String> type at runtime.
 */
class StringListTypeB : TypeToken<List<String>?>()
