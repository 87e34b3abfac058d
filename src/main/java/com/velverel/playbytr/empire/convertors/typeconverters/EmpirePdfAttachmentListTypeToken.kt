/*
 * Captures List<EmpirePdfAttachment> as a runtime Type so Gson keeps the element type.
 */
package com.velverel.playbytr.empire.convertors.typeconverters

import com.velverel.playbytr.empire.model.EmpirePdfAttachment
import com.google.gson.reflect.TypeToken

class EmpirePdfAttachmentListTypeToken : TypeToken<List<EmpirePdfAttachment>>() { }
