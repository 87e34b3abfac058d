package app.messages

import app.util3.Logger
import com.velverel.playbytr.messages.model.TrRichPushMessage
import com.urbanairship.messagecenter.Message

/**
 * Converts an Airship RichPushMessage to the app's TrRichPushMessage model.
 */
internal fun Message.toTrRichPushMessage(): TrRichPushMessage {
    return TrRichPushMessage(this)
}

/**
 * Converts a list of Airship RichPushMessages to TrRichPushMessage model,
 * skipping any messages that fail conversion.
 */
internal fun List<Message>.convertToTrRichPushMessages(): List<TrRichPushMessage> {
    // A failing message is logged and dropped, so one bad message never empties the whole result.
    return mapNotNull { message ->
        try {
            message.toTrRichPushMessage()
        } catch (e: Exception) {
            Logger.logDebug("Airship Messages", "covertToTrRichPushMessageList exception:$e")
            null
        }
    }
}

/**
 * Filters TrRichPushMessages to only include those matching the specified named user.
 * Messages with no named user identifier are included.
 */
internal fun List<TrRichPushMessage?>?.filterByNamedUser(namedUserId: String?): List<TrRichPushMessage> {
    // A null list gives an empty list, and null entries are removed before matching.
    return this?.filterNotNull()?.filter { message ->
        message.matchesNamedUser(namedUserId)
    } ?: emptyList()
}

internal fun TrRichPushMessage?.matchesNamedUser(namedUserId: String?): Boolean {
    // A null message or one without a "named_user" value yields null here and is treated as
    // matching.
    val messageNamedUser = this?.richPushMessage?.extras?.getString("named_user", null)
    // Blank means shared with everyone, including when namedUserId is null. A non-blank value
    // never matches a null namedUserId.
    return messageNamedUser.isNullOrBlank() ||
            messageNamedUser.equals(namedUserId, ignoreCase = true)
}
