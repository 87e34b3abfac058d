package com.velverel.playbytr.privinix.data.db.typeconverters

import androidx.room.TypeConverter
import com.velverel.playbytr.privinix.data.db.model.EarnInfoEntity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * A new Gson is built on every conversion.
 */
class EarnInfoListConverter {

    /**
     * A null list stays null rather than becoming "[]"; an empty list is stored as "[]".
     */
    @TypeConverter
    fun convertListToString(list: List<EarnInfoEntity>?): String? {
        list?.let {
            return Gson().toJson(it, EarnInfoListToJsonToken().type)
        }

        return null
    }

    /**
     * A null column gives null. Gson returns null for the text "null" and throws on malformed
     * JSON.
     */
    @TypeConverter
    fun convertStringToList(string: String?): List<EarnInfoEntity>? {
        string?.let {
            return Gson().fromJson(it, EarnInfoListFromJsonToken().type)
        }

        return null
    }

    //Gson needs TypeTokens to properly parse complex Generics. Therefore we parse list<EarnInfoEntity> into JSON with this
    class EarnInfoListToJsonToken : TypeToken<List<EarnInfoEntity>>()

    //Gson needs TypeTokens to properly parse complex Generics. Therefore we parse JSON into list<EarnInfoEntity> with this
    class EarnInfoListFromJsonToken : TypeToken<List<EarnInfoEntity>>()
}
