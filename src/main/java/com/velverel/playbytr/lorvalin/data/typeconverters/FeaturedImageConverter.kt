/*
 * Lets Room keep a FeaturedImageEntityModel in one text column as a Gson JSON string and read it
 * back. Null maps to null both ways, and each call builds a fresh Gson, so calls share no state.
 */
package com.velverel.playbytr.lorvalin.data.typeconverters

import androidx.room.ProvidedTypeConverter
import androidx.room.TypeConverter
import com.velverel.playbytr.lorvalin.data.models.FeaturedImageEntityModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Room will not construct this converter itself, so an instance must be passed to the database
 * builder.
 */
@ProvidedTypeConverter
class FeaturedImageConverter {
    @TypeConverter
    fun serialize(model: FeaturedImageEntityModel?): String? {
        return if (model != null) {
            Gson().toJson(model, FeaturedImageSerializeTypeToken().type)
        } else null
    }

    @TypeConverter
    fun deserialize(json: String?): FeaturedImageEntityModel? {
        return if (json != null) {
            Gson().fromJson(json, FeaturedImageDeserializeTypeToken().type)
        } else null
    }

    class FeaturedImageSerializeTypeToken internal constructor() : TypeToken<FeaturedImageEntityModel?>()

    class FeaturedImageDeserializeTypeToken internal constructor() : TypeToken<FeaturedImageEntityModel?>()
}
