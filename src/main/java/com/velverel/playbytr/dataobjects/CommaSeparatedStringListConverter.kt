package com.velverel.playbytr.dataobjects

import androidx.room.TypeConverter

class CommaSeparatedStringListConverter {
    @TypeConverter
    fun fromList(list: List<String>?): String {
        return list?.joinToString(separator = ",") ?: ""
    }

    @TypeConverter
    fun toList(commaSeparatedString: String?): List<String> {
        // Null becomes an empty list, but an empty string splits into one empty item.
        return commaSeparatedString?.split(",") ?: listOf()
    }
}
