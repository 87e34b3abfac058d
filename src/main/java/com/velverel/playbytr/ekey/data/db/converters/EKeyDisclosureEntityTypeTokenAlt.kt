/*
 * Captures the same EKeyDisclosureEntity type as EKeyDisclosureEntityTypeToken, for Gson.
 */
package com.velverel.playbytr.ekey.data.db.converters

import com.velverel.playbytr.ekey.data.models.EKeyDisclosureEntity
import com.google.gson.reflect.TypeToken

class EKeyDisclosureEntityTypeTokenAlt : TypeToken<EKeyDisclosureEntity>()
