/*
 * Builds the message-center list from the user's recommendations plus a stream of rich-push
 * messages, and publishes it in messages, which stays null until the first emission. loadMessages
 * fetches recommendations once per call, using an empty list when logged out. It then re-emits the
 * combined list each time the rich-push flow yields. dismissMessage deletes one message according
 * to its concrete type and reports loading, then success or error, through a new LiveData.
 */
package app.messages2

import app.api.ReservationResult
import app.base.BaseViewModel2
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.auth.cache.UserRepository
import app.recommendations.GetTrRichPushMessagesUseCase
import app.util3.Logger
import com.velverel.playbytr.auth.repo.AuthRepository
import com.velverel.playbytr.messages.model.TrMessage
import com.velverel.playbytr.messages.model.TrRecommendationMessage
import com.velverel.playbytr.messages.model.TrRichPushMessage
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class MessageCenterViewModel(
    private val userRepo: UserRepository,
    private val authRepo: AuthRepository,
    val getTrRichPushMessageFlowUseCase: GetTrRichPushMessagesUseCase,
) : BaseViewModel2() {
    private val richPushMessages: MutableStateFlow<List<TrRichPushMessage>> = MutableStateFlow(emptyList())
    private val recommendationMessages: MutableStateFlow<List<TrRecommendationMessage>> = MutableStateFlow(emptyList())

    val messages: MutableStateFlow<List<TrMessage>?> = MutableStateFlow(null)

    private var loadJob: Job? = null

    /**
     * Returns true only when the message carries a rich-push object to delete, so a message
     * without one counts as a failed dismissal.
     */
    private fun dismissRichPush(message: TrRichPushMessage) =
        message.richPushMessage?.let { it.delete(); true } ?: false

    fun dismissMessage(message: TrMessage): LiveData<ReservationResult> = MutableLiveData<ReservationResult>().apply {
        showLoading(this)
        viewModelScope.launch {
            val dismissed = when(message) {
                is TrRichPushMessage -> dismissRichPush(message)
                is TrRecommendationMessage -> userRepo.deleteRecommendation(message)
                else -> false
            }
            // Unsupported message types also end up here, with a Throwable that carries no cause.
            if (dismissed) showSuccess(this@apply, Unit) else showError(this@apply, Throwable())
        }
    }

    fun loadMessages() {
        // Cancelling the previous job stops two collections from writing into messages at the same
        // time.
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            val recommendations = if (!authRepo.isLoggedIn()) emptyList()
                else userRepo.getRecommendations()
            // collectLatest cancels an unfinished handler when a newer list arrives, so only the
            // latest list reaches messages.
            getTrRichPushMessageFlowUseCase.getMessages(true).collectLatest {
                it.forEach { message ->
                    Logger.logDebug("MessageDebug", "${message.title}, ${message.subtitle}")
                }
                // Recommendations always come first, so 2 recommendations and 3 rich pushes give a
                // 5-item list led by the 2 recommendations.
                messages.emit(recommendations + it)
            }
        }
    }
}
