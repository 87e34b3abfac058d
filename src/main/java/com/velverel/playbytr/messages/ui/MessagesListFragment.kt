/*
 * Shows message-center messages in a Compose list and routes taps and swipes to the host activity
 * and the view model. Each non-null emission of the view model's message flow is copied, stripped
 * of expired recommendations and written to messagesState, which drives the composition. Selecting
 * a recommendation removes it from the store before notifying the host. A swipe opens a confirm
 * dialog, and the message leaves the list only when the view model's delete result is Success.
 * Loading is requested again each time the view is resumed.
 */
package com.velverel.playbytr.messages.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.api.ReservationResult
import app.messages.ui.MessagesList
import app.messages2.MessageCenterViewModel
import app.recommendations.RecommendationStore
import app.resources2.StringResources
import app.session.AnalyticsTracker
import app.timepicker.LocationFragment
import app.util3.Logger
import com.velverel.playbytr.activities.main.BaseActivity
import com.velverel.playbytr.messages.model.TrMessage
import com.velverel.playbytr.messages.model.TrRecommendationMessage
import com.velverel.playbytr.messages.model.TrRichPushMessage
import com.urbanairship.messagecenter.Message
import java.time.ZonedDateTime
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class MessagesListFragment : LocationFragment() {

    /**
     * Null when the host activity does not implement MessagesListInterface, or after detach; every
     * call through it is null-safe, so such hosts get no callbacks.
     */
    private var messagesListener: MessagesListInterface? = null
    private val recommendationStore: RecommendationStore by inject()
    private val messagesViewModel: MessageCenterViewModel by viewModel()

    /**
     * Single source for the composed list; written by updates, selection and deletion. Every write
     * recomposes, also a list equal to the old one whose messages were changed in place.
     */
    private val messagesState = mutableStateOf<List<TrMessage>>(emptyList(), neverEqualPolicy())
    /**
     * Kept on the fragment rather than the view, so onMessagesLoaded fires once per fragment
     * instance, not again when the view is recreated.
     */
    private var initialLoad = true

    companion object {
        fun create(): MessagesListFragment {
            return MessagesListFragment()
        }
    }

    interface MessagesListInterface {
        fun onRecommendationClicked(message: TrRecommendationMessage, position: Int)
        fun onRichPushClicked(richPushMessage: Message, position: Int)
        fun onMessagesLoaded()
    }
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // A failed cast is swallowed, leaving the listener null.
            messagesListener = activity as MessagesListInterface
        } catch (e: ClassCastException) { }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        Logger.logDebug("message_fragment_tag", "InitSetup:$initialLoad - OnCreate")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        Logger.logDebug("message_fragment_tag", "InitSetup:$initialLoad - onCreateView")
            return ComposeView(requireContext()).apply {
                // Dispose of the Composition when the view's LifecycleOwner is destroyed
                setViewCompositionStrategy(
                    ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
                )
                setContent {
                    // Reading the state inside setContent subscribes the composition, so each
                    // assignment to messagesState recomposes the list.
                    val messages by messagesState
                    MessagesList(
                        messages = messages,
                        onMessageSelected = this@MessagesListFragment::onMessageSelected,
                        onDismiss = this@MessagesListFragment::onSwipeToDelete
                    )
                }
        }
    }

    override fun onDetach() {
        super.onDetach()
        messagesListener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Logger.logDebug("message_fragment_tag", "InitSetup:$initialLoad - onViewCreated")
        viewLifecycleOwner.lifecycleScope.launch {
            // Runs until the view is destroyed, not only while resumed; null emissions are skipped
            // and do not count as the initial load.
            messagesViewModel.messages.collect { messages ->
                if (messages != null) {
                    Logger.logDebug("message_fragment_tag", "messageStateFlow Collect Called")
                    updateList(messages)
                    if (initialLoad) {
                        initialLoad = false
                        messagesListener?.onMessagesLoaded()
                    }
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            // The block runs again every time the view lifecycle re-enters RESUMED, so returning
            // to this screen reloads the messages.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                messagesViewModel.loadMessages()
            }
        }
    }

    private fun onMessageSelected(message: TrMessage, position: Int) {
        if (message is TrRecommendationMessage) {
            markMessageRead(message.qualifierId.toString())
            // Mutates the shown message in place; the copy written at the end of the coroutine
            // triggers recomposition.
            message.read = true
            // Waits until the recommendation is removed from the store, so the list is
            // republished and the host is notified only after removal.
            lifecycleScope.launch {
                // The store removal runs on the IO dispatcher, and the lines after it resume on
                // the fragment scope's dispatcher.
                withContext(Dispatchers.IO) {
                    recommendationStore.removeRecommendation(message)
                }
                messagesState.value = messagesState.value.toList()
                messagesListener?.onRecommendationClicked(message, position)
            }
        } else if (message is TrRichPushMessage) {
            // Rich push messages are tracked with an empty id, and the host is notified only when
            // the wrapped Message is non-null.
            markMessageRead("")
            message.richPushMessage?.let { richPushMessage ->
                messagesListener?.onRichPushClicked(richPushMessage, position)
            }
        }
    }

    private fun onSwipeToDelete(message: TrMessage, position: Int) {
        // Delete confirm dialog
        val listener = (activity ?: return) as BaseActivity
        listener.showDecisionDialog("", getString(StringResources.DELETE_MESSAGE_TITLE),
            getString(
                StringResources.DELETE_MESSAGE_BODY),
            getString(StringResources.DELETE_BUTTON),
            false,
            {
                // Only the confirm action deletes; the cancel action does nothing.
                deleteMessage(message)
            },
            {
                noOp()
            })
    }

    private fun deleteMessage(message: TrMessage) {
        // Each deletion adds its own observer, tied to the view lifecycle, so it stops when the
        // view is destroyed.
        val result = messagesViewModel.dismissMessage(message)
        result.observe(viewLifecycleOwner) {
            onDeleteResult(message, it)
        }
    }

    /**
     * Error shows an error message, Failure only closes, and only Success removes the message from
     * the shown list.
     */
    private fun onDeleteResult(message: TrMessage, delete: ReservationResult) {
        if(delete is ReservationResult.Error) {
            listener?.onAction("", getString(StringResources.DELETE_MESSAGE_ERROR), false)
        } else if(delete is ReservationResult.Success) {
            listener?.onClose()
            // Uses equals, so every message equal to the deleted one is dropped from the list.
            messagesState.value  = messagesState.value.filter { it != message }
        } else if(delete is ReservationResult.Failure) {
            listener?.onClose()
        }
    }

    private fun noOp() {}

    private fun removeExpiredMessages(messages: MutableList<TrMessage>) {
        messages.removeAll { isExpired(it) }
    }

    /**
     * Only recommendations with a non-null expiration can expire. Example: an expiration of 10:00
     * checked at 10:05 is before now, so it is removed. The check runs only in updateList, so a
     * message that expires while shown stays until the next emission.
     */
    private fun isExpired(message: TrMessage): Boolean {
        if (message is TrRecommendationMessage) {
            val today = ZonedDateTime.now()
            message.expiration?.let { expiringTime ->
                return expiringTime.isBefore(today)
            }
        }
        return false
    }

    private fun updateList(newMessageList: List<TrMessage>) {
        // Copies the list so that removing expired entries never changes the list the view model
        // emitted.
        val mutableList = newMessageList.toMutableList()
        removeExpiredMessages(mutableList)
        Logger.logWarning("Messages", "updateList: ${mutableList.size} messages after removing expired ones.")
        messagesState.value  = mutableList
    }

    private fun markMessageRead(messageId: String) {
        AnalyticsTracker.DeepLinkTracker.trackMessageDetailsFromMessages(messageId)
    }
}
