package com.velverel.playbytr.dataobjects

import androidx.room.TypeConverter

class CommaSeparatedStringListConverter {
    @TypeConverter
    fun fromList(list: List<String>?): String {
        return list?.joinToString(separator = ",") ?: ""
    }

    @TypeConverter
    fun toList(commaSeparatedString: String?): List<String> {
        // Null and an empty string both become an empty list.
        return if (commaSeparatedString.isNullOrEmpty()) listOf() else commaSeparatedString.split(",")
    }
}
