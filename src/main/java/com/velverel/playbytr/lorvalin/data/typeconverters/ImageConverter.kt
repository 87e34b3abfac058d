/*
 * Lets Room keep an ImageEntityModel in one text column as a Gson JSON string and read it back. A
 * null model or null column stays null, and each call makes its own Gson.
 */
package com.velverel.playbytr.lorvalin.data.typeconverters

import androidx.room.ProvidedTypeConverter
import androidx.room.TypeConverter
import com.velverel.playbytr.lorvalin.data.models.ImageEntityModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Room will not construct this converter itself, so an instance must be passed to the database
 * builder.
 */
@ProvidedTypeConverter
class ImageConverter {
    @TypeConverter
    fun serialize(model: ImageEntityModel?): String? {
        return if (model != null) {
            Gson().toJson(model, ImageSerializeTypeToken().type)
        } else null
    }

    @TypeConverter
    fun deserialize(json: String?): ImageEntityModel? {
        return if (json != null) {
            Gson().fromJson(json, ImageDeserializeTypeToken().type)
        } else null
    }

    class ImageSerializeTypeToken internal constructor() : TypeToken<ImageEntityModel?>()

    class ImageDeserializeTypeToken internal constructor() : TypeToken<ImageEntityModel?>()
}
