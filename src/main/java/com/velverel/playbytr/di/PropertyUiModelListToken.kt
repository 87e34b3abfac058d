/*
 * Gives Gson the full List<PropertyUiModel> type, which erasure would otherwise hide.
 */
package com.velverel.playbytr.di

import com.velverel.playbytr.empire.model.uimodel.PropertyUiModel
import com.google.gson.reflect.TypeToken

class PropertyUiModelListToken : TypeToken<List<PropertyUiModel>>()
