/*
 * Describes one PDF attachment parsed by Gson, with every property nullable and defaulting to null
 * so that any subset of keys can be absent. The equals, hashCode and toString methods are written
 * out by hand over the same six properties in one order.
 */
package com.velverel.playbytr.empire.dtos

import com.velverel.playbytr.empire.model.EmpireTag
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class EmpirePdfAttachmentDto(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("last_modified_datetime")
    val last_modified_datetime: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("newTab")
    val newTab: Boolean? = null,
    @SerializedName("type")
    val type: EmpireTag? = null,
    @SerializedName("url")
    val url: String? = null
) : Serializable {
    /**
     * Destructures only the id, which may be null.
     */
    operator fun component1(): String? = id

    /**
     * newTab is a nullable Boolean, so null, false and true are three distinct values in this
     * comparison.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is EmpirePdfAttachmentDto) return false

        if (id != other.id) return false
        if (last_modified_datetime != other.last_modified_datetime) return false
        if (name != other.name) return false
        if (newTab != other.newTab) return false
        if (type != other.type) return false
        if (url != other.url) return false

        return true
    }

    /**
     * A null id seeds the hash with 0, and each later null property also adds 0.
     */
    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = 31 * result + (last_modified_datetime?.hashCode() ?: 0)
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (newTab?.hashCode() ?: 0)
        result = 31 * result + (type?.hashCode() ?: 0)
        result = 31 * result + (url?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "EmpirePdfAttachmentDto(id=$id, last_modified_datetime=$last_modified_datetime, name=$name, newTab=$newTab, type=$type, url=$url)"
    }
}
