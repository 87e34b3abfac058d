/*
 * Serializes a list of EmpireAdditionalImages to a JSON string with a new Gson, passing the nested
 * token's captured List type so element types survive erasure. A null list returns null rather
 * than a JSON string.
 */
package com.velverel.playbytr.empire.convertors.typeconverters

import com.velverel.playbytr.empire.model.EmpireAdditionalImages
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class EmpireAdditionalImagesConverter {
    fun additionalImagesToJson(list: List<EmpireAdditionalImages>?): String? {
        if (list != null) {
            return Gson().toJson(list, AdditionalImagesConverterTypeToken().type)
        }

        return null
    }

    class AdditionalImagesConverterTypeToken : TypeToken<List<EmpireAdditionalImages>>() { }
}
