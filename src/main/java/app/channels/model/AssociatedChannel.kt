/*
 * Holds one linked channel as an id plus a ChannelType and converts it to and from a JSON map with
 * the keys "channel_id" and "channel_type". The JSON constructor reads back exactly what
 * toJsonValue writes, so both must use the same keys and the same type names. Equality and hashing
 * use both fields.
 */
package app.channels.model

import app.pool2.HashUtils
import com.urbanairship.json.JsonException
import com.urbanairship.json.JsonSerializable
import com.urbanairship.json.JsonValue
import com.urbanairship.json.jsonMapOf

class AssociatedChannel(private val channelId: String, private val channelType: ChannelType) : JsonSerializable {

    /**
     * A missing key throws JsonException, and a value that is not a string throws
     * NullPointerException. ChannelType.valueOf throws IllegalArgumentException for a type name it
     * does not know.
     */
    @Throws(JsonException::class)
    constructor(json: JsonValue) : this(
        (json.requireMap().get("channel_id")
            ?: throw JsonException("Missing required field: 'channel_id'")).string
            ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String"),
        ChannelType.valueOf(
            (json.requireMap().get("channel_type")
                ?: throw JsonException("Missing required field: 'channel_type'")).string
                ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String"),
        ),
    )

    /**
     * The type is written with toString and read back with ChannelType.valueOf, so a round trip
     * needs toString to give the enum constant's name.
     */
    override fun toJsonValue(): JsonValue {
        return jsonMapOf(
            "channel_type" to channelType.toString(),
            "channel_id" to channelId,
        ).toJsonValue()
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is AssociatedChannel) return false
        return channelId == o.channelId && channelType == o.channelType
    }

    override fun hashCode(): Int {
        return HashUtils.hash(channelId, channelType)
    }

    override fun toString(): String {
        return "AssociatedChannel(channelId='$channelId', channelType=$channelType)"
    }

    companion object
}
