/*
 * Wraps the Airship Message Center inbox refresh in a cold flow, so each collection starts a fetch
 * and emits the converted inbox when the callback fires.
 */
package app.recommendations

import app.messages.convertToTrRichPushMessages
import app.util3.Logger
import com.velverel.playbytr.messages.model.TrRichPushMessage
import com.urbanairship.messagecenter.MessageCenter
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

class TrRichMessagesService{

    /**
     * The callback's result argument is ignored, so the inbox contents present after the callback
     * are sent either way; awaitClose keeps the flow open until the collector cancels.
     */
    suspend fun observeMessages(): Flow<List<TrRichPushMessage>> = callbackFlow {
        // Once the inbox fetch finishes, send the current inbox messages
        MessageCenter.shared().inbox.fetchMessages { _ ->
            val messages = MessageCenter.shared().inbox.messages
            // trySendBlocking blocks the callback thread while the channel buffer is full instead
            // of dropping the list.
            trySendBlocking(messages.convertToTrRichPushMessages())
        }
        awaitClose {
            Logger.logDebug(TAG, "awaitClose")
            val messages = MessageCenter.shared().inbox.messages
            val trRichPushMessages = messages.convertToTrRichPushMessages()
        }
    }

    companion object{
        private const val TAG ="TrRichMessagesService"
    }
}
