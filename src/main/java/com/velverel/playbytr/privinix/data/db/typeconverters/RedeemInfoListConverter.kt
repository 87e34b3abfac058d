package com.velverel.playbytr.privinix.data.db.typeconverters

import androidx.room.TypeConverter
import com.velverel.playbytr.privinix.data.db.model.RedeemInfoEntity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * A new Gson is built on every conversion.
 */
class RedeemInfoListConverter {

    /**
     * A null list stays null rather than becoming "[]"; an empty list is stored as "[]".
     */
    @TypeConverter
    fun convertListToString(list: List<RedeemInfoEntity>?): String? {
        list?.let {
            return Gson().toJson(it, RedeemInfoListToJsonToken().type)
        }

        return null
    }

    /**
     * A null column gives null. Gson returns null for the text "null" and throws on malformed
     * JSON.
     */
    @TypeConverter
    fun convertStringToList(string: String?): List<RedeemInfoEntity>? {
        string?.let {
            return Gson().fromJson(it, RedeemInfoListFromJsonToken().type)
        }

        return null
    }

    //Gson needs TypeTokens to properly parse complex Generics. Therefore we parse list<RedeemInfoEntity> into JSON with this
    class RedeemInfoListToJsonToken : TypeToken<List<RedeemInfoEntity>>()

    //Gson needs TypeTokens to properly parse complex Generics. Therefore we parse JSON into list<RedeemInfoEntity> with this
    class RedeemInfoListFromJsonToken : TypeToken<List<RedeemInfoEntity>>()
}
