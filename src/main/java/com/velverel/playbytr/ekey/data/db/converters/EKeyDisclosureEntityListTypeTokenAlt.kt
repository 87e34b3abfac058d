/*
 * Captures the same List<EKeyDisclosureEntity> type as EKeyDisclosureEntityListTypeToken, for
 * Gson.
 */
package com.velverel.playbytr.ekey.data.db.converters

import com.velverel.playbytr.ekey.data.models.EKeyDisclosureEntity
import com.google.gson.reflect.TypeToken

class EKeyDisclosureEntityListTypeTokenAlt : TypeToken<List<EKeyDisclosureEntity>>()
