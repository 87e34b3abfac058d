/*
 * Lets Room keep a ThumbnailEntityModel in one text column as a Gson JSON string and read it back.
 * A null model or null column stays null both ways, and each call makes its own Gson.
 */
package com.velverel.playbytr.lorvalin.data.typeconverters

import androidx.room.ProvidedTypeConverter
import androidx.room.TypeConverter
import com.velverel.playbytr.lorvalin.data.models.ThumbnailEntityModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Room will not construct this converter itself, so an instance must be passed to the database
 * builder.
 */
@ProvidedTypeConverter
class ThumbnailConverter {
    @TypeConverter
    fun serialize(model: ThumbnailEntityModel?): String? {
        return if (model != null) {
            Gson().toJson(model, ThumbnailSerializeTypeToken().type)
        } else null
    }

    @TypeConverter
    fun deserialize(json: String?): ThumbnailEntityModel? {
        return if (json != null) {
            Gson().fromJson(json, ThumbnailDeserializeTypeToken().type)
        } else null
    }

    class ThumbnailSerializeTypeToken internal constructor() : TypeToken<ThumbnailEntityModel?>()

    class ThumbnailDeserializeTypeToken internal constructor() : TypeToken<ThumbnailEntityModel?>()
}
