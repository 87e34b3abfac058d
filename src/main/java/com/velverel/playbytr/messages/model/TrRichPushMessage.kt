package com.velverel.playbytr.messages.model

import com.urbanairship.messagecenter.Message

/** A push inbox message shown in the message center, wrapping the push SDK's message. */
class TrRichPushMessage(val richPushMessage: Message?) : TrMessage {
    val title: String? get() = richPushMessage?.title
    val subtitle: String? get() = richPushMessage?.extras?.getString("subtitle")
}
