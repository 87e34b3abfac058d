/*
 * Logs the bypass flag and hands the request to TrRichPushRepository.refreshMessages, returning
 * its flow unchanged; that method decides whether the inbox is fetched or read from memory.
 */
package app.recommendations

import app.util3.Logger
import com.velverel.playbytr.messages.model.TrRichPushMessage
import kotlinx.coroutines.flow.Flow

class GetTrRichPushMessagesUseCase(
    private val messageCenterRepo: TrRichPushRepository,
) {

    suspend fun getMessages(bypassCache:Boolean):Flow<List<TrRichPushMessage>>{
        Logger.logDebug(TAG, "getMessages:$bypassCache")
        return messageCenterRepo.refreshMessages(bypassCache)

    }

    companion object{
        private const val TAG = "GetTrRichPushMessageFlowUseCase"
    }
}
