/*
 * Reports whether anything is unread by checking the Message Center inbox first and then the
 * stored recommendations, all on the given dispatcher (IO by default).
 */
package messagecenter.recommendations

import app.recommendations.RecommendationStore
import com.urbanairship.messagecenter.MessageCenter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

class MessageReadStatusChecker(
    private val recommendationsDao: RecommendationStore,
    private val ioDispatcher: CoroutineContext = Dispatchers.IO
) {
    suspend fun hasUnreadMessages(): Boolean = withContext(ioDispatcher) {
        val inbox = MessageCenter.shared().inbox

        // Returns true at the first unread inbox message, so recommendations are loaded only when
        // every inbox message is read.
        inbox.messages.forEach { message ->
            if (!message.isRead) return@withContext true
        }

        val recommendations = recommendationsDao.getRecommendations()
        // An empty recommendation list gives false here.
        return@withContext recommendations.any { recommendation -> !recommendation.read }
    }
}
