/*
 * Supplies Gson with the EKeyDisclosureEntity type through a TypeToken subclass.
 */
package com.velverel.playbytr.ekey.data.db.converters

import com.velverel.playbytr.ekey.data.models.EKeyDisclosureEntity
import com.google.gson.reflect.TypeToken

class EKeyDisclosureEntityTypeToken : TypeToken<EKeyDisclosureEntity>()
