/*
 * Serializes a list of EmpirePdfAttachment to a JSON string with a new Gson, using the nested
 * token's captured List type. A null list yields null, not JSON.
 */
package com.velverel.playbytr.empire.convertors.typeconverters

import com.velverel.playbytr.empire.model.EmpirePdfAttachment
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class EmpirePdfAttachmentConverter {
    fun pdfAttachmentsToJson(list: List<EmpirePdfAttachment>?): String? {
        if (list != null) {
            return Gson().toJson(list, PdfAttachmentConverterTypeToken().type)
        }

        return null
    }

    class PdfAttachmentConverterTypeToken : TypeToken<List<EmpirePdfAttachment>>() { }
}
