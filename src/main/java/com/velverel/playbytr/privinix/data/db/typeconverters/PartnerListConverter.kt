package com.velverel.playbytr.privinix.data.db.typeconverters

import androidx.room.TypeConverter
import com.velverel.playbytr.privinix.data.db.model.PartnerEntity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * A new Gson is built on every conversion.
 */
class PartnerListConverter {

    /**
     * A null list stays null rather than becoming "[]"; an empty list is stored as "[]".
     */
    @TypeConverter
    fun convertListToString(list: List<PartnerEntity>?): String? {
        list?.let {
            return Gson().toJson(it, PartnerListToJsonToken().type)
        }

        return null
    }

    /**
     * A null column gives null. Gson returns null for the text "null" and throws on malformed
     * JSON.
     */
    @TypeConverter
    fun convertStringToList(string: String?): List<PartnerEntity>? {
        string?.let {
            return Gson().fromJson(it, PartnerListFromJsonToken().type)
        }

        return null
    }

    //Gson needs TypeTokens to properly parse complex Generics. Therefore we parse list<PartnerEntity> into JSON with this
    class PartnerListToJsonToken : TypeToken<List<PartnerEntity>>()

    //Gson needs TypeTokens to properly parse complex Generics. Therefore we parse JSON into list<PartnerEntity> with this
    class PartnerListFromJsonToken : TypeToken<List<PartnerEntity>>()
}
