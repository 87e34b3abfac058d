/*
 * Gives Gson the full List<Show> type, which erasure would otherwise hide.
 */
package com.velverel.playbytr.di

import com.velverel.playbytr.attractions.model.Show
import com.google.gson.reflect.TypeToken

class ShowListToken : TypeToken<List<Show>>()
